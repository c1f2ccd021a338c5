/*
 * Lists investment projects in a padded, pull-to-refresh list and opens the matching detail screen
 * when a row is tapped. doRequest calls fetchPage, which asks InvestApi for one page of pageSize
 * projects and tags the reply as a BankResponse87 event. The main-thread subscriber passes that
 * event to the base class's onResponse, and onResponseSuccess loads the page into the
 * ClassifyProductAdapter. Setup is spread across lifecycle calls: onCreateContentView sets context
 * and builds the list, onActivityCreated creates the error-view controller and title, and
 * onDestroy clears a shared view cache and unregisters that controller.
 */
package com.quatatec.finance.ui.duobao;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.AllProjectsResonse;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse87;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.invest.adapter.ClassifyProductAdapter;
import com.quatatec.finance.ui.invest.coupon.ProjectInvestActivity;
import com.quatatec.finance.ui.invest.current.CurrentProjectDetailActivity;
import com.quatatec.finance.ui.invest.detail3.InvestDetailActivity;
import com.quatatec.finance.ui.other.NetworkErrorViewController;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.GenereteViewHelper;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投资理财产品列表界面
 */
@NBSInstrumented
public class InvestProjectListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    private Context context;
    private ClassifyProductAdapter adapter;

    NetworkErrorViewController errorViewController;
    private ArrayList<Project> projects;
    private int pageSize = 10;

    private static final long SLOW_LOAD_THRESHOLD_MS = 3 * 1000L;

    /**
     * Shows at most one toast. It needs the value from the request's timestamp to be 3000 or more,
     * and some project of type AXN or COMMON with status 1 and a start time still in the future.
     * For example, 4000 with one COMMON project at status 1 starting in 60 seconds gives the
     * toast, while 2000 returns at once. A status that is not an integer makes Integer.valueOf
     * throw, and the catch prints the error and ends the scan there.
     */
    private void showSlowNetTip(long timeSpan, ArrayList<Project> projects) {
        if (timeSpan < SLOW_LOAD_THRESHOLD_MS) {
            return;
        }
        try {
            //网络较慢时，若有尚未开始的可投项目则给出提示
            for (Project proj : projects) {
                Integer status = Integer.valueOf(proj.status);
                String productType = proj.type;
                if (("AXN".equals(productType) || "COMMON".equals(productType))         //新手标、普通标
                        && status.intValue() == 1                                         //可投
                        && CommonUtils.getRemainingSeconds(proj.startInvestingTime) > 0) {  //还没开始投资
                    ToastUtil.showToast(getActivity(), getString(R.string.slow_net_countdowntime_tip));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs context and the base list view to exist, so it runs after super.onCreateContentView
     * and after context is set. The ui_18 size serves as both the gap between rows and the left
     * and right padding. The adapter reaches the list wrapped in a RippleAdapter.
     */
    private void setupListView(LayoutInflater inflater) {
        adapter = new ClassifyProductAdapter(context);
        adapter.setLayoutType(2);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        int dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.ui_18);
        listView.setDividerHeight(dividerHeight);
        listView.setPadding(dividerHeight, 0, dividerHeight, 0);
        // The empty header is added with no data, so getItemAtPosition returns null for it and
        // onItemClick returns early.
        View emptyHeaderView = inflater.inflate(R.layout.fragment_invest_page_empty_header, null);
        listView.addHeaderView(emptyHeaderView);
        listView.setHeaderDividersEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        RippleAdapter rippleAdapter = new RippleAdapter(adapter);
        setAdapter(rippleAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Cancels pending requests tagged with this class name.
     */
    protected void cancelRequests() {
        // 取消本页面发出的网络请求
        ContentApi.cancelRequest(getClass().getSimpleName());
    }


    protected void fetchPage(int pageIndex) {
        InvestApi.fetchProjectsPage(new ResponseEventDispatcher(new BankResponse87()), pageIndex, pageSize);
    }

    @Override
    protected void doRequest(int reqType, int index) {
        super.doRequest(reqType, index);
        fetchPage(index);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object data, int length, Request request, Map<String, String> headMap) {
        Response<AllProjectsResonse> response = (Response<AllProjectsResonse>) data;
        AllProjectsResonse allProjectsResonse = response.data;
        // projects is overwritten with each page's list, so it holds only the latest page and not
        // everything shown.
        projects = allProjectsResonse.list;
        if (allProjectsResonse.list != null) {
            showSlowNetTip(request.getTimestamp(), projects);
            if (requestType == 2) {
                // Type 2 appends to the adapter. Any other request type replaces its items and
                // scrolls to the top.
                adapter.appendItems(projects);
            } else {
                adapter.setItems(projects);
            }
            if (requestType != 2)
                listView.setSelection(0);
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        errorViewController = new NetworkErrorViewController(this);
        getBaseViewContainer().setCenterTitle(getString(R.string.tzdb_produt_list_title));
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        setupListView(inflater);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GenereteViewHelper.meMorySizeCache.evictAll();
        if (errorViewController != null) {
            errorViewController.unregister();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every exit path, including the early return on a null item, calls onItemClickExit to
        // match this enter call.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        ClickStatistics.recordClick("50003");
        Project project = (Project) parent.getItemAtPosition(position);
        if (project == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // The project type picks the screen. CURRENT and CURRENT2 go to the current-project
        // detail, and MMN and COUPON go to their own screens. Any other type goes to the detail2
        // InvestDetailActivity. Each screen is given the project's tzdbId.
        if ("CURRENT".equals(project.type) || "CURRENT2".equals(project.type)) {
            CurrentProjectDetailActivity.launchForResultWithTzdb(getActivity(), project.id, project.type, project.name, 0, project.tzdbId);
        } else if ("MMN".equals(project.type)) {
            InvestDetailActivity.startWithTzdb(getActivity(), project.id, project.typeName, 0, project.tzdbId);
        } else if ("COUPON".equals(project.type)) {
            ProjectInvestActivity.startWithTzdb(getActivity(), project.id, project.type, project.name, 0, project.tzdbId);

        } else {
            com.quatatec.finance.ui.invest.detail2.InvestDetailActivity.start(getActivity(), project.id, project.type, project.typeName, 0, project.tzdbId);
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse87 event) {
        super.onResponse(event);
    }
}
