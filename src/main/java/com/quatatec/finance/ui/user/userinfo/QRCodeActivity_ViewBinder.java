/*
 * Builds a QRCodeActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder for those bindings.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QRCodeActivity_ViewBinder implements ViewBinder<QRCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, QRCodeActivity target, Object source) {
    return new QRCodeActivity_ViewBinding<>(target, finder, source);
  }
}
