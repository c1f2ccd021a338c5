/*
 * Shows the user's financial coupons and lets the user redeem a code and use coupons. The header
 * holds a code field whose add button sends the trimmed text to UserApi.queryCouponDetail; a
 * successful AddFinancialCouponResponseEvent inserts the returned coupon at the top of
 * FinanceCouponListAdapter. Paging loads 10 items per request, and the list event reaches
 * handleListResponse on the main thread, where page type 2 appends and other types replace. The
 * footer's use button starts disabled, follows each page's ifUsable flag, and is disabled again
 * when the empty view is shown.
 */
package com.quatatec.finance.ui.user.couponAmount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.FinancialCoupon;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 理财劵列表和使用界面
 * 
 */
public class FinancialCouponListFragment extends com.quatatec.finance.ui.XNListFragment {
    private static final int REQUEST_CODE = 0x77;
    FinanceCouponListAdapter adapter;
    EditText cdKeyEditText;

    private LoadingHelper progressDialog;
    private static final int PAGE_SIZE = 10;

    private Button useButton;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        getBaseViewContainer().setPullRefreshEnabled(true);

        // 屏蔽分隔线
        listView.setDivider(null);

        adapter = new FinanceCouponListAdapter(mActivity);
        setAdapter(adapter);
        return view;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // For the bottom slot the footer is added to container by hand, and container itself is
        // returned.
        View view = container;
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            // attachToRoot is false so the footer can be added below with explicit full-width,
            // wrap-height FrameLayout params.
            View footer = inflater.inflate(R.layout.bottom_redpacket_view, container, false);
            useButton = (Button) footer.findViewById(R.id.btn_use);
            useButton.setText(getString(R.string.use_finance_coupon_immediatel));

            container.addView(footer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));

            useButton.setOnClickListener(new UseCouponClickListener(this));
            // 初始默认置灰
            setUseButtonEnabled(false);
        } else {
            // Every slot type other than the bottom one gets the code-entry header; inflating with
            // a root attaches it to container.
            view = inflater.inflate(R.layout.item_financial_coupon_header, container);
            cdKeyEditText = (EditText) view.findViewById(R.id.edt_cdkey);
            view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The text is trimmed but not checked for emptiness, so an empty code is still
                    // sent.
                    addCouponCode(cdKeyEditText.getText().toString().trim());
                }
            });
        }
        return view;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View view) {
    }

    @Override
    protected void doRequest(int pageType, int pageIndex) {
        super.doRequest(pageType, pageIndex);
        // When the adapter has no rows yet, showContent refreshes the container before the query
        // goes out.
        if (adapter.getCount() == 0) {
            showContent();
        }
        computePageIndex(pageIndex);
    }

    protected void computePageIndex(int pageCount) {
        UserApi.queryFinancialCoupons(pageCount, PAGE_SIZE,
                new EventCallback(new MessageEvent.FinancialCouponListResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.FinancialCouponListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int pageType, String pagerMapKey, int count, Object obj, int state,
            Request request, Map<String, String> customerInfoMap) {
        Response response = (Response) obj;

        FinancialCoupon data = (FinancialCoupon) response.data;
        ArrayList<FinancialCoupon.FinancialCouponItem> listData = data.list;
        if (listData == null)
            return false;

        // Page type 2 appends via addMore; every other type replaces the data and then scrolls to
        // the first row.
        if (pageType == 2) {
            adapter.addMore(listData);
        } else {
            adapter.setDataList(listData);
        }
        // The use button tracks the server's ifUsable flag from each page response, not the
        // coupons' own states.
        setUseButtonEnabled(data.ifUsable);
        adapter.notifyDataSetChanged();
        if (pageType != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    /**
     * useButton is only assigned when the bottom view is created, so that view must exist before
     * this is called.
     */
    private void setUseButtonEnabled(boolean enable) {
        useButton.setEnabled(enable);
    }

    @Override
    public void showContent() {
        getBaseViewContainer().refresh();
    }

    @Override
    public void showErrorView(boolean showRetry, String message) {
        // Retry is always turned off, regardless of the showRetry argument.
        super.showErrorView(false, message);
    }

    @Override
    public void showEmpty(String emptyMsg) {
        super.showEmpty(emptyMsg);
        // An empty list leaves nothing to use, so the button goes back to disabled.
        setUseButtonEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentPresenter createFrame() {
        return new FinancialCouponListFrameCallback(this);
    }

    /**
     * 输入cd-key进行兑换
     */
    private void addCouponCode(String cdKey) {
        // Without a network connection the request is not sent and no dialog is shown.
        if (!NetworkUtils.isNetworkConnected(mActivity)) {
            ToastUtils.showToast(mActivity.getString(R.string.err_net_tip), mActivity);
            return;
        }
        // The loading dialog is created once and reused for later codes.
        if (progressDialog == null) {
            progressDialog = new LoadingHelper();
        }
        progressDialog.showDialog(mActivity, false, getString(R.string.coupon_add_requesting));
        MessageEvent.AddFinancialCouponResponseEvent response = new MessageEvent.AddFinancialCouponResponseEvent();
        UserApi.queryCouponDetail(cdKey, new EventCallback(response));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessAddCouponCodeResponse(MessageEvent.AddFinancialCouponResponseEvent event) {
        // addCouponCode must have run first, since that is where progressDialog is created.
        progressDialog.dismissDialog();
        // Any transport state other than 200, or a missing result, gets the generic failure toast.
        if (event.state != 200 || event.result == null) {
            ToastUtils.showToast(getString(R.string.coupon_add_request_error), mActivity);
            return;
        }

        Response result = (Response) event.result;
        // On success the field is cleared, the keyboard hidden and the returned item placed first;
        // a server failure shows its message, or the generic text when that message is empty.
        if (result.isSuccess() && result.data != null) {
            cdKeyEditText.setText("");
            KeyboardUtils.hideSoftInput(mActivity);
            ToastUtils.showToast(getString(R.string.coupon_add_request_ok), mActivity);
            FinancialCoupon.FinancialCouponItem itemData = (FinancialCoupon.FinancialCouponItem) result.data;
            adapter.addItem(itemData);
            adapter.notifyDataSetChanged();

            // Ends any refresh in progress and reapplies the pull-refresh state after the insert.
            finishRefresh();
            getBaseViewContainer().updatePullRefreshState();
        } else {
            ToastUtils.showToast(TextUtils.isEmpty(result.message) ? getString(R.string.coupon_add_request_error)
                    : result.message, mActivity);
        }
    }
}
