/*
 * Creates the ButterKnife binding for FundRecordAdapter.HolderView, passing the holder, the view
 * finder and the source object so its annotated view fields get filled.
 */
package com.quatatec.finance.ui.user.fundrecord;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FundRecordAdapter$HolderView_ViewBinder
  implements ViewBinder<FundRecordAdapter.HolderView>
{
  public Unbinder bind(Finder paramFinder, FundRecordAdapter.HolderView paramHolderView, Object paramObject)
  {
    return new FundRecordAdapter$HolderView_ViewBinding<>(paramHolderView, paramFinder, paramObject);
  }
}
