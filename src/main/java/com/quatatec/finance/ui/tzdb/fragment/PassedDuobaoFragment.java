/*
 * Shows past duobao rounds in a paged, pull-to-refresh list and opens the detail screen of a
 * tapped round. doRequest asks InvestApi for ten items per page with a PassedDuobaoResponseEvent
 * callback. The main-thread subscriber forwards that event to the base onListResponse, and
 * handleListResponse appends the page for direction 2 or otherwise replaces the rows and scrolls
 * to the top. A tap broadcasts a close action and then starts RaidersDetailActivity with the
 * item's tzdbId.
 */
package com.quatatec.finance.ui.tzdb.fragment;

import android.content.Intent;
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
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.widget.XNTitleBar;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.tzdb.RaidersDetailActivity;
import com.quatatec.finance.ui.tzdb.adapter.PassedDuobaoAdapter;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class PassedDuobaoFragment extends XNListFragment implements AdapterView.OnItemClickListener {
    private static final int pageSize = 10;
    private PassedDuobaoAdapter adapter;
    private XNTitleBar titleBar;
    private View rootView;
    /**
     * Action of the broadcast sent just before each detail screen is started.
     */
    private static final String ACTION_RAIDERS_CLOSE = "com.quatatec.finance.RAIDERS_CLOSE_ACTION";
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        rootView = super.onCreateContentView(inflater, container, savedInstanceState);
        listView.setDivider(null);
        // The ui_18 size is used for both the row gap and the side padding; with no divider
        // drawable, the gap is empty space.
        int pading = getResources().getDimensionPixelSize(R.dimen.ui_18);
        listView.setDividerHeight(pading);
        listView.setPadding(pading, 0, pading, 0);
        // A blank header 5 dp tall leaves space above the first row; header and footer dividers
        // are turned off so no extra gap follows it.
        View headView = new View(mActivity);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        headView.setLayoutParams(params);
        listView.addHeaderView(headView);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // The adapter gets this fragment and the list view, and the list receives it wrapped in a
        // RippleAdapter.
        adapter = new PassedDuobaoAdapter(this,listView);
        listView.setAdapter(new RippleAdapter(adapter));
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onInit(View view) {
        super.onInit(view);
        titleBar = getBaseViewContainer().getTitleBar();
        titleBar.setTitle(this.getString(R.string.passed_open_title));
    }

    @Override
    protected boolean handleListResponse(int direction, String reqTag, int requestPage, Object result,
            int totalNum, Request request, Map<String, String> headers
    ) {
        Response resultWrapper = (Response) result;
        PassedDuobaoBean resultData = (PassedDuobaoBean) resultWrapper.data;
        ArrayList<PassedDuobaoBean.Item> array = resultData.list;
        // A missing list keeps the current rows and still reports the response as handled.
        if (array == null) return true;
        if (direction == 2) {
            adapter.appendItems(array);
        } else {
            adapter.setItems(array);
        }
        adapter.notifyDataSetChanged();
        if (direction != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    protected void doRequest(int direction, int requestPage) {
        super.doRequest(direction, requestPage);
        InvestApi.getPassedDuobaoList(requestPage, pageSize, new EventCallback(
                new MessageEvent.PassedDuobaoResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(MessageEvent.PassedDuobaoResponseEvent event) {
        super.onListResponse(event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // The close broadcast goes out before the new detail screen is started.
        getActivity().sendBroadcast(new Intent(ACTION_RAIDERS_CLOSE));
        PassedDuobaoBean.Item item = adapter.getItemAt(i);
        RaidersDetailActivity.start(mActivity, item.tzdbId);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's items are cleared when the view is destroyed; onCreateContentView builds a
        // new adapter when the view is created again.
        adapter.clearItems();
    }

    /**
     * Reloads the list from page 1 through the base requestPage.
     */
    public void cancelPendingRequest() {
        requestPage(1);
    }
}
