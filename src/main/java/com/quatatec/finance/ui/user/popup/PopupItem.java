/*
 * Pairs an ActionItem with its index for popup callbacks.
 */
package com.quatatec.finance.ui.user.popup;

import com.quatatec.finance.widget.ActionItem;

/**
 * 每个item
 *
 */
public class PopupItem {

    public int index;

    public ActionItem item;
}
