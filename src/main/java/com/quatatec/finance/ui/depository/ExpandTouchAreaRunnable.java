/*
 * Enlarges a view's touch area by the given margins through a TouchDelegate installed on its
 * parent. DepositoryDialog.expandTouchArea posts it to the parent's queue.
 */
package com.quatatec.finance.ui.depository;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class ExpandTouchAreaRunnable implements Runnable {
    final View targetView;
    final int extraTop;
    final int extraBottom;
    final int extraLeft;
    final int extraRight;

    ExpandTouchAreaRunnable(View view, int top, int bottom, int left, int right) {
        targetView = view;
        extraTop = top;
        extraBottom = bottom;
        extraLeft = left;
        extraRight = right;
    }

    @Override
    public void run() {
        Rect bounds = new Rect();
        targetView.setEnabled(true);
        targetView.getHitRect(bounds);

        // Example: a hit rect of (100,100)-(140,140) in the parent's coordinates, grown by 15 on
        // each side, becomes (85,85)-(155,155).
        bounds.top -= extraTop;
        bounds.bottom += extraBottom;
        bounds.left -= extraLeft;
        bounds.right += extraRight;

        TouchDelegate touchDelegate = new TouchDelegate(bounds, targetView);

        if (View.class.isInstance(targetView.getParent())) {
            ((View) targetView.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
