/*
 * Lists past lottery rounds in a padded, pull-to-refresh list and opens a round's detail screen on
 * tap. doRequest asks InvestApi for ten rounds per page and tags the reply as a
 * PassedDuobaoResponseEvent. The main-thread subscriber passes that event to the base class's
 * onResponse, and onResponseSuccess then appends to or replaces the PassedDuobaoAdapter's items.
 * reload starts again from page 1, and onDestroyView stops the adapter's countdown.
 */
package com.quatatec.finance.ui.duobao;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.PassedDuobaoBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.extra.event.MessageEvent.PassedDuobaoResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.ViewContainer;
import com.quatatec.finance.ui.awards.DuobaoDetailNavigator;
import com.quatatec.finance.ui.duobao.adapter.PassedDuobaoAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 前期往期界面
 */
@NBSInstrumented
public class PassedDuobaoFragment extends BaseListFragment implements AdapterView.OnItemClickListener {


    private ViewContainer viewContainer;

    /**
     * 每页大小
     */
    private static final int PAGE_SIZE = 10;

    private View contentView;
    private PassedDuobaoAdapter adapter;


    /**
     * Reloads the first page.
     */
    public void reload() {
        loadData(1);
    }

    @Override
    protected void doRequest(int reqType, int index) {
        super.doRequest(reqType, index);
        InvestApi.getPassedDuobaoList(index, 10, new ResponseEventDispatcher(new PassedDuobaoResponseEvent()));
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object data,
                                        int length, Request request, Map<String, String> headMap) {
        Response<PassedDuobaoBean> response = (Response<PassedDuobaoBean>) data;
        // Type 2 appends the page. Other request types replace the items and scroll to the top. A
        // null list changes nothing.
        ArrayList<PassedDuobaoBean.Item> items = response.data.list;
        if (items != null) {
            if (requestType == 2) {
                adapter.appendItems(items);
            } else {
                adapter.setItems(items);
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

        contentView = super.onCreateContentView(inflater, container, savedInstanceState);

        listView.setDivider(null);
        // The ui_18 size is used both as the gap between rows and as the left and right padding.
        int listviewPadding = getResources().getDimensionPixelSize(R.dimen.ui_18);
        listView.setDividerHeight(listviewPadding);
        listView.setPadding(listviewPadding, 0, listviewPadding, 0);
        // A blank 5 dp spacer is added as a header with isSelectable false, so tapping it never
        // calls onItemClick. It still shifts every item's list position by one.
        View header = new View(mActivity);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())));
        listView.addHeaderView(header, null, false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // The adapter is given this fragment and the list view, and it is wrapped in a
        // RippleAdapter before being set on the list.
        adapter = new PassedDuobaoAdapter(this, listView);
        RippleAdapter defaultAdapter = new RippleAdapter(adapter);
        listView.setAdapter(defaultAdapter);
        listView.setOnItemClickListener(this);
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the adapter's countdown together with the view, so the countdown does not outlive
        // the list it belongs to.
        adapter.stopCountdown();
    }

    @Override
    public void onInit(View v) {
        super.onInit(v);

        viewContainer = getBaseViewContainer();
        viewContainer.setCenterTitle(getString(R.string.passed_open_title));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position includes the header row, so it is taken off before indexing the items.
        PassedDuobaoBean.Item item = adapter.getPassedItem(position - listView.getHeaderViewsCount());
        // The tapped round's tzdbId is the only value DuobaoDetailNavigator is given to open its
        // detail screen.
        DuobaoDetailNavigator.start(mActivity, item.tzdbId);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Receives only PassedDuobaoResponseEvent, the type that doRequest's dispatcher carries, and
     * runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(PassedDuobaoResponseEvent event) {
        super.onResponse(event);
    }

}
