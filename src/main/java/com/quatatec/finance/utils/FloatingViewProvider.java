/*
 * Supplies the view OverlayManager attaches and whether attaching is enabled.
 */
package com.quatatec.finance.utils;

import android.view.View;

public interface FloatingViewProvider {
  View getView();

  boolean isOverlayEnabled();
}
