/*
 * Popup callback: told when an item is created, and on dismiss.
 */
package com.quatatec.finance.ui.user.popup;

import android.widget.PopupWindow;

/**
 * popup的回调事件
 *
 */
public interface PopupCallback<P extends PopupItem> extends PopupWindow.OnDismissListener {

    void onPopupCreated(final P item);
}
