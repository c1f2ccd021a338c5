/*
 * Shows a pull-to-refresh list of bask-order shares in a BaskOrderShareAdapter, using
 * BaseListFragment's list view and paging. doRequest asks InvestApi for the page at the given
 * index, ten items per page, and tags the reply as a BaskOrderListResponseEvent. The main-thread
 * subscriber passes that event to the base class's onResponse, and onResponseSuccess puts the page
 * into the adapter.
 */
package com.quatatec.finance.ui.duobao;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.BaskOrderShareBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.extra.event.MessageEvent.BaskOrderListResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.ViewContainer;
import com.quatatec.finance.ui.duobao.adapter.BaskOrderShareAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 晒单列表界面
 */
public class BaskOrderListFragment extends BaseListFragment {

    private ViewContainer viewContainer;
    /**
     * 每页大小
     */
    private static final int PAGE_SIZE = 10;

    private View contentView;
    private BaskOrderShareAdapter adapter;


    @Override
    protected void doRequest(int reqType, int index) {
        super.doRequest(reqType, index);
        InvestApi.getBaskOrderList(index, 10, new ResponseEventDispatcher(new BaskOrderListResponseEvent()));
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object data,
                                        int length, Request request, Map<String, String> headMap) {
        // Request type 2 appends the page to the adapter. Any other type replaces the whole list
        // and jumps back to the first row. A null list leaves the adapter untouched, and true is
        // returned either way.
        Response<BaskOrderShareBean> response = (Response<BaskOrderShareBean>) data;
        ArrayList<BaskOrderShareBean.Item> items = response.data.list;
        if (items != null) {
            if (requestType == 2) {
                adapter.addMore(items);
            } else {
                adapter.setDataList(items);
            }
            adapter.notifyDataSetChanged();
            if (requestType != 2)
                listView.setSelection(0);
        }
        return true;
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        getBaseViewContainer().setPullRefreshEnabled(true);

        // listView can only be used after the base class has built the content view, so the
        // background and adapter are set after this call.
        contentView = super.onCreateContentView(inflater, container, savedInstanceState);

        listView.setBackgroundColor(Color.WHITE);
        adapter = new BaskOrderShareAdapter(mActivity);
        listView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onInit(View v) {
        super.onInit(v);

        viewContainer = getBaseViewContainer();
        viewContainer.setCenterTitle(getString(R.string.bask_order));
    }

    /**
     * Only BaskOrderListResponseEvent instances reach this method, which is the type doRequest
     * puts in its dispatcher, so replies for other lists are not handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BaskOrderListResponseEvent event) {
        super.onResponse(event);
    }
}
