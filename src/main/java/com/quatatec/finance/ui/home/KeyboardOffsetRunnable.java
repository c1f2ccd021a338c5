/*
 * Retries setKeyboardOffset with the stored show flag; it is posted again every 50 ms while the
 * keyboard height still reads zero.
 */
package com.quatatec.finance.ui.home;

class KeyboardOffsetRunnable implements Runnable {

    final PurchaseViewCallback owner;
    final boolean isShow;

    KeyboardOffsetRunnable(PurchaseViewCallback owner, boolean isShow) {
        this.owner = owner;
        this.isShow = isShow;
    }

    @Override
    public void run() {
        owner.setKeyboardOffset(isShow);
    }
}
