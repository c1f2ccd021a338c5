package com.quatatec.finance.ui.home.adapter.vo;

import android.text.SpannableString;

/**
 * An item in a list with a text, a title span, a subtitle span and an expanded flag.
 */
public class SpannedListItem {
    /**
     * Expanded starts false, so every item is shown collapsed until it is toggled.
     */
    public String text;
    public SpannableString titleSpan;
    public SpannableString subtitleSpan;

    public boolean expanded = false;
}
