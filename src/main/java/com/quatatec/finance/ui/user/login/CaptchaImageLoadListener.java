/*
 * Keeps the captcha area in one of three states driven by image-load callbacks: a loading view
 * while fetching, the image on success, or a retry view on failure or cancellation. Each callback
 * first runs the base listener, then sets the retry, image and loading views and shows or hides
 * the input layout through the navigator.
 */
package com.quatatec.finance.ui.user.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class CaptchaImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	final LoginNavigator activity;
	
	CaptchaImageLoadListener( LoginNavigator activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onLoadingCancelled( String imageUri, View view )
	{
		// Cancellation ends in the same view state as failure: retry shown, image and loading
		// hidden, input shown.
		super.onLoadingCancelled(imageUri, view);
		activity.captchaRetryView.setVisibility(View.VISIBLE);
		activity.captchaImageView.setVisibility(View.GONE);
		activity.showCaptchaInputLayout(activity.captchaInputLayout);
		activity.captchaLoadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage )
	{
		super.onLoadingComplete(imageUri, view, loadedImage);
		activity.captchaRetryView.setVisibility(View.GONE);
		activity.captchaImageView.setVisibility(View.VISIBLE);
		activity.showCaptchaInputLayout(activity.captchaInputLayout);
		activity.captchaLoadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed( String imageUri, View view, FailReason failReason )
	{
		super.onLoadingFailed(imageUri, view, failReason);
		activity.captchaRetryView.setVisibility(View.VISIBLE);
		activity.captchaImageView.setVisibility(View.GONE);
		activity.showCaptchaInputLayout(activity.captchaInputLayout);
		activity.captchaLoadingView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted( String imageUri, View view )
	{
		super.onLoadingStarted(imageUri, view);
		activity.captchaRetryView.setVisibility(View.GONE);
		activity.captchaImageView.setVisibility(View.GONE);
		activity.captchaLoadingView.setVisibility(View.VISIBLE);
		// Only the start callback hides the input layout; every other outcome shows it again, so
		// typing is possible once loading stops, even when the retry view is up.
		activity.hideCaptchaInputLayout(activity.captchaInputLayout);
	}
}
