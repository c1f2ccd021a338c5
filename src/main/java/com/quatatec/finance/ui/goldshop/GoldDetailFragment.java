/*
 * Shows the user's gold balance in a list header above a paged list of gold detail entries.
 * doRequest asks InvestApi for 20 entries per page. The reply reaches proccessListResponse through
 * the event bus and goes through the base list handling into onResponseSuccess. That method
 * updates the balance text and either replaces the list, scrolling to the top, or appends the next
 * page. onCreateContentView builds the header and adapter after calling super, because it needs
 * the base class's listView.
 */
package com.quatatec.finance.ui.goldshop;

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
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.extra.event.MessageEvent.GoldDetailListResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.gold.adapter.GoldDetailAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldDetailFragment extends BaseListFragment {

    private GoldDetailAdapter adapter;

    private TextView balanceText;

    private static final int PAGE_SIZE = 20;

    private View headerView;

    @Override
    protected void doRequest(int fromType, int requestPageIndex) {
        super.doRequest(fromType, requestPageIndex);
        // The result arrives later as a GoldDetailListResponseEvent on the event bus and is handled by
        // proccessListResponse.
        InvestApi.getGoldDetailList(requestPageIndex, PAGE_SIZE, new ResponseEventDispatcher(new GoldDetailListResponseEvent()));
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object parsedData,
                                        int length, Request request, Map<String, String> headMap) {
        GoldDetailBean detailBean = (GoldDetailBean) ((Response) parsedData).data;
        ArrayList<GoldDetailBean.GoldDetailItem> list = detailBean.list;
        // When the page carries no list, neither the balance nor the adapter changes.
        if (list != null) {
            // An empty or null balance string is shown as "0".
            balanceText.setText(TextUtils.isEmpty(detailBean.myPoints) ? "0" : detailBean.myPoints);
            // action 2 appends the next page
            if (requestType == 2) {
                adapter.addMore(list);
            } else {
                adapter.setDataList(list);
            }
            adapter.notifyDataSetChanged();
            // A replaced list scrolls back to the first row, which is the header; an appended page
            // keeps the current scroll position.
            if (requestType != 2) {
                listView.setSelection(0);
            }
        }
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle args) {
        View view = super.onCreateContentView(inflater, container, args);
        getBaseViewContainer().setCenterTitle(getString(R.string.gold_detail));
        getBaseViewContainer().setPullRefreshEnabled(true);
        // The header is inflated without a parent and added to listView before setAdapter is
        // called. Older ListView versions reject header views added after an adapter.
        headerView = inflater.inflate(R.layout.fragment_gold_detail_header, null);
        balanceText = (TextView) headerView.findViewById(R.id.tv_gold);
        listView.setDivider(null);
        listView.addHeaderView(headerView);
        adapter = new GoldDetailAdapter(mActivity);
        setAdapter(new RippleAdapter(adapter));
        return view;
    }

    /**
     * Runs on the main thread; the base class then calls onResponseSuccess for successful replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(GoldDetailListResponseEvent event) {
        super.onResponse(event);
    }

}
