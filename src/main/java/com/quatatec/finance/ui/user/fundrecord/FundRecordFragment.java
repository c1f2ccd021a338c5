/*
 * Shows the user's fund records as a paged, pull-to-refresh list filtered by fund type, date range
 * and sort order. doRequest sends a query with the current filters through UserApi. The reply
 * comes back on the main thread as a FundRecordListResponseEvent, which proccessListResponse
 * passes to the base list fragment. handleListResponse then fills or extends the adapter, and on a
 * first or refreshed load broadcasts the total amount. After success or failure a local completion
 * broadcast is sent and the root background is made transparent, except that a failed next-page
 * load keeps its background.
 */
package com.quatatec.finance.ui.user.fundrecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.FundDetail;
import com.quatatec.finance.core.api.model.FundsRecordListParams;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.ui.user.fundrecord.adapter.FundRecordAdapter;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FundRecordFragment extends XNListFragment {
    private FundRecordAdapter adapter;
    private static final int PAGE_SIZE = 20;
    /**
     * These filter values go with every request, and setFilter replaces all three together.
     */
    private String fundType = KeyConstants.XnRecordType.allType;
    private int dateRange = 0;
    private int sortOrder = 0;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceData) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        Logger.log(TAG, "FundRecordFragment");
        return super.onCreateContentView(inflater, container, savedInstanceData);
    }

    @Override
    public void onInit(View view) {
        listView.setDivider(null);
        adapter = new FundRecordAdapter(getActivity());
        setAdapter(new RippleAdapter(adapter));
        super.onInit(view);
    }

    @Override
    protected void doRequest(int requestType, int pageNo) {
        super.doRequest(requestType, pageNo);
        UserApi.queryFundRecords(new FundsRecordListParams(pageNo, null,
                fundType, dateRange, sortOrder),
                new EventCallback(new MessageEvent.FundRecordListResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.FundRecordListResponseEvent event) {
        super.onListResponse(event);
    }

    /**
     * A new filter discards the loaded pages and starts again at page 1.
     */
    public void setFilter(String fundType, int dateRange, int sortOrder) {
        this.fundType = fundType;
        this.dateRange = dateRange;
        this.sortOrder = sortOrder;

        resetPage();
        requestPage(1);
    }

    @Override
    protected boolean handleListResponse(int requestAPI, String message, int what, Object obj, int flag, Request request, Map<String, String> errorParam) {

        // Only a successful response with a non-empty list changes the rows; a null or empty list
        // leaves the current rows in place. The method returns true in all cases.
        if (obj != null) {
            Response developerResponse = (Response) obj;
            if (developerResponse.isSuccess() && developerResponse.data != null) {
                FundDetail fundDetail = (FundDetail) developerResponse.data;
                if (fundDetail.list != null && fundDetail.list.isEmpty() == false) {
                    cancelPendingRequest();
                    // 2 = loading the next page
                    if (2 == requestAPI) {
                        adapter.addItems(fundDetail.list);
                    } else {
                        sendTotalAmount(fundDetail.totalAmount);
                        adapter.setItems(fundDetail.list);
                        listView.setAdapter(listView.getAdapter());
                        listView.setSelection(0);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Listeners read the total as a double under the extra key TAG, which is the simple class
     * name.
     */
    private void sendTotalAmount(double totalAmount) {
        Intent intent = new Intent("com.quatatec.finance.fund.record.total.amount");
        intent.putExtra(TAG, totalAmount);

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Only broadcasts the completion action; nothing is cancelled here, and listeners of that
     * action decide what follows.
     */
    private void cancelPendingRequest() {
        Intent intent = new Intent("com.quatatec.finance.fund.record.request.complete");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    protected void onRequestFailed(int api, String error, int what, int flag, Request request) {
        super.onRequestFailed(api, error, what, flag, request);
        cancelPendingRequest();
        // Failures other than next-page loads (api 2) also clear the root background.
        if (api != 2) {
            getBaseViewContainer().getRootView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected ListResponeData extractListData(Response developerResponse) {
        ListResponeData data = super.extractListData(developerResponse);
        cancelPendingRequest();
        getBaseViewContainer().getRootView().setBackgroundColor(Color.TRANSPARENT);
        return data;
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        return new ViewStub(getActivity());
    }

    public static final String TAG = FundRecordFragment.class.getSimpleName();
}
