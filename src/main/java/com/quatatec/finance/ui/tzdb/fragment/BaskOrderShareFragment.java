/*
 * Shows a pull-to-refresh, paged list of bask-order share items. doRequest asks InvestApi for a
 * page of ten items, passing a callback that carries a BaskOrderListResponseEvent. The main-thread
 * subscriber forwards that event to the base onListResponse, and handleListResponse puts the
 * returned list into BaskOrderShareAdapter. fromType 2 appends a following page, while any other
 * value replaces the rows and scrolls back to the top.
 */
package com.quatatec.finance.ui.tzdb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.BaskOrderShareBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.widget.XNTitleBar;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.duobao.adapter.BaskOrderShareAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaskOrderShareFragment extends XNListFragment {
    private static final int pageSize = 10;
    private BaskOrderShareAdapter adapter;
    private XNTitleBar titleBar;
    private View rootView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Pull-to-refresh is switched on before the base class builds the content view.
        getBaseViewContainer().setPullRefreshEnabled(true);
        rootView = super.onCreateContentView(inflater, container, savedInstanceState);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new BaskOrderShareAdapter(mActivity);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onInit(View view) {
        super.onInit(view);
        // Views are bound against the root returned by onCreateContentView, not the view passed
        // in, so onCreateContentView must have run first.
        ButterKnife.bind(this, rootView);
        titleBar = getBaseViewContainer().getTitleBar();
        titleBar.setTitle(this.getString(R.string.bask_order));
    }

    @Override
    protected void doRequest(int fromType, int requestPage) {
        super.doRequest(fromType, requestPage);
        InvestApi.getBaskOrderList(requestPage, pageSize, new EventCallback<>(
                new MessageEvent.BaskOrderListResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.BaskOrderListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state, Object result,
                                     int code, Request request, Map<String, String> headerMap) {
        // The result must be a Response whose data is a BaskOrderShareBean; any other type fails
        // these casts with a ClassCastException.
        Response resultWrapper = (Response) result;
        BaskOrderShareBean resultData = (BaskOrderShareBean) resultWrapper.data;
        ArrayList<BaskOrderShareBean.Item> array = resultData.list;
        // A missing list leaves the current rows untouched but still reports the response as
        // handled.
        if (array == null) return true;
        if (fromType == 2) {
            adapter.addMore(array);
        } else {
            adapter.setDataList(array);
        }
        adapter.notifyDataSetChanged();
        // Only a fresh load or a refresh jumps back to the first row; an appended page keeps the
        // scroll position.
        if (fromType != 2) {
            listView.setSelection(0);
        }
        return true;
    }
}
