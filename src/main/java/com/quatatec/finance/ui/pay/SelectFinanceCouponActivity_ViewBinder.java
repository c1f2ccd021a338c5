/*
 * Binds views for SelectFinanceCouponActivity. bind hands the target, finder and source to a new
 * SelectFinanceCouponActivityUnbinder.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectFinanceCouponActivity_ViewBinder implements ViewBinder<SelectFinanceCouponActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectFinanceCouponActivity target, Object source) {
    // Returns the unbinder that later releases these view bindings.
    return createUnbinder(finder,target,source);
  }
  
  public Unbinder createUnbinder(Finder finder, SelectFinanceCouponActivity target, Object source){
	  return new SelectFinanceCouponActivityUnbinder<>(target, finder, source);
  }
}
