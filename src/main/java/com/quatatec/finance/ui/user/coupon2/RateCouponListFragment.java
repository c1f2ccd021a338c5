/*
 * Shows the user's rate coupons as a paged list with pull-to-refresh. doRequest calls
 * UserApi.queryRateCoupons with a ResponseEventDispatcher built around a BankResponse85 event, and
 * proccessListResponse, subscribed to that event type on the main thread, passes the event to the
 * base class's onResponse. onResponseSuccess then copies the bean's coupons into its list and
 * either appends to or replaces the adapter data. RateCouponPageCallback drives loading through
 * loadData when the page is refreshed or shown.
 */
package com.quatatec.finance.ui.user.coupon2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RateCouponListFragment extends BaseListFragment {
    private static final int PAGE_SIZE = 10;

    /**
     * Package-private so RateCouponPageCallback can read it, and null until onCreateContentView
     * runs.
     */
    CouponAdapter adapter;

    @Override
    protected ListResponeData getListData(Response response) {
        // Returns null when the response or its data is null or the data is not a ListResponeData.
        // Otherwise coupons is copied into list, so the base class reads the coupon items.
        RateCouponListBean list = null;
        if (response != null && null != response.data && response.data instanceof ListResponeData) {
            list = (RateCouponListBean) response.data;
            list.list = list.coupons;
        }
        return list;
    }

    protected void updatePageIndex(int pageIndex) {
        UserApi.queryRateCoupons(pageIndex, PAGE_SIZE, new ResponseEventDispatcher(new BankCardEvents.BankResponse85()));
    }

    @Override
    protected void doRequest(int loadType, int pageIndex) {
        super.doRequest(loadType, pageIndex);
        // The loading state is shown only for an empty list, so refreshing or paging over existing
        // rows keeps them visible. This requires onCreateContentView to have created the adapter.
        if (this.adapter.getCount() == 0) {
            this.showLoading();
        }
        updatePageIndex(pageIndex);
    }

    @Override
    public void showErrorTip(String message) {
        super.showErrorTip(message);
    }

    @Override
    public void showErrorView(boolean show, String message) {
        // Always forwards false for the show flag, whatever the caller passed.
        super.showErrorView(false, message);
    }

    @Override
    protected boolean onResponseSuccess(int loadType, String message, int code, Object result, int tag, Request request, Map<String, String> params) {
        RateCouponListBean bean = (RateCouponListBean) ((Response) result).data;
        // coupons is copied into list before the null check, so a response without coupons returns
        // false and leaves the adapter untouched.
        bean.list = bean.coupons;
        ArrayList<RateCouponListBean.RateCouponItem> list = bean.list;

        if (list == null) {
            return false;
        } else {
            // load type 2 appends the next page
            if (loadType == 2) {
                this.adapter.addMore(list);
            } else {
                this.adapter.setDataList(list);
            }

            this.adapter.notifyDataSetChanged();
            // Example: load type 2 appends the next page and keeps the scroll position, while any
            // other type replaces the data and jumps back to the first row.
            if (loadType != 2) {
                this.listView.setSelection(0);
            }

            return true;
        }
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new RateCouponPageCallback(this);
    }

    @Override
    public void showLoading() {
        getBaseViewContainer().showLoadingState(false);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        getBaseViewContainer().setPullRefreshEnabled(true);
        this.listView.setDivider(null);
        // Built with the activity because CouponAdapter.dismissWithDelay casts its context to
        // Activity and finishes it.
        this.adapter = new CouponAdapter(this.mActivity);

        setAdapter(this.adapter);

        return view;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the bottom area is supplied: bottom_redpacket_view is added to the container with
        // its use button hidden, and the container itself is returned. Every other type gets null.
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            View bottomLayout = inflater.inflate(R.layout.bottom_redpacket_view,container, false);
            Button button = (Button)bottomLayout.findViewById(R.id.btn_use);
            button.setText(getString(R.string.use_rate_coupon_immediatel));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            container.addView(bottomLayout, layoutParams);
            button.setVisibility(View.GONE);
            return container;
        }

        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub fills the title slot, so this fragment shows no title of its own.
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View view) {
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void proccessListResponse(BankCardEvents.BankResponse85 event) {
        super.onResponse(event);
    }

}
