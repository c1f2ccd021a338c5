/*
 * Optional interface for the lower fragment; DragCallback calls onBecomeVisible from
 * onShowNextPage.
 */
package com.quatatec.finance.ui.frame;

public interface DragVisibleAware {
    void onBecomeVisible();
}
