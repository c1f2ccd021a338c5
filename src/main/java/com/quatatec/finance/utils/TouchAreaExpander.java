/*
 * Enlarges a view's tap area. It takes the view's hit rectangle in parent coordinates, grows each
 * side by its own pixel amount, and installs a TouchDelegate for that area on the parent.
 * ColorUtils posts it to the parent so it runs after layout.
 */
package com.quatatec.finance.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
	final View view;
	final int expandTop;
	final int expandBottom;
	final int expandLeft;
	final int expandRight;

	TouchAreaExpander(View view, int top, int bottom, int left, int right) {
		this.view = view;
		this.expandTop = top;
		this.expandBottom = bottom;
		this.expandLeft = left;
		this.expandRight = right;
	}

	public void run() {
		Rect bounds = new Rect();
		view.setEnabled(true);
		view.getHitRect(bounds);
		bounds.top -= expandTop;
		bounds.bottom += expandBottom;
		bounds.left -= expandLeft;
		bounds.right += expandRight;

		TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

		// A parent holds one delegate, so expanding a second child of the same parent replaces the
		// first.
		if (View.class.isInstance(view.getParent())) {
			((View) view.getParent()).setTouchDelegate(touchDelegate);
		}
	}
}
