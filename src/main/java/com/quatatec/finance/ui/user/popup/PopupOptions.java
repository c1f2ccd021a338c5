/*
 * Popup settings: offsets, touch and focus flags (focusable defaults to true, outside touch to
 * false) and the listener.
 */
package com.quatatec.finance.ui.user.popup;

/**
 * popup页的参数类
 *
 */
public class PopupOptions<L extends PopupCallback<? extends PopupItem>> {

    public int     xOffset;

    public int     yOffset;

    public boolean outsideTouchable = false;

    public boolean touchable;

    public boolean focusable        = true;// 默认为true

    public L       listener;

}
