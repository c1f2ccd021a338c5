/*
 * Reacts to the image loader finishing an avatar load by spacing the center and side views 5dp
 * apart and revealing the side view. Started, failed and cancelled loads leave the layout
 * untouched.
 */
package com.quatatec.finance.ui.user.login;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.quatatec.finance.utils.DisplayUtils;

class AvatarLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
	final LoginNavigator activity;
	
	AvatarLoadListener( LoginNavigator activity )
	{
		this.activity = activity;
	}

	public void onLoadingBytesComplete( String arg0, View arg1, byte[] arg2 )
	{
		// Skipped once the navigator is finishing, so a late load does not touch the views of a
		// closing screen.
		if (!activity.isFinishing())
		{
			LinearLayout.LayoutParams paramsCenter = (LinearLayout.LayoutParams) activity.centerView.getLayoutParams();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.sideView.getLayoutParams();
			int margin = DisplayUtils.dp2pxWithContext(activity, 5f);
			// Chained assignment: the side view's right margin and the center view's left margin
			// both get the same pixel value, changed in place on the existing params objects.
			params.rightMargin = paramsCenter.leftMargin = margin;
			activity.sideView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingCancelled( String arg0, View arg1 )
	{
	}

	@Override
	public void onLoadingComplete( String arg0, View arg1, Bitmap arg2 )
	{
		if (!activity.isFinishing())
		{
			LinearLayout.LayoutParams paramsCenter = (LinearLayout.LayoutParams) activity.centerView.getLayoutParams();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.sideView.getLayoutParams();
			int margin = DisplayUtils.dp2pxWithContext(activity, 5f);
			params.rightMargin = paramsCenter.leftMargin = margin;
			activity.sideView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingFailed( String arg0, View arg1, FailReason arg2 )
	{
	}

	@Override
	public void onLoadingStarted( String arg0, View arg1 )
	{
	}
}
