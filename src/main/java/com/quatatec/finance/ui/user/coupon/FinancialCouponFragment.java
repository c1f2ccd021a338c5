/*
 * Paged list of financial coupons, with a header for redeeming a coupon code. Page requests go out
 * through UserApi with a BankResponse86 dispatcher and come back on EventBus to
 * proccessListResponse. onResponseSuccess then either replaces or appends the adapter data. To
 * redeem a code, AddCouponClickListener calls addCoupon, which shows a loading dialog and sends a
 * BankCall118 request. proccessAddCouponCodeResponse dismisses the dialog and puts the new coupon
 * at the top of the list.
 */
package com.quatatec.finance.ui.user.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.FinancialCoupon;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall118;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse86;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialCouponFragment extends BaseListFragment {
    private LoadingHelper loadingDialog;
    private static final int REQUEST_CODE = 119;

    private static final int PAGE_SIZE = 10;

    CouponAdapter adapter;
    EditText couponCodeEdit;

    @Override
    protected boolean onResponseSuccess(int requestCode, String url, int code, Object result, int index, Request request, Map<String, String> header) {
        Response<FinancialCoupon> response = (Response) result;
        ArrayList<FinancialCoupon.FinancialCouponItem> data = response.data.list;
        // A null list returns false and leaves the adapter unchanged.
        if (data == null) {
            return false;
        }
        // 2 为加载更多
        if (requestCode == 2) {
            adapter.addMore(data);
        } else {
            adapter.setDataList(data);
        }
        adapter.notifyDataSetChanged();
        // Only responses that are not load-more scroll back to row 0, so appending a page keeps
        // the user's scroll position.
        if (requestCode != 2) {
            listView.setSelection(0);
        }
        return true;
    }


    final void addCoupon(String cdKey) {
        // Without a network, nothing is sent and no loading dialog appears.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtil.showToast(mActivity.getString(R.string.err_net_tip), mActivity);
            return;
        }
        // The helper is created once and reused. proccessAddCouponCodeResponse relies on it
        // existing when it dismisses the dialog.
        if (null == loadingDialog) {
            loadingDialog = new LoadingHelper();
        }
        loadingDialog.showDialog(mActivity, false, getString(R.string.coupon_add_requesting));
        // The reply is handled on EventBus as a BankCall118 by proccessAddCouponCodeResponse.
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(new BankCall118());
        UserApi.queryCouponDetail(cdKey, dispatcher);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessAddCouponCodeResponse(BankCall118 bankCall) {
        loadingDialog.dismissDialog();
        // A non-200 state or a missing result shows a generic error. For a server-side failure
        // below, the server's message is used when it is non-empty.
        if (bankCall.state != 200 || bankCall.result == null) {
            ToastUtil.showToast(getString(R.string.coupon_add_request_error), mActivity);
            return;
        }
        Response<FinancialCoupon.FinancialCouponItem> response = (Response) bankCall.result;
        if (!response.isSuccess() || response.data == null) {
            ToastUtil.showToast(TextUtils.isEmpty(response.message) ? getString(R.string.coupon_add_request_error) : response.message, mActivity);
            return;
        }
        // On success, the code field is cleared, the keyboard is hidden and the coupon is inserted
        // first. showContent then replaces any empty or error state.
        couponCodeEdit.setText("");
        KeyboardUtils.hideSoftInput(mActivity);
        ToastUtil.showToast(getString(R.string.coupon_add_request_ok), mActivity);
        FinancialCoupon.FinancialCouponItem item = response.data;
        adapter.addItemFirst(item);
        adapter.notifyDataSetChanged();

        getBaseViewContainer().showContent();
    }


    @Override
    public ModulePageCallback createModulePageCallback() {
        return new CouponPageCallback(FinancialCouponFragment.this);
    }

    protected void updatePageIndex(int pageIndex) {
        // Each call fetches PAGE_SIZE (10) coupons for the given page index.
        UserApi.queryFinancialCoupons(pageIndex, PAGE_SIZE, new ResponseEventDispatcher(new BankResponse86()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse86 bankRlResp) {
        super.onResponse(bankRlResp);
    }


    @Override
    protected void doRequest(int requestCode, int pageIndex) {
        super.doRequest(requestCode, pageIndex);
        // The full loading state appears only when the list is empty. When rows are already shown,
        // a refresh or load-more keeps them visible.
        if (adapter.getCount() == 0) {
            showLoading();
        }
        updatePageIndex(pageIndex);
    }

    @Override
    public void showLoading() {
        getBaseViewContainer().showLoadingState(false);
    }

    @Override
    public void showErrorView(boolean connectFailure, String failText) {
        // connectFailure is always passed on as false, whatever the caller reported.
        super.showErrorView(false, failText);
    }

    @Override
    public void showErrorTip(String errorTip) {
        super.showErrorTip(errorTip);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        // The adapter is created here, so doRequest and both response handlers need this view to
        // be built first.
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);
        adapter = new CouponAdapter(mActivity);
        setAdapter(adapter);
        return view;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View rootView) {

    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bottom view inflates the red-packet bar, hides its use button and returns the
        // container itself. Every other type inflates the code header straight into the container
        // and wires its add button.
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            View inView = inflater.inflate(R.layout.bottom_redpacket_view, container, false);
            Button btnImmediatelyUse = (Button) inView.findViewById(R.id.btn_use);
            btnImmediatelyUse.setText(getString(R.string.use_finance_coupon_immediatel));
            container.addView(inView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            btnImmediatelyUse.setVisibility(View.GONE);
            return container;
        } else {
            View inView = inflater.inflate(R.layout.item_financial_coupon_header, container);
            // couponCodeEdit is set only here, and both AddCouponClickListener and the add
            // response read it.
            couponCodeEdit = (EditText) inView.findViewById(R.id.edt_cdkey);
            View addCouponText = inView.findViewById(R.id.tv_add);
            addCouponText.setOnClickListener(new AddCouponClickListener(this));
            return inView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
