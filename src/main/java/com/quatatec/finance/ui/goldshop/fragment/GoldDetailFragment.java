/*
 * Shows the user's gold-bean points and a paged list of detail entries. onCreateContentView puts a
 * header holding the points text above the list and wraps GoldDetailAdapter in a RippleAdapter.
 * doRequest asks InvestApi for one page of PAGE_SIZE entries. The reply comes back as a
 * GoldDetailListResponseEvent, which proccessListResponse receives on the main thread and passes
 * to the base list handling; handleListResponse then fills the header and the adapter.
 */
package com.quatatec.finance.ui.goldshop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.GoldDetailBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.goldshop.adapter.GoldDetailAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldDetailFragment extends XNListFragment {

    /**
     * Number of entries asked for per page; together with pageIndex it sets which slice of entries
     * the server returns.
     */
    private static final int PAGE_SIZE = 20;

    private GoldDetailAdapter adapter;

    private View headerView;

    private TextView pointsText;

    @Override
    public View onCreateContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateContentView(inflater, container, savedInstanceState);
        getBaseViewContainer().getTitleBar().setTitle(getString(R.string.gold_detail));
        getBaseViewContainer().setPullRefreshEnabled(true);
        // Inflated with no parent so the list can take it as a header; pointsText is looked up
        // here, before any reply can arrive.
        headerView = inflater.inflate(R.layout.fragment_gold_detail_header, null);
        pointsText = (TextView) headerView.findViewById(R.id.tv_gold);

        listView.setDivider(null);
        listView.addHeaderView(headerView);
        adapter = new GoldDetailAdapter(mActivity);
        setAdapter(new RippleAdapter(adapter));
        return rootView;
    }

    @Override
    protected void doRequest(int requestType, int pageIndex) {
        super.doRequest(requestType, pageIndex);
        InvestApi.getGoldDetailList(pageIndex, PAGE_SIZE, new EventCallback(new MessageEvent.GoldDetailListResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.GoldDetailListResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state, Object response,
                                      int code, Request request,
                                      Map<String, String> headerMap) {
        // The reply's data is read as a GoldDetailBean; when its list is null, neither the points
        // text nor the rows change.
        GoldDetailBean goldDetailBean = (GoldDetailBean) ((Response) response).data;
        ArrayList<GoldDetailBean.GoldDetailItem> list = goldDetailBean.list;
        if (list != null) {
            // A missing or empty points string is shown as 0.
            pointsText.setText(TextUtils.isEmpty(goldDetailBean.myPoints) ? "0" : goldDetailBean.myPoints);

            // request type 2: the next page is appended
            if (fromType == 2) {
                adapter.addMore(list);
            } else {
                adapter.setDataList(list);
            }
            adapter.notifyDataSetChanged();
            if (fromType != 2) {
                // A fresh load or refresh jumps back to the first row, while an appended page
                // keeps the current scroll position.
                listView.setSelection(0);
            }
        }
        // Reports the reply as handled in every case, including when the list is null.
        return true;
    }

}
