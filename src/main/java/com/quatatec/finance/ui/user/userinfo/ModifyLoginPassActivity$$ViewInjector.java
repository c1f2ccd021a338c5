/*
 * Binds ModifyLoginPassActivity's tip text view. inject looks up the required view by id and
 * stores it in tvTip. reset sets that field back to null so the activity stops holding the view.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

/**
 * @ViewInjector for com.quatatec.finance.ui.user.userinfo.ModifyLoginPassActivity
 */
public class ModifyLoginPassActivity$$ViewInjector<T extends ModifyLoginPassActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_pass_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.modify_pass_tip, "field 'tvTip'");
  }

  @Override
  public void reset(T target) {
    target.tvTip = null;
  }
}
