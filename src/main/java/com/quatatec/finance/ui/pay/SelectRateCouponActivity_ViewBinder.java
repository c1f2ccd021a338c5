/*
 * Binds views for SelectRateCouponActivity. bind hands the target, finder and source to a new
 * SelectRateCouponActivityUnbinder.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectRateCouponActivity_ViewBinder implements ViewBinder<SelectRateCouponActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectRateCouponActivity target, Object source) {
    // Returns the unbinder used to release these bindings.
    return createUnbinder(finder,target,source);
  }
  
  public Unbinder createUnbinder(Finder finder, SelectRateCouponActivity target, Object source){
	  return new SelectRateCouponActivityUnbinder<>(target, finder, source);
  }
}
