/*
 * Butter Knife view binder for SetPhoneVerificationActivity. bind passes its arguments unchanged
 * to bindActivity, which builds and returns a SetPhoneVerificationActivityBinding from target,
 * finder and source as the Unbinder.
 */
package com.quatatec.finance.ui.user.phoneVerification;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetPhoneVerificationActivity_ViewBinder implements ViewBinder<SetPhoneVerificationActivity> {
  @Override
  public Unbinder bind(Finder finder, SetPhoneVerificationActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SetPhoneVerificationActivity target, Object source) {
    return new SetPhoneVerificationActivityBinding<>(target, finder, source);
  }
}
