/*
 * Lists the user's withdraw coupons in pages of ten on top of BaseListFragment. doRequest asks
 * UserApi for a page. The reply arrives through a ResponseEventDispatcher wrapping a
 * WithdrawCouponResponseEvent, whose subscriber method passes it to the base class's onResponse.
 * The success hook, onResponseSuccess, appends the page in requestMode 2 and otherwise replaces
 * the list. The adapter is built in onCreateContentView, and WithdrawCouponModuleCallback starts
 * loads on refresh and when the page is shown.
 */
package com.quatatec.finance.ui.user.n;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.WithdrawCouponListBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.model.response.WithdrawCouponResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawCouponFragment extends BaseListFragment {
    /**
     * Page size sent with every coupon query.
     */
    private static final int PAGE_SIZE = 10;

    protected void updatePageIndex(int newPageIndex) {
        UserApi.queryWithdrawCoupons(newPageIndex, PAGE_SIZE, new ResponseEventDispatcher(new WithdrawCouponResponseEvent()));
    }

    @Override
    protected void doRequest(int requestMode, int toPageIndex) {
        super.doRequest(requestMode, toPageIndex);

        StringUtils.logStackTrace(logTag);

        // The loading state is shown only while the list is empty, so paging or refreshing an
        // already filled list keeps its rows visible.
        if (adapter.getCount() == 0) {
            showLoading();
        }

        updatePageIndex(toPageIndex);
    }

    @Override
    public void showErrorTip(String message) {
        super.showErrorTip(message);
    }

    @Override
    public void showErrorView(boolean errorNoDatas, String errorMessage) {
        // The no-data flag is always forced to false, whatever the caller passes.
        super.showErrorView(false, errorMessage);
    }

    @Override
    protected boolean onResponseSuccess(int requestMode, String URL, int errorId, Object data, int status, Request request, Map<String, String> resHeader) {
        // Unchecked cast; response.data must be non-null here. A null list is skipped and still
        // reported as success.
        Response<WithdrawCouponListBean> response = (Response<WithdrawCouponListBean>) data;
        ArrayList<WithdrawCouponListBean.WithdrawCouponItem> quansBeanList = response.data.list;
        if (quansBeanList != null) {
            // Mode 2 appends, so page 2's ten items after page 1's ten give twenty rows. Any other
            // mode replaces the list and then scrolls back to the first row.
            if (requestMode == 2) {
                adapter.addMore(quansBeanList);
            } else {
                adapter.setDataList(quansBeanList);
            }

            adapter.notifyDataSetChanged();
            //滑到到顶部
            if (requestMode != 2) {
                listView.setSelection(0);
            }
        }

        return true;
    }

    WithdrawCouponAdapter adapter;

    @Override
    public ModulePageCallback createModulePageCallback() {
        return new WithdrawCouponModuleCallback(this);
    }

    @Override
    public void showLoading() {
        getBaseViewContainer().showLoadingState(false);
    }

    private Context context;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, parent, savedInstanceState);
        // context is set before the adapter is built, because CouponUseClickListener casts the
        // adapter's context to Activity.
        context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        // listView is used only after super.onCreateContentView has run, so this setup must follow
        // that call.
        listView.setDivider(null);
        adapter = new WithdrawCouponAdapter(context);
        setAdapter(adapter);
        return contentView;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentViewType, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View outsideView = null;
        // Only the bottom content type gets a view. The bottom layout is added to parent at full
        // width with its button hidden, and parent itself is returned. Every other type gets null.
        if (contentViewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            outsideView = inflater.inflate(R.layout.bottom_redpacket_view, parent, false);
            Button useButton = (Button) outsideView.findViewById(R.id.btn_use);
            useButton.setText(getString(R.string.use_withdraw_coupon_immediatel));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parent.addView(outsideView, params);
            useButton.setVisibility(View.GONE);
            return parent;
        }
        return outsideView;
    }

    @Override
    public View onCreateTitle(ViewGroup fatherView) {
        // An empty ViewStub is returned as the title view, so the page shows no title of its own.
        return new ViewStub(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInit(View contentView) {
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the base response handling it calls can
     * update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processWithdrawCouponResponseEvent(WithdrawCouponResponseEvent ev) {
        super.onResponse(ev);
    }
}
