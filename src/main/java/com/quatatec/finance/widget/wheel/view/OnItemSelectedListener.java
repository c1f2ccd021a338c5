package com.quatatec.finance.widget.wheel.view;

/**
 * Told the index of the item that stands in the middle of a {@link LoopView} once it settles.
 */
public interface OnItemSelectedListener {
    /**
     * Called only from settle with a non-empty list, so index is in 0..size-1.
     */
    void onItemSelected(int index);
}
