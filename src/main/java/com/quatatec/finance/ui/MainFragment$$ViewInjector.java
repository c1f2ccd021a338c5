/*
 * Binds MainFragment's menu overlay view: inject looks up the required MF_menu_over view in the
 * source and stores it in mVMenuOver, and reset clears the field again.
 */
package com.quatatec.finance.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.MF_menu_over, "field 'mVMenuOver'");
    target.mVMenuOver = view;
  }

  @Override public void reset(T target) {
    target.mVMenuOver = null;
  }
}
