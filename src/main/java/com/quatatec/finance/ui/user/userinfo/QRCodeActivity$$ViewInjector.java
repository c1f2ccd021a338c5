/*
 * Binds the layout's QR code image and description text views onto a QRCodeActivity's fields, with
 * findRequiredView failing if either id is absent, and nulls both fields again on reset.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class QRCodeActivity$$ViewInjector<T extends QRCodeActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.mImgQrCode = finder.castView((View) finder.findRequiredView(source, R.id.img_qr_code, "field 'mImgQrCode'"), R.id.img_qr_code, "field 'mImgQrCode'");
		target.mTvDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
	}

	/**
	 * Clears the view references so the target no longer holds the views after unbinding.
	 */
	@Override public void reset(T target) {
		target.mImgQrCode = null;
		target.mTvDesc = null;
	}
}
