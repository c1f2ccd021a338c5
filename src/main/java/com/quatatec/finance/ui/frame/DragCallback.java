/*
 * Registered by addVerticalPages on the drag layout with the second fragment; onShowNextPage calls
 * onBecomeVisible on that fragment if it implements DragVisibleAware, otherwise it does nothing.
 */
package com.quatatec.finance.ui.frame;

import android.support.v4.app.Fragment;

import com.drag.widget.DragLayout;

class DragCallback implements DragLayout.OnShowNextPageListener {
    final VerticalPageFragment owner;
    final Fragment fragment;

    DragCallback(VerticalPageFragment owner, Fragment second) {
        this.owner = owner;
        this.fragment = second;
    }

    @Override
    public void onShowNextPage() {
        // 把下面一部分显示出来
        if (fragment instanceof DragVisibleAware) {
            ((DragVisibleAware) fragment).onBecomeVisible();
        }
    }
}
