/*
 * Butter Knife view binder for VerifyCodeFragment: bind delegates to createUnbinder, which wraps
 * the target, finder and source in a new VerifyCodeFragment_ViewBinding and returns it.
 */
package com.quatatec.finance.ui.user.register.verifycode;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifyCodeFragment_ViewBinder implements ViewBinder<VerifyCodeFragment> {
  @Override
  public Unbinder bind(Finder finder, VerifyCodeFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, VerifyCodeFragment target, Object source) {
    return new VerifyCodeFragment_ViewBinding<>(target, finder, source);
  }
}
