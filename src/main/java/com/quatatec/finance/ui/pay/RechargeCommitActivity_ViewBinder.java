/*
 * Binds views for RechargeCommitActivity. bind hands the target, finder and source to a new
 * RechargeCommitActivityUnbinder.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeCommitActivity_ViewBinder implements ViewBinder<RechargeCommitActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeCommitActivity target, Object source) {
    // Returns the unbinder used to release these bindings.
    return createUnbinder(finder,target,source);
  }
  
  public Unbinder createUnbinder(Finder finder, RechargeCommitActivity target, Object source){
	  return new RechargeCommitActivityUnbinder<>(target, finder, source);
  }
}
