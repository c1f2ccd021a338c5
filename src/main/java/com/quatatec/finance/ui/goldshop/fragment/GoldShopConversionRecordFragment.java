/*
 * Lists the user's gold-bean exchange records page by page. onCreateContentView sets the title and
 * turns on pull-to-refresh, and onInit wraps GoldShopConversionRecordAdapter in a RippleAdapter.
 * doRequest fetches one page of PAGE_SIZE records through InvestApi. The
 * GoldShopConversionRecordListResponseEvent reply is received on the main thread and passed to the
 * base list handling, which calls handleListResponse to fill the adapter.
 */
package com.quatatec.finance.ui.goldshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.GolodShopConversionRecord;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.goldshop.adapter.GoldShopConversionRecordAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 金豆兑换记录页面
 */
public class GoldShopConversionRecordFragment extends XNListFragment {

    /**
     * Records asked for per request; passed with the page index to InvestApi.
     */
    private static final int PAGE_SIZE = 20;

    GoldShopConversionRecordAdapter adapter;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title and pull-to-refresh are set on the base container before the base content view
        // is built and returned.
        getBaseViewContainer().getTitleBar().setTitle(getResources().getString(R.string.my_treasure));
        getBaseViewContainer().setPullRefreshEnabled(true);
        return super.onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInit(View rootView) {
        listView.setDivider(null);
        adapter = new GoldShopConversionRecordAdapter(getActivity());
        setAdapter(new RippleAdapter(adapter));
        listView.setOnItemClickListener(itemClickListener);
        super.onInit(rootView);
    }

    @Override
    protected void doRequest(int requestType, int pageIndex) {
        super.doRequest(requestType, pageIndex);
        InvestApi.getGoldShopConversionRecords(pageIndex, PAGE_SIZE, new EventCallback(new MessageEvent.GoldShopConversionRecordListResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.GoldShopConversionRecordListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state, Object response, int code, Request request, Map<String, String> headerMap) {
        // Rows change only when the reply is non-null and successful, carries data, and has a
        // non-empty list. In every other case the adapter keeps what it already shows, so a
        // refresh that returns no records leaves the earlier rows on screen.
        if (response != null) {
            Response responses = (Response) response;
            if (responses.isSuccess() && responses.data != null) {
                GolodShopConversionRecord golodShopConversionRecord = (GolodShopConversionRecord) responses.data;
                List list = golodShopConversionRecord.list;
                if (list != null) {
                    if (!list.isEmpty()) {
                        // request type 2: the next page is appended
                        if (fromType == 2) {
                            adapter.addMore(list);
                        } else {
                            adapter.setDataList(list);
                        }
                        // Only reached with a non-empty page, so the list redraws only when rows
                        // were actually set or added.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Reports the reply as handled whatever it contained.
        return true;
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

}
