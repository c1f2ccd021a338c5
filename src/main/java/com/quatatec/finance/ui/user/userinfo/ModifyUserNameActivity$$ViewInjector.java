/*
 * Binds the two read-only rows of ModifyUserNameActivity, the name row and the id-number row.
 * inject finds each required view by id and casts it into its field, and reset sets both fields
 * back to null.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

/**
 * @ViewInjector for com.quatatec.finance.ui.user.userinfo.ModifyUserNameActivity
 */
public class ModifyUserNameActivity$$ViewInjector<T extends ModifyUserNameActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if rl_username is missing from the layout or is not a DualIconTxtView.
    view = finder.findRequiredView(source, R.id.rl_username, "field 'dName'");
    target.dName = finder.castView(view, R.id.rl_username, "field 'dName'");
    view = finder.findRequiredView(source, R.id.rl_idno, "field 'dIdNo'");
    target.dIdNo = finder.castView(view, R.id.rl_idno, "field 'dIdNo'");
  }

  @Override
  public void reset(T target) {
    target.dName = null;
    target.dIdNo = null;
  }
}
