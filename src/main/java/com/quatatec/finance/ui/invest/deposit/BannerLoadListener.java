package com.quatatec.finance.ui.invest.deposit;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the banner once its image has loaded and hides it when loading fails.
 */
class BannerLoadListener extends SimpleImageLoadingListener {
    final DepositContinueDetailActivity owner;

    BannerLoadListener(DepositContinueDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        owner.mIvBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // GONE rather than INVISIBLE, so a banner that failed to load leaves no empty gap in the
        // layout.
        owner.mIvBanner.setVisibility(View.GONE);
    }
}
