/*
 * Shows a paged list of the user's financial coupons on top of XNListFragment. doRequest asks
 * UserApi for a page of 10 items. The reply arrives as a FinancialCouponListResponseEvent on the
 * main thread and is handed to the base onListResponse. handleListResponse then replaces the
 * adapter's list or, for page type 2, appends to it. The adapter must be created in
 * onCreateContentView before doRequest reads its count, and an OK result for request code 119
 * reloads page 1.
 */
package com.quatatec.finance.ui.user.couponAmount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.FinancialCoupon;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialCouponFragment extends com.quatatec.finance.ui.XNListFragment
{
  private static final int PAGE_SIZE = 10;
  private static final int REQUEST_CODE = 119;
  static final String TAG = FinancialCouponFragment.class.getSimpleName();
  FinancialCouponAdapter adapter;
  private Context mContext;

  @Override
  public View createEmptyView(ViewGroup container)
  {
    // An empty ViewStub is returned as the empty view; it takes no space and draws nothing.
    return new ViewStub(getActivity());
  }

  @Override
  public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view;
    // Only the top slot gets content, the header with a FinancialCouponHeaderClickListener; any
    // other slot type gets null.
    if (type != IBaseViewCallback.ContentViewType.contentTopView)
    {
      view = null;
    }
    else
    {
      view = inflater.inflate(R.layout.item_financial_coupon_header_old, container);
      view.setOnClickListener(new FinancialCouponHeaderClickListener(this));
    }
    return view;
  }

  @Override
  public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = super.onCreateContentView(inflater, container, savedInstanceState);
    this.mContext = getActivity();
    // Pull-to-refresh is turned on for this list.
    getBaseViewContainer().setPullRefreshEnabled(true);
    this.listView.setDivider(null);
    this.adapter = new FinancialCouponAdapter(this.mContext);
    setAdapter(this.adapter);
    return view;
  }

  @Override
  public FragmentPresenter createFrame()
  {
    return new FinancialCouponFrameCallback(this);
  }

  @Override
  protected void doRequest(int pageType, int pageIndex)
  {
    super.doRequest(pageType, pageIndex);
    // With no rows yet, showContent calls refresh on the container before the query is sent.
    if (this.adapter.getCount() == 0)
      showContent();
    computePageIndex(pageIndex);
  }

  @Override
  protected boolean handleListResponse(int pageType, String pagerMapKey, int count, Object obj, int state, Request request, Map<String, String> customerInfoMap)
  {
    // The casts assume obj is a Response whose data is a FinancialCoupon; a null list returns
    // false and leaves the adapter unchanged.
    ArrayList<FinancialCoupon.FinancialCouponItem> listData = ((FinancialCoupon)((Response)obj).data).list;
    if (listData == null)
      return false;
    // Page type 2 appends the next page; every other type replaces the list and, below, scrolls
    // back to the first row.
    if (pageType == 2)
      this.adapter.addItems(listData);
    else
      this.adapter.setItems(listData);
    this.adapter.notifyDataSetChanged();
    if (pageType != 2)
      this.listView.setSelection(0);
    return true;
  }

  @Override
  public void onInit(View view)
  {
  }

  protected void computePageIndex(int pageIndex)
  {
    // The page size is the literal 10, the same value as PAGE_SIZE.
    UserApi.queryFinancialCoupons(pageIndex, 10, new EventCallback(new MessageEvent.FinancialCouponListResponseEvent()));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result for REQUEST_CODE reloads the first page.
    if ((requestCode == REQUEST_CODE) && (resultCode == Activity.RESULT_OK))
      requestPage(1);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * EventBus delivers this on the main thread, so the base class can update the list views
   * directly.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void proccessListResponse(MessageEvent.FinancialCouponListResponseEvent event)
  {
    super.onListResponse(event);
  }

  @Override
  public void showContent()
  {
    getBaseViewContainer().refresh();
  }

  @Override
  public void showErrorView(boolean showRetry, String message)
  {
    // The retry option is always suppressed, whatever showRetry the caller passes.
    super.showErrorView(false, message);
  }
}
