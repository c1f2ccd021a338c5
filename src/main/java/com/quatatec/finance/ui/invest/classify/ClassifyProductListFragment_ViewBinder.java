/*
 * ButterKnife view binder for ClassifyProductListFragment. bind delegates to bindFragment, which
 * returns a FragmentBinder built from the fragment, the finder and the source object.
 */
package com.quatatec.finance.ui.invest.classify;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassifyProductListFragment_ViewBinder implements ViewBinder<ClassifyProductListFragment> {
  @Override
  public Unbinder bind(Finder finder, ClassifyProductListFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, ClassifyProductListFragment target, Object source) {
    return new FragmentBinder<>(target, finder, source);
  }
}
