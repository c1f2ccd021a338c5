/*
 * Implements ButterKnife's ViewBinder for ProjectInvestResultSuccessActivity by returning a new
 * ProjectInvestResultSuccessActivity_Unbinder built from the target, finder and source.
 */
package com.quatatec.finance.ui.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProjectInvestResultSuccessActivity_ViewBinder implements ViewBinder<ProjectInvestResultSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, ProjectInvestResultSuccessActivity target, Object source) {
    return bindView(finder, target, source);
  }

  public Unbinder bindView(Finder finder, ProjectInvestResultSuccessActivity target,
      Object source) {
    return new ProjectInvestResultSuccessActivity_Unbinder<>(target, finder, source);
  }
}
