/*
 * Butter Knife view binder for SetPhoneVerificationCompleteActivity. bind forwards to
 * bindActivity, which creates a SetPhoneVerificationCompleteActivityBinding from the target,
 * finder and source and returns it as the Unbinder for later release.
 */
package com.quatatec.finance.ui.user.phoneVerification;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetPhoneVerificationCompleteActivity_ViewBinder implements ViewBinder<SetPhoneVerificationCompleteActivity> {
  @Override
  public Unbinder bind(Finder finder, SetPhoneVerificationCompleteActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SetPhoneVerificationCompleteActivity target, Object source) {
    return new SetPhoneVerificationCompleteActivityBinding<>(target, finder, source);
  }
}
