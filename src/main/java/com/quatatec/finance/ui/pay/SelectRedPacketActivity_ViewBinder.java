/*
 * Binds views for SelectRedPacketActivity. bind hands the target, finder and source to a new
 * SelectRedPacketActivityUnbinder.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectRedPacketActivity_ViewBinder implements ViewBinder<SelectRedPacketActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectRedPacketActivity target, Object source) {
    // Returns the unbinder used to release these bindings.
    return createUnbinder(finder, target,source);
  }
  
  public Unbinder createUnbinder(Finder finder, SelectRedPacketActivity target, Object source){
	  return new SelectRedPacketActivityUnbinder<>(target, finder, source);
  }
}
