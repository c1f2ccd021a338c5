/*
 * Shows a pull-to-refresh, paged list of projects, fetching ten per page. Requests go out through
 * doRequest, come back as ProjectListEvent to proccessListResponse, and are handed to the base
 * class's response handling. onResponseSuccess either appends a page or replaces the list. The
 * risk tip footer is attached only when no more pages can load, and config events update its text.
 * Tapping a project opens InvestDetailActivity; tapping past the adapter's items opens the risk
 * tip URL when one is set.
 */
package com.quatatec.finance.ui.invest.detail3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.AllProjectsResonse;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.api.result.ProjectListEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.invest.adapter.MonthlyListAdapter;
import com.quatatec.finance.ui.other.RiskTipView;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class InvestListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    /**
     * Number of projects asked for in each page request.
     */
    private static final int PAGE_SIZE = 10;
    private MonthlyListAdapter adapter;
    private TextView riskTipText;
    private View footerView;
    /**
     * Set in onCreateContentView before initList runs, because the adapter and the dimension
     * lookup both need it.
     */
    private Context context;
    private RiskTipView riskTip;

    /**
     * Adds a header at the top, wraps the adapter in a RippleAdapter and sets up the risk tip. The
     * footer is only inflated here; onResponseSuccess decides whether it is attached.
     */
    private void initList(LayoutInflater inflater) {
        adapter = new MonthlyListAdapter(context);

        // A ColorDrawable of colour 0 is fully transparent, so dividers become plain gaps of ui_18
        // height. The same size is used as left and right padding.
        listView.setDivider(new ColorDrawable(0));
        int paddingDp = context.getResources().getDimensionPixelSize(R.dimen.ui_18);
        listView.setDividerHeight(paddingDp);
        listView.setPadding(paddingDp, 0, paddingDp, 0);

        View emptyView = inflater.inflate(R.layout.fragment_invest_page_empty_header, null);
        listView.addHeaderView(emptyView);
        listView.setHeaderDividersEnabled(false);

        footerView = inflater.inflate(R.layout.part_risk_tip, null);
        riskTipText = (TextView) footerView.findViewById(R.id.tv_risk_tip);

        listView.setVerticalScrollBarEnabled(false);
        setAdapter(new RippleAdapter(adapter));
        listView.setOnItemClickListener(this);
        riskTip = new RiskTipView(riskTipText, false);
        // The tip is tied to logTag, which processConfig passes again when config data arrives.
        riskTip.showTipFor(logTag);
    }

    @Override
    protected void doRequest(int mDataOp, int page) {
        super.doRequest(mDataOp, page);
        InvestApi.fetchProjectsPage(new ResponseEventDispatcher(new ProjectListEvent()), page, PAGE_SIZE);
    }

    @Override
    protected boolean onResponseSuccess(int op, String method, int code, Object result, int requestId, Request req, Map<String, String> header) {
        Response response = (Response) result;
        AllProjectsResonse projects = (AllProjectsResonse) response.data;
        // A response without a list changes nothing, but still returns true.
        if (projects.list != null) {
            // op 2: loading the next page
            if (op == 2) {
                adapter.addMore(projects.list);
            } else {
                adapter.setDataList(projects.list);
            }
            // A first load or a refresh jumps back to the top. Appending a page keeps the current
            // scroll position.
            if (op != 2) {
                listView.setSelection(0);
            }

            // The footer is removed first so it is never attached twice. It is added back only
            // when the base class reports that no further page can be loaded.
            listView.removeFooterView(footerView);
            if (!canLoadListMore()) {
                listView.addFooterView(footerView);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The base class creates the list view here, which initList needs, so this order matters.
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        getBaseViewContainer().setPullRefreshEnabled(true);
        initList(inflater);
        return view;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // Returns a ViewStub as a placeholder title that draws nothing.
        return new ViewStub(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Positions at or past the adapter's count, such as the footer row, open the risk tip URL
        // when one is set. Lower positions are looked up in the adapter and open that project's
        // detail with request code 0.
        if (position >= adapter.getCount()) {
            if (!TextUtils.isEmpty(riskTip.riskTipUrl)) {
                WebActivity.startMe(getActivity(), null, riskTip.riskTipUrl);
            }
        } else {
            Project project = adapter.getItem(position);
            InvestDetailActivity.start(getActivity(), project.id, project.typeName, 0);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 用与接收投资列表数据实体的EventBus事件接收方法
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(ProjectListEvent event) {
        // Passes list events to the base class's response handling.
        super.onResponse(event);
    }

    /**
     * 用于接收配置数据的EventBus事件接收方法
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean event) {
        // Hands the config bean to the risk tip, which decides whether to show a tip for this
        // screen's logTag.
        riskTip.checkAndShowTip(logTag, event);
    }
}
