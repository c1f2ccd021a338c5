/*
 * Receives the image loader's callbacks for one image and either shows the loaded bitmap sized to
 * the screen width or hides the surrounding container. Completion passes the bitmap to showBitmap,
 * while failure and cancellation pass null, which hides the container. The started and byte
 * callbacks do nothing.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.quatatec.finance.R;
import com.quatatec.finance.utils.DisplayUtils;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    private ImageView imageView;
    private View containerView;
    private Activity activity;

    public ImageLoadListener(ImageView imageView, View containerView, Activity activity) {
        this.imageView = imageView;
        this.containerView = containerView;
        this.activity = activity;
    }

    private void showBitmap(Bitmap loadedImage) {
        if(loadedImage!=null){
            imageView.setImageBitmap(loadedImage);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.ui_16);
            // Example: a cached screen width of 1080 and a ui_16 margin of 48 give width 1032; a
            // 750 by 300 image then gets height 1032*300/750 = 412, as integer division drops the
            // fraction. Multiplying before dividing keeps that precision.
            layoutParams.width= DisplayUtils.getCachedScreenWidth() - margin;
            // keep the image's aspect ratio at the given width
            layoutParams.height=layoutParams.width*loadedImage.getHeight()/loadedImage.getWidth();
            imageView.setLayoutParams(layoutParams);
            containerView.setVisibility(View.VISIBLE);
        }else {
            containerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        showBitmap(null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        showBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        showBitmap(null);
    }

    public void onLoadingBytesComplete(String imageUri, View view, byte[] data) {

    }
}
