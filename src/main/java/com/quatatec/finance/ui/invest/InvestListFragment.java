/*
 * Shows a paged list of fixed-term investments for one product type, read from the "type"
 * argument. doRequest asks OrderCashApi for a page of PAGE_SIZE items and attaches a
 * UserFixInvestListEvent tagged with that type. The event comes back over EventBus on the main
 * thread to proccessListResponse. That method passes it to the base onResponse only when the tag
 * matches this fragment's type, so instances for other types ignore it. The base class then calls
 * onResponseSuccess, which either replaces the adapter's rows or appends to them.
 */
package com.quatatec.finance.ui.invest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.core.api.OrderCashApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserFixInVestListDataBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.types.ApiRequestTypes;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.invest.adapter.FixInvestAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固定期限投资list
 */
public class InvestListFragment extends BaseListFragment {

    /**
     * Argument key read in onCreate. Its value is used both by the adapter and by every page
     * request.
     */
    public static final String TYPE_ARG = "type";
    /**
     * Items requested per page, passed to queryUserFixInvestList together with the page index.
     */
    private static final int PAGE_SIZE = 20;
    private FixInvestAdapter adapter;
    private String type;
    private UserFixInVestListDataBean dataBean;
    private ArrayList<UserFixInVestListDataBean.FixInvestItemInfo> itemList;

    private void initListView() {
        getBaseViewContainer().setPullRefreshEnabled(true);
        this.listView.setDivider(ContextCompat.getDrawable(this.mActivity, R.color.light_divider));
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setDividerHeight(1);
        // Built in onInit, after onCreate has read type, so the adapter gets the fragment's type.
        adapter = new FixInvestAdapter(mActivity, type);
        this.setAdapter(adapter);
    }

    private void fetchPage(int index) {
        ApiRequestTypes.UserFixInvestListEvent ev = new ApiRequestTypes.UserFixInvestListEvent();
        // The tag lets proccessListResponse drop responses meant for a list of another type.
        ev.tag = type;
        ResponseEventDispatcher _dispatcher = new ResponseEventDispatcher(ev);
        OrderCashApi.queryUserFixInvestList(type, index, PAGE_SIZE, _dispatcher);
    }

    @Override
    protected void doRequest(int type, int index) {
        super.doRequest(type, index);
        fetchPage(index);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String tag, int statue, Object object, int state, Request request, Map<String, String> respHeaders) {
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // Rows are applied only while the request is not finished. The method returns true in
        // every case.
        if (!request.isFinished()) {
            Response response = (Response) object;
            dataBean = (UserFixInVestListDataBean) response.data;
            itemList = dataBean.list;
            // A null list leaves the adapter's current rows unchanged.
            if (null != itemList) {
                // Request type 2 appends the new page to the shown rows. Every other request type
                // replaces them, so the list starts over from the new page.
                if (requestType == 2) {
                    adapter.addMore(itemList);
                } else {
                    adapter.setDataList(itemList);
                }
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(TYPE_ARG);
        }
    }

    @Override
    public View onCreateTitle(ViewGroup parentView) {
        return new ViewStub(this.mActivity);
    }

    @Override
    public void onInit(View contentView) {
        super.onInit(contentView);
        initListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(ApiRequestTypes.UserFixInvestListEvent ev) {
        // Only events tagged with this fragment's type reach the shared response handling.
        if (type.equals(ev.tag)) {
            super.onResponse(ev);
        }
    }
}
