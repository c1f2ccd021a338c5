/*
 * Binds AddOrEditAddressActivity's views for ButterKnife: bind delegates to createUnbinder, which
 * returns a new AddOrEditAddressActivity_ViewBinding built from the target, finder and source.
 */
package com.quatatec.finance.ui.addressmng;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddOrEditAddressActivity_ViewBinder implements ViewBinder<AddOrEditAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddOrEditAddressActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AddOrEditAddressActivity target, Object source) {
    return new AddOrEditAddressActivity_ViewBinding<>(target, finder, source);
  }
}
