/*
 * Binds ModifyUserPhoneActivity's phone row. inject looks up rl_userphone and casts it into
 * dPhone, and reset sets that field back to null.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

/**
 * @ViewInjector for com.quatatec.finance.ui.user.userinfo.ModifyUserPhoneActivity
 */
public class ModifyUserPhoneActivity$$ViewInjector<T extends ModifyUserPhoneActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_userphone, "field 'dPhone'");
    target.dPhone = finder.castView(view, R.id.rl_userphone, "field 'dPhone'");
  }

  @Override
  public void reset(T target) {
    target.dPhone = null;
  }
}
