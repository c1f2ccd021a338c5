/*
 * Shows a paged list of the user's withdraw coupons with a bottom bar whose button is enabled only
 * when the latest response says coupons are usable. doRequest cancels pending requests under this
 * fragment's tag and asks UserApi for one page of 10. The reply comes back as a
 * WithdrawCouponResponseEvent on the main thread, goes through the base onListResponse, and is
 * applied in handleListResponse. A requestType of 2 appends a page, while any other type replaces
 * the list and scrolls to the top. The button starts disabled and is disabled again whenever the
 * empty view is shown.
 */
package com.quatatec.finance.ui.user.withdrawcoupon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.WithdrawCouponListBean;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 提现券列表
 */
public class WithdrawCouponListFragment extends XNListFragment {

    private static final int PAGE_SIZE = 10;
    WithdrawCouponListAdapter adapter;
    private Context context;
    private Button useButton;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call creates listView, so it must run before the divider and adapter are set.
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();
        // Pull-to-refresh is turned on for this list.
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);
        adapter = new WithdrawCouponListAdapter(context);
        setAdapter(adapter);
        return view;
    }

    @Override
    public View createLoadingView() {
        // An empty ViewStub takes no space, so no separate loading view is drawn.
        return new ViewStub(getActivity());
    }



    @Override
    public void onInit(View contentView) {

    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Only the bottom slot gets a view; for any other slot the method returns null. The button
        // is added to parent and starts disabled until a response arrives.
        if (IBaseViewCallback.ContentViewType.contentBottomView == viewType) {
            View bottomView = inflater.inflate(R.layout.bottom_redpacket_view, parent, false);
            useButton = (Button) bottomView.findViewById(R.id.btn_use);
            useButton.setText(getString(R.string.use_withdraw_coupon_immediatel));
            parent.addView(bottomView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            useButton.setOnClickListener(new WithdrawCouponClickListener(this));
            setUseButtonEnabled(false);
        } else {
            parent = null;
        }
        return parent;
    }

    @Override
    protected void doRequest(int requestType, int pageIndex) {
        super.doRequest(requestType, pageIndex);
        // Dropping requests still pending under this tag keeps an older page from arriving after a
        // newer one.
        RequestDispatcher.getInstance().cancel(simpleName);
        // With no rows yet, showContent is used here, and it refreshes the container rather than
        // swapping views.
        if (adapter.getCount() == 0) {
            showContent();
        }

        computePageIndex(pageIndex);
    }

    protected void computePageIndex(int pageIndex) {
        UserApi.queryWithdrawCoupons(pageIndex,PAGE_SIZE, new EventCallback(new MessageEvent.WithdrawCouponResponseEvent()));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processWithdrawCouponResponseEvent(MessageEvent.WithdrawCouponResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int requestType, String tag, int pageIndex, Object responseBody, int httpCode, Request httpRequest, Map<String, String> headers) {
        Response couponResponse = (Response) responseBody;
        WithdrawCouponListBean bean = (WithdrawCouponListBean) couponResponse.data;
        ArrayList<WithdrawCouponListBean.WithdrawCouponItem> items = bean.list;
        // A null list leaves the rows and the button as they were, yet the method still returns
        // true. For example, a first page of 10 followed by a type 2 page of 10 shows 20 rows
        // without moving the scroll position.
        if (null != items) {
            if (2 == requestType) {
                adapter.addMore(items);
            } else {
                adapter.setDataList(items);
            }
            //Set can use button
            setUseButtonEnabled(bean.ifUsable);
            adapter.notifyDataSetChanged();
            if (requestType != 2) {
                listView.setSelection(0);
            }
        }
        return true;
    }

    private void setUseButtonEnabled(boolean enabled){
        useButton.setEnabled(enabled);
    }

    @Override
    public void showContent() {
        getBaseViewContainer().refresh();
    }

    @Override
    public void showErrorView(boolean isMessage, String msg) {
        // The message flag is always forced to false, whatever the caller passes.
        super.showErrorView(false, msg);
    }

    @Override
    public void showEmpty(String msg) {
        super.showEmpty(msg);
        setUseButtonEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentPresenter createFrame() {
        return new WithdrawCouponFrameCallback(this);
    }

}
