/*
 * Butter Knife view binder for SetLoginPwdActivity: bind delegates to createUnbinder, whose new
 * SetLoginPwdActivity_ViewBinding is handed back as the Unbinder for later release.
 */
package com.quatatec.finance.ui.user.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetLoginPwdActivity_ViewBinder implements ViewBinder<SetLoginPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, SetLoginPwdActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SetLoginPwdActivity target, Object source) {
    return new SetLoginPwdActivity_ViewBinding<>(target, finder, source);
  }
}
