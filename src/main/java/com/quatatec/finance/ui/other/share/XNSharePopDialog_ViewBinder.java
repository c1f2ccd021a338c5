/*
 * Butter Knife view binder for XNSharePopDialog: each bind call returns a new SharePopDialogBinder
 * built from the target, finder and source.
 */
package com.quatatec.finance.ui.other.share;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XNSharePopDialog_ViewBinder implements ViewBinder<XNSharePopDialog> {
  @Override
  public Unbinder bind(Finder finder, XNSharePopDialog target, Object source) {
    return new SharePopDialogBinder<>(target, finder, source);
  }
}
