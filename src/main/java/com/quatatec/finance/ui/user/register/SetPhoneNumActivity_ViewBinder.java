/*
 * Butter Knife view binder for SetPhoneNumActivity: bind delegates to createUnbinder, whose new
 * SetPhoneNumActivity_ViewBinding is handed back as the Unbinder for later release.
 */
package com.quatatec.finance.ui.user.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetPhoneNumActivity_ViewBinder implements ViewBinder<SetPhoneNumActivity> {
  @Override
  public Unbinder bind(Finder finder, SetPhoneNumActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SetPhoneNumActivity target, Object source) {
    return new SetPhoneNumActivity_ViewBinding<>(target, finder, source);
  }
}
