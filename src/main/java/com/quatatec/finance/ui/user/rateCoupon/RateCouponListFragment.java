/*
 * Shows the user's rate coupons as a paged list with a bottom button for using them. doRequest
 * asks UserApi.queryRateCoupons for 10 items per page. The reply arrives as a
 * RateCouponListResponseEvent on the main thread and goes to the base list fragment. The
 * overridden extractListData and handleListResponse both copy coupons into the generic list field
 * before it is read. The use button is built in onCreateOutsideContentView and starts disabled. It
 * is disabled again on an empty result and enabled only when a response's ifUsable flag is true.
 */
package com.quatatec.finance.ui.user.rateCoupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.UserApi;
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

public class RateCouponListFragment extends XNListFragment {

    private static final int PAGE_SIZE = 10;
    /**
     * Created once in onCreateContentView and kept; later pages either replace or extend its data.
     */
    RateCouponAdapter adapter;
    /**
     * Stays null until the bottom view is inflated; setUseEnabled dereferences it, so that view
     * must exist before any response or empty state.
     */
    private Button useButton;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);
        adapter = new RateCouponAdapter(mActivity);
        setAdapter(adapter);
        return view;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater, ViewGroup contentContainer, Bundle savedInstanceState) {
        // Only the contentBottomView slot gets a view. The inflated view is added to the
        // container, and the container itself is returned. For any other type, the method returns
        // null.
        View decorView = null;
        if (IBaseViewCallback.ContentViewType.contentBottomView == viewType) {
            decorView = inflater.inflate(R.layout.bottom_redpacket_view, contentContainer, false);
            useButton = (Button) decorView.findViewById(R.id.btn_use);
            useButton.setText(getString(R.string.use_rate_coupon_immediatel));
            contentContainer.addView(decorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            useButton.setOnClickListener(new RateCouponClickListener(this));
            // Starts disabled until a response reports that coupons are usable.
            setUseEnabled(false);
        } else {
            contentContainer = null;
        }
        return contentContainer;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        return new ViewStub(this.getActivity());
    }

    @Override
    public void onInit(View initView) {
    }

    @Override
    protected void doRequest(int loadDirection, int pageIndex) {
        super.doRequest(loadDirection, pageIndex);
        // With nothing loaded yet, showContent runs, and here that only turns pull-to-refresh off.
        if (adapter.getCount() == 0) {
            showContent();
        }
        computePageIndex(pageIndex);
    }

    protected void computePageIndex(int pageIndex) {
        UserApi.queryRateCoupons(pageIndex, PAGE_SIZE, new EventCallback(
                new MessageEvent.RateCouponListResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RateCouponListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected ListResponeData extractListData(Response response) {
        ListResponeData result = null;
        // The instanceof check also rejects null data, so the result is null for a missing or
        // foreign payload. The later cast assumes every ListResponeData here is a
        // RateCouponListBean.
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            ListResponeData data = (ListResponeData) response.data;
            result = data;
            RateCouponListBean _listResponeData = (RateCouponListBean) data;
            // The server's coupons field is aliased into the generic list field, so base code
            // reading list sees the coupons.
            _listResponeData.list = _listResponeData.coupons;
        }
        return result;
    }

    @Override
    protected boolean handleListResponse(int direction, String url, int what, Object obj, int httpResponseCode,
                                     Request request, Map<String, String> headers) {
        Response result = (Response) obj;
        RateCouponListBean _listResponeData = (RateCouponListBean) result.data;
        // Same aliasing as extractListData, done again because this path reads the bean directly.
        _listResponeData.list = _listResponeData.coupons;
        ArrayList<RateCouponListBean.RateCouponItem> listData = _listResponeData.list;
        if (listData == null) {
            // No coupon list means false is returned, and the adapter and button are left
            // unchanged.
            return false;
        }
        // direction 2 appends the next page to the existing list
        if (direction == 2) {
            // Direction 2 extends the current rows; any other direction replaces them.
            adapter.addMore(listData);
        } else {
            adapter.setDataList(listData);
        }

        // Each page's ifUsable flag overrides the previous one, so after an append the latest page
        // decides the button state.
        setUseEnabled(_listResponeData.ifUsable);

        adapter.notifyDataSetChanged();

        if (direction != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    private void setUseEnabled(boolean isEnabled) {
        useButton.setEnabled(isEnabled);
    }

    @Override
    public void showContent() {
        // Does not call the base method, so showing content here only disables pull-to-refresh.
        getBaseViewContainer().setPullRefreshEnabled(false);
    }

    @Override
    public void showErrorView(boolean isLoad, String msg) {
        // Whatever isLoad the caller passes, the base always receives false.
        super.showErrorView(false, msg);
    }

    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        // An empty list also disables the use button.
        setUseEnabled(false);
    }

    @Override
    public FragmentPresenter createFrame() {
        // Supplies a RateCouponFrame bound to this fragment as its presenter.
        return new RateCouponFrame(this);
    }
}
