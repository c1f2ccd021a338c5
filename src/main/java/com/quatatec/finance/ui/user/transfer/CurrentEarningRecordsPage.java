package com.quatatec.finance.ui.user.transfer;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.CurrentTradeRecordsResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.user.invest.adapter.CurrentTradeEarningRecordsAdapter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Earning records of the current product (the records tab), loaded only from
 * EarningRecordsPageCallback.onPageRefresh and not from
 * onInit.
 */
public class CurrentEarningRecordsPage extends BaseListFragment {
    /**
     * Rows asked for on each page, sent with the page number on every query.
     */
    private static final int PAGE_SIZE = 20;

    private CurrentTradeEarningRecordsAdapter adapter;

    @Override
    protected void doRequest(int requestType, int page) {
        super.doRequest(requestType, page);
        // 0: 重试
        if (requestType == 0) {
            // requestType 0 means a retry from the error state, so the loading view is shown again
            // before the request.
            Logger.info(logTag, "-----retry request------");
            showLoading();
        }

        // The type is fixed, so this page always queries earning records.
        String type = "earnings";
        final ResponseEventDispatcher<BankCardEvents.BankResponse10> dispatcher = new ResponseEventDispatcher<>(
                new BankCardEvents.BankResponse10());
        // The dispatcher gets no bus of its own; the response is received by
        // processCurrentTradeRecordsResponseEvent.
        UserApi.queryCurrentTradeRecords(dispatcher, type, page, PAGE_SIZE);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String msg, int errorCode, Object result,
            int resquestId, Request rawRequest, Map<String, String> requestParams) {
        // Unchecked cast: it assumes the result is a Response carrying CurrentTradeRecordsResponse
        // data.
        Response<CurrentTradeRecordsResponse> responseObj = (Response<CurrentTradeRecordsResponse>) result;
        CurrentTradeRecordsResponse currentTradeRecords = responseObj.data;
        // A null list is passed straight to the adapter; nothing here guards against it.
        ArrayList<CurrentTradeRecordsResponse.TradeRecords> list = currentTradeRecords.list;

        // Only requestType 2 (load more) appends. Every other type, including the retry 0,
        // replaces the whole list.
        if (requestType == 2) {
            Logger.info(logTag, "-----load more response datas------");
            adapter.addMore(list);
        } else {
            Logger.info(logTag, "-----set response datas------");
            adapter.setDataList(list);
        }
        // One notify covers both branches and is sent to the inner adapter that holds the rows.
        adapter.notifyDataSetChanged();

        return true;
    }

    @Override
    public void onInit(View contentView) {
        // do nothing, totally depend on callback
    }

    /**
     * Gives the callback access to the base onInit that the override above suppresses.
     */
    void superOnInit(View contentView) {
        super.onInit(contentView);
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        // This callback's onPageRefresh is the only way the first load starts, because onInit is
        // empty.
        return new EarningRecordsPageCallback(this);
    }

    /**
     * Delivered on the main thread because handling the response updates the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processCurrentTradeRecordsResponseEvent(BankCardEvents.BankResponse10 event) {
        super.onResponse(event);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);

        getBaseViewContainer().setPullRefreshEnabled(true);

        // The adapter must exist before any response arrives, since onResponseSuccess uses it
        // without a null check.
        adapter = new CurrentTradeEarningRecordsAdapter(mActivity);
        // RippleAdapter wraps the real adapter, so data updates go to the adapter field and not to
        // the wrapper.
        setAdapter(new RippleAdapter(adapter));
        // The transparent divider keeps visible lines from being drawn between records.
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(mActivity, R.color.transparent)));

        return contentView;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub stands in for the title, so this page adds no title of its own.
        return new ViewStub(mActivity);
    }
}
