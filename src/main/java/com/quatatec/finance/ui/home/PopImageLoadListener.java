/*
 * Reacts to the tools icon download: on success it records the URI, scales the bitmap by the
 * screen density and caps its size, then defers placement to PopLayoutListener on the next global
 * layout; on failure or cancellation it may hide the icon.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quatatec.finance.utils.DisplayUtils;

/**
 * 浮动图片加载监听
 *
 */
class PopImageLoadListener extends SimpleImageLoadingListener {
    final HomePopController popController;

    PopImageLoadListener(HomePopController popController) {
        this.popController = popController;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Hides the icon only when a different image was shown before; while no icon has loaded
        // yet, or the same URI is retried, the view is left as it is.
        if (!TextUtils.isEmpty(imageUri) && !TextUtils.isEmpty(popController.imageUrl) && !imageUri.equals(popController.imageUrl)) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The controller's context must be an Activity; any other Context type throws
        // ClassCastException here.
        Activity activity = (Activity) popController.context;
        if (bitmap == null || activity == null || activity.isFinishing()) {
            popController.floatView.setVisibility(View.GONE);
            return;
        }
        popController.imageUrl = imageUri;
        // Half the density is the scale: at density 3.0, scale 1.5 turns an 80×120 bitmap into
        // 120×180, and each side is then capped at dpLimit.
        float scale = activity.getResources().getDisplayMetrics().density / 2;
        // These are the float view's own params, changed in place here and applied later by
        // PopLayoutListener.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popController.floatView.getLayoutParams();
        int dpLimit = DisplayUtils.dp2pxWithContext(activity, 60.0f);// 宽高不超过60dp
        if (bitmap.getWidth() > 0) {
            int width = Math.round(bitmap.getWidth() * scale);
            params.width = (width > dpLimit ? dpLimit : width);
        }
        if (bitmap.getHeight() > 0) {
            int height = Math.round(bitmap.getHeight() * scale);
            params.height = (height > dpLimit ? dpLimit : height);
        }
        popController.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PopLayoutListener(this, activity, params, bitmap));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (!TextUtils.isEmpty(imageUri) && !TextUtils.isEmpty(popController.imageUrl) && !imageUri.equals(popController.imageUrl)) {
            view.setVisibility(View.GONE);
        }
    }
}
