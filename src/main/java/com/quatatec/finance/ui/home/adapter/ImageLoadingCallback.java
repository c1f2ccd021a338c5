package com.quatatec.finance.ui.home.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The header icon shows only once its image is loaded.
 */
class ImageLoadingCallback implements ImageLoadingListener {
    final HomeItemViewHolder holder;

    ImageLoadingCallback(HomeItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load hides the icon rather than leaving an empty or stale image.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Shown only on success; started and cancelled loads leave the visibility as it was.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
