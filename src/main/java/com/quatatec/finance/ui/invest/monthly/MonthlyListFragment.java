/*
 * Shows a paged list of monthly projects, ten per request, and adds a risk tip footer once no more
 * pages remain. doRequest sends the fetch, and the reply comes back as a MonthlyListResponseEvent
 * on the main thread; proccessListResponse hands that event to the base list handling, and
 * handleListResponse fills the adapter from a reply. The risk tip text comes from an
 * XNAppTipConfigBean event. Tapping the footer opens the tip's link, and tapping a project opens
 * its detail screen.
 */
package com.quatatec.finance.ui.invest.monthly;

import android.content.Context;
import android.graphics.Color;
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
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.invest.adapter.MonthlyListAdapter;
import com.quatatec.finance.ui.other.RiskTipView;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定制月月盈列表 tab
 *
 **/

@NBSInstrumented
public class MonthlyListFragment extends XNListFragment implements AdapterView.OnItemClickListener {
    /**
     * Page size sent with every list request.
     */
    private static final int PAGE_SIZE = 10;
    private Context context;
    private View riskTipFooter;
    private TextView riskTipView;
    private RiskTipView riskTipController;
    private MonthlyListAdapter adapter;

    MonthlyListFragment() {}

    /**
     * The arguments are not read, and neither constructor sets any field.
     */
    MonthlyListFragment(Object... args) {}

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View ret = super.onCreateContentView(inflater, container, savedInstanceState);
        // Pull-to-refresh is turned on before initViews sets up the list.
        getBaseViewContainer().setPullRefreshEnabled(true);
        initViews(inflater);
        return ret;
    }

    private void initViews(LayoutInflater inflater) {
        adapter = new MonthlyListAdapter(context);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // The ui_18 dimension serves as both the gap between cards and the list's left and right
        // padding.
        int gap = context.getResources().getDimensionPixelSize(R.dimen.ui_18);
        listView.setDividerHeight(gap);
        listView.setPadding(gap, 0, gap, 0);
        // The header is added before setAdapter, which older Android releases require, and its
        // divider is turned off so no gap shows under it.
        listView.addHeaderView(inflater.inflate(R.layout.fragment_invest_page_empty_header, null));
        listView.setHeaderDividersEnabled(false);
        // Inflated once and reused; handleListResponse attaches it only when the last page has
        // loaded.
        riskTipFooter = inflater.inflate(R.layout.part_risk_tip, null);
        riskTipView = (TextView) riskTipFooter.findViewById(R.id.tv_risk_tip);
        listView.setVerticalScrollBarEnabled(false);
        // The list sees a RippleAdapter wrapper, while the item lookups in onItemClick go to the
        // inner MonthlyListAdapter.
        setAdapter(new RippleAdapter(adapter));
        listView.setOnItemClickListener(this);

        riskTipController = new RiskTipView(riskTipView, false);
        // Asks for the tip under this page's tag; processConfig shows it when the config event
        // arrives.
        riskTipController.showTipFor(simpleName);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean msg) {
        // Runs on the main thread and passes this page's tag along with the config, so that the
        // tip requested in initViews can be shown.
        riskTipController.checkAndShowTip(simpleName, msg);
    }

    @Override
    protected void doRequest(int addFlag, int page) {
        super.doRequest(addFlag, page);
        // The reply is posted as a MonthlyListResponseEvent, which proccessListResponse picks up.
        InvestApi.fetchProjectsList(new EventCallback(new MessageEvent.MonthlyListResponseEvent()), page, PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.MonthlyListResponseEvent e) {
        super.onListResponse(e);
    }

    @Override
    protected boolean handleListResponse(int addFlag, String errorMessage, int pagesize, Object result, int state, Request req, Map<String, String> extraData) {
        // Expects result to be a Response whose data is an AllProjectsResonse. When its list is
        // null, nothing changes, yet true is still returned.
        AllProjectsResonse allProjectsResonse = (AllProjectsResonse) ((Response) result).data;
        if (allProjectsResonse.list != null) {
            List<Project> projects = allProjectsResonse.list;
            // 2: 加载下一页，追加到列表末尾
            if (addFlag == 2) {
                adapter.addMore(projects);
            } else {
                adapter.setDataList(projects);
            }

            // Only fresh loads scroll back to the top; appended pages keep the current scroll
            // position.
            if (addFlag != 2) {
                listView.setSelection(0);
            }
            // Removing the footer first keeps at most one copy of it. It is re-added only when
            // canLoadMore reports no further page, so it sits under the last item.
            listView.removeFooterView(riskTipFooter);
            if (!canLoadMore()) {
                listView.addFooterView(riskTipFooter);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public View createEmptyView(ViewGroup emptyViewContainer) {
        // An empty ViewStub takes no space and draws nothing, so an empty list shows a blank area
        // instead of an empty-state layout.
        return new ViewStub(getActivity());
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Positions at or past the adapter's count are treated as the risk tip footer. With no tip
        // URL, the click ends early but still calls the exit hook first.
        if (position >= adapter.getCount()) {
            if (TextUtils.isEmpty(riskTipController.riskTipUrl)) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            WebActivity.startMe(getActivity(), null, riskTipController.riskTipUrl);
        } else {
            Project project = adapter.getItem(position);
            MonthlyProductHomeActivity.start(getActivity(), project.id, project.typeName, 0);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
