/*
 * Pre-draw listener that copies the source view's measured height into the match view's layout
 * params once that height is non-zero. It then unregisters itself, so the copy happens only once.
 */
package com.quatatec.finance.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class HeightSyncListener implements ViewTreeObserver.OnPreDrawListener {
	final View sourceView;
	final View matchView;

	HeightSyncListener(View targetView, View matchView) {
		this.sourceView = targetView;
		this.matchView = matchView;
	}

	@Override
	public boolean onPreDraw() {
		int height = sourceView.getMeasuredHeight();
		sourceView.getMeasuredWidth();
		if (height != 0) {
			ViewGroup.LayoutParams lp = matchView.getLayoutParams();
			lp.height = height;
			matchView.setLayoutParams(lp);
			ViewTreeObserver observer = sourceView.getViewTreeObserver();
			observer.removeOnPreDrawListener(this);
		}
		// Returning true lets the current draw pass go ahead.
		return true;
	}
}
