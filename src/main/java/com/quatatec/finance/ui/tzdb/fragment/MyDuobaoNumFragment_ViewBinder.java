/*
 * Gives ButterKnife a binder for MyDuobaoNumFragment; each bind call creates a
 * MyDuobaoNumFragment_ViewBinding for the target, finder and source.
 */
package com.quatatec.finance.ui.tzdb.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDuobaoNumFragment_ViewBinder implements ViewBinder<MyDuobaoNumFragment> {
  @Override
  public Unbinder bind(Finder finder, MyDuobaoNumFragment target, Object source) {
    return new MyDuobaoNumFragment_ViewBinding<>(target, finder, source);
  }
}
