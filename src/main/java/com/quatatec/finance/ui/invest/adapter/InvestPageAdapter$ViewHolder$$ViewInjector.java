/*
 * Fills InvestPageAdapter.ViewHolder.dualIconTxtView from the row view with id dual_icon_text,
 * failing with a message that names the field if that id is absent, and reset sets the field back
 * to null.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

public class InvestPageAdapter$ViewHolder$$ViewInjector<T extends InvestPageAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dual_icon_text, "field 'dualIconTxtView'");
    target.dualIconTxtView = finder.castView(view, R.id.dual_icon_text, "field 'dualIconTxtView'");
  }

  @Override public void reset(T target) {
    target.dualIconTxtView = null;
  }
}
