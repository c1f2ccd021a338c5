/*
 * Result of the date filter. A year or month of 0 means all.
 */
package com.quatatec.finance.ui.user.filter;

import com.quatatec.finance.ui.user.popup.PopupItem;

public class FilterSelection extends PopupItem {
    public int year;
    public int month;
}
