/*
 * Shows or hides the fragment's floating top bar as the list scrolls, based on how far the header
 * has moved out of view. It acts only while the header is the first visible row.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;
import android.widget.AbsListView;

import com.quatatec.finance.utils.DisplayUtils;

class OrderCashScrollListener
  implements AbsListView.OnScrollListener
{
  final OrderCashFragment fragment;
  
  OrderCashScrollListener(OrderCashFragment paramOrderCashFragment)
  {
    this.fragment = paramOrderCashFragment;
  }
  
  @Override
  public void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // When any other row is first, the bar keeps its last visibility.
    if ((paramAbsListView.getChildCount() > 0) && (firstVisibleItem == 0))
    {
      // Child 0 is the header here. Take a header 300px tall and 60dp equal to 120px at density 2:
      // the bar appears once the header's top is more than 180px above the list.
      View localView = paramAbsListView.getChildAt(0);
      // Show the top bar once the header has scrolled almost out of view.
      boolean showTopBar = Math.abs(localView.getTop()) + DisplayUtils.dp2pxWithContext(this.fragment.mActivity, 60.0F) > localView.getMeasuredHeight();
      this.fragment.topOperaLayout.setVisibility(showTopBar ? View.VISIBLE : View.GONE);
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {}
}
