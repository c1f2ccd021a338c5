/*
 * Hides the input panel's soft keyboard whenever the detail content is touched, but only if the
 * panel exists.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {
  final DetailViewCallback owner;

  ContentTouchListener(DetailViewCallback owner) {
    this.owner = owner;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    if (owner.owner.inputPanel != null) {
      owner.owner.inputPanel.hideKeyboard();
    }
    // Returning false leaves the touch unconsumed, so the view still handles it normally.
    return false;
  }
}
