/*
 * Places the loaded tools icon at the bottom right of its container once layout has run, so the
 * container height is known, then shows the bitmap with the sized params from
 * PopImageLoadListener.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.quatatec.finance.utils.DisplayUtils;

class PopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PopImageLoadListener outer;
    final Activity activity;
    final RelativeLayout.LayoutParams params;
    final Bitmap bitmap;

    PopLayoutListener(PopImageLoadListener outer, Activity activity, RelativeLayout.LayoutParams params, Bitmap bitmap) {
        this.outer = outer;
        this.activity = activity;
        this.params = params;
        this.bitmap = bitmap;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first so the placement runs once; removeOnGlobalLayoutListener exists
        // from API 16, and older releases only have removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            outer.popController.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            outer.popController.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        ViewGroup container = (ViewGroup) outer.popController.floatView.getParent();
        // 右边
        int dpRight = DisplayUtils.dp2px(8);
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 底部
        int dpBottom = DisplayUtils.dp2pxWithContext(activity, 40.0f);
        // Puts the icon's bottom dpBottom above the container's bottom: container 1600, dpBottom
        // 120 and height 150 give 1330.
        params.topMargin = (container.getHeight() - dpBottom - params.height);
        // Measured from the display width, not the container's: width 1080, icon 150 and dpRight
        // 24 give 906.
        params.leftMargin = metric.widthPixels - params.width - dpRight;
        outer.popController.floatView.setImageBitmap(bitmap);
        outer.popController.floatView.setVisibility(View.VISIBLE);
        outer.popController.floatView.setLayoutParams(params);
    }
}
