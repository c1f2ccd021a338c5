package com.quatatec.finance.ui.invest.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a row's tag image once it has loaded; the adapter hides it before each load.
 */
class TagImageLoadingListener extends SimpleImageLoadingListener {
    final MonthlyListAdapter adapter;

    TagImageLoadingListener(MonthlyListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a completed load shows the view; after a failure or cancel it stays hidden as the
        // adapter left it.
        view.setVisibility(View.VISIBLE);
    }
}
