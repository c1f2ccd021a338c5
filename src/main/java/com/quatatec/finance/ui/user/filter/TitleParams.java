/*
 * Popup options extended with the action items that the title popup lists.
 */
package com.quatatec.finance.ui.user.filter;

import com.quatatec.finance.ui.user.popup.PopupOptions;
import com.quatatec.finance.widget.ActionItem;

import java.util.List;

public class TitleParams extends PopupOptions {
    public List<ActionItem> items;
}
