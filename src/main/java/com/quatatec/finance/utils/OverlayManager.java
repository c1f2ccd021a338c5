/*
 * Adds a provider's view on top of an activity's content area and later removes it.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class OverlayManager {

	private FrameLayout contentLayout;

	public void attachOverlay(Activity activity,
			FloatingViewProvider provider) {
		if (provider == null || !provider.isOverlayEnabled()) {
			return;
		}
		View view = provider.getView();
		if (view == null) {
			return;
		}
		View contentView = activity.getWindow().getDecorView()
				.findViewById(android.R.id.content);
		if (contentView != null) {
			// The content view is cast to FrameLayout and remembered so detachOverlay can remove
			// the view from it.
			contentLayout = (FrameLayout) contentView;
			contentLayout.addView(view);
		}
	}

	public void detachOverlay(View view) {
		if (view == null) {
			return;
		}
		if (contentLayout == null) {
			// Without a remembered layout the view is only hidden, not removed.
			view.setVisibility(View.GONE);
		} else {
			contentLayout.removeView(view);
		}
	}
}
