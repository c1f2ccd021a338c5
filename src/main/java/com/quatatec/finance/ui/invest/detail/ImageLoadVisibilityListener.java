/*
 * Shows or hides the owner's banner image depending on how its load ends. It becomes visible once
 * bytes or a bitmap arrive, and gone on cancel or failure.
 */
package com.quatatec.finance.ui.invest.detail;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadVisibilityListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final InvestDetailActivity owner;

  ImageLoadVisibilityListener(InvestDetailActivity owner) {
    this.owner = owner;
  }

  public void onLoadingBytesComplete(String imageUri, View view, byte[] imageBytes) {
    // A null result leaves the banner's visibility unchanged.
    if (imageBytes != null) {
      owner.bannerImage.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onLoadingCancelled(String imageUri, View view) {
    owner.bannerImage.setVisibility(View.GONE);
  }

  @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    if (loadedImage != null) {
      owner.bannerImage.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    owner.bannerImage.setVisibility(View.GONE);
  }
}
