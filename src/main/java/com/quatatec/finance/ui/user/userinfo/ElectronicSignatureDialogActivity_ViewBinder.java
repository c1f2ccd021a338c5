/*
 * Implements ButterKnife's ViewBinder for ElectronicSignatureDialogActivity by returning a new
 * ElectronicSignatureDialogBinding, built from target, finder and source, as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ElectronicSignatureDialogActivity_ViewBinder implements ViewBinder<ElectronicSignatureDialogActivity> {
  @Override
  public Unbinder bind(Finder finder, ElectronicSignatureDialogActivity target, Object source) {
    return new ElectronicSignatureDialogBinding<>(target, finder, source);
  }
}
