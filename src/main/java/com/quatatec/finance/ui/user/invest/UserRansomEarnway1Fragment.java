/*
 * Lists the user's redeemed flexible investments of one type, taken from the EXTRA_TYPE argument,
 * in pages of 20 under a static header. onInit reads the argument and builds the list in
 * cancelPendingRequest; without arguments it finishes the activity and skips the base setup.
 * doRequest calls computePageIndex, which tags its response event with the type.
 * proccessListResponse forwards only events whose tag matches, so instances for different types
 * don't take each other's pages. handleListResponse appends or replaces the adapter's rows.
 */
package com.quatatec.finance.ui.user.invest;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.RansomFlexibleInvestBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.user.invest.adapter.UserRansomEarnWayProductAdapter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRansomEarnway1Fragment extends XNListFragment {
    private static final int PAGE_SIZE = 20;
    /**
     * Argument key under which callers pass the list type.
     */
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Null until cancelPendingRequest reads the arguments; it is sent with each request and used
     * as the event tag.
     */
    private String type;


    private UserRansomEarnWayProductAdapter adapter;

    @Override
    public View createLoadingView() {
        return new ViewStub(mActivity);
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        if (cancelPendingRequest()) {
            super.onInit(view);
        }
    }

    /**
     * With no arguments, this finishes the host activity and returns false, so onInit skips
     * super.onInit. Otherwise it reads the type, sets transparent 12dp dividers, adds the empty
     * header, wraps the adapter in a RippleAdapter and returns true.
     */
    private boolean cancelPendingRequest() {
        boolean flag = false;
        Bundle args = getArguments();
        if (null == args) {
            getActivity().finish();
        } else {
            // Stays null if the bundle lacks the key, in which case proccessListResponse drops
            // every response.
            type = args.getString(EXTRA_TYPE);
            adapter = new UserRansomEarnWayProductAdapter(mActivity);
            listView.setVerticalScrollBarEnabled(false);
            listView.setDivider(new ColorDrawable(0x00000000));
            int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, this
                    .getResources().getDisplayMetrics());
            listView.setDividerHeight(dividerHeight);
            View headerView = View.inflate(mActivity, R.layout.fragment_invest_page_empty_header, null);
            listView.addHeaderView(headerView);
            setAdapter(new RippleAdapter(adapter));
            flag = true;
        }

        return flag;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        switch (type) {
            case contentBottomView:
                View view = inflater.inflate(R.layout.activity_myinvest_text_footer, container);
                TextView tv = (TextView) view.findViewById(R.id.myrecord_tip);
                tv.setText(R.string.user_monthly_product_list_footer_tip);
                return view;
            default:
        }
        return null;
    }

    @Override
    protected void doRequest(int nextId, int prevPrefId) {
        super.doRequest(nextId, prevPrefId);
        computePageIndex(prevPrefId);

    }

    protected void computePageIndex(int prevPrefId) {
        MessageEvent.RansomFlexibleInvestListResponseEvent event = new MessageEvent.RansomFlexibleInvestListResponseEvent();
        // The tag lets proccessListResponse tell this instance's replies from those of an instance
        // with a different type.
        event.tag = type;
        EventCallback<MessageEvent.RansomFlexibleInvestListResponseEvent> callback = new EventCallback<>(event);
        InvestApi.requestFlexibleInvestList(
                prevPrefId,
                PAGE_SIZE,
                type,
                callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.RansomFlexibleInvestListResponseEvent event) {
        // equals is called on the field after a null check, so a null type goes to the log branch
        // instead of throwing.
        if (null != type && type.equals(event.tag)) {
            super.onListResponse(event);
        } else {
            Logger.d(simpleName, "误入，当前被触发类的tag：" + type + ",hashcode:" + this.hashCode());
        }

    }

    @Override
    protected ListResponeData extractListData(Response response) {
        // Only a null check and a cast; unlike the fixed and duration screens, no totals are
        // shown.
        if (response != null && response.data != null && response.data instanceof ListResponeData) {
            return (RansomFlexibleInvestBean) response.data;
        }
        return null;
    }

    @Override
    protected boolean handleListResponse(int requestDirection, String tag, int page, Object data,
                                     int count, Request request, Map<String, String> headers) {
        // Expects a Response holding a RansomFlexibleInvestBean; any other type throws
        // ClassCastException.
        RansomFlexibleInvestBean listData = (RansomFlexibleInvestBean) ((Response) data).data;
        ArrayList<RansomFlexibleInvestBean.RansomFlexibleInvestItem> items = listData.list;
        // A null list changes nothing; direction 2 appends the page, and any other direction
        // replaces the rows and scrolls to the top.
        if (items != null) {

            if (requestDirection == 2) {
                adapter.addMore(items);

            } else {
                adapter.setDataList(items);

            }
            if (requestDirection != 2) {
                listView.setSelection(0);
            }
            adapter.notifyDataSetChanged();
        }

        return true;
    }
}
