/*
 * Lists the projects of the duobao product screen page by page and opens the detail screen that
 * matches each tapped project's type. onCreateContentView styles the list and wraps
 * ClassifyProductAdapter in a RippleAdapter. onActivityCreated creates the network error helper
 * and sets the title. doRequest goes through fetchPage to InvestApi, the response event comes back
 * on the main thread into the base list handling, and handleListResponse replaces or appends rows
 * and may show a slow-network toast. onDestroy clears a shared view cache and unregisters the
 * helper.
 */
package com.quatatec.finance.ui.tzdb.fragment;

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
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.invest.adapter.ClassifyProductAdapter;
import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity;
import com.quatatec.finance.ui.invest.monthly.MonthlyProductHomeActivity;
import com.quatatec.finance.ui.other.NetworkErrorViewController;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;
import com.quatatec.finance.widget.GenereteViewHelper;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class DuobaoBiaoListFragment extends XNListFragment implements AdapterView.OnItemClickListener {
    private Context context;
    private ClassifyProductAdapter adapter;
    private int pageSize = 10;
    private ArrayList<Project> projects;
    /**
     * Cut-off compared with the request's timestamp value in showSlowNetTip; a value of 3000 or
     * more allows the countdown tip.
     */
    private static final long slowNetThreshold = 3000;
    /**
     * Created only in onActivityCreated, so it is still null if the fragment is destroyed before
     * then; onDestroy checks for that.
     */
    NetworkErrorViewController helper;
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View rootView = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        setupListView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helper = new NetworkErrorViewController(this);
        getBaseViewContainer().getTitleBar().setTitle(getString(R.string.tzdb_produt_list_title));
    }
    private void setupListView(LayoutInflater inflater) {
        adapter = new ClassifyProductAdapter(context);
        adapter.setLayoutType(2);

        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // One ui_18 size serves as both the gap between rows, through a transparent divider, and
        // the left and right padding, so the cards stay evenly spaced.
        int padding = context.getResources().getDimensionPixelSize(
                R.dimen.ui_18
        );
        listView.setDividerHeight(padding);
        listView.setPadding(padding, 0, padding, 0);

        // An empty header row sits above the first project, so list positions count it; the header
        // divider is turned off so no gap appears under it.
        listView.addHeaderView(inflater.inflate(R.layout.fragment_invest_page_empty_header, null));
        listView.setHeaderDividersEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        // The base setAdapter receives the ripple wrapper, while item lookups in onItemClick go to
        // the inner adapter.
        setAdapter(new RippleAdapter(adapter));
        listView.setOnItemClickListener(this);
    }
    @Override
    protected void doRequest(int fromType, int requestPage) {
        super.doRequest(fromType, requestPage);
        fetchPage(requestPage);
    }

    /**
     * Only sends the page request; the page number is passed through
     * unchanged.
     */
    protected void fetchPage(int requestPage) {
        InvestApi.fetchProjectsPage(new EventCallback<>(
                new MessageEvent.DuobaoBiaoListResponseEvent()), requestPage, pageSize);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.DuobaoBiaoListResponseEvent event) {
        super.onListResponse(event);
    }
    protected void cancelPendingRequest() {
        ContentApi.cancelRequest(this.getClass().getSimpleName());
    }
    @Override
    protected boolean handleListResponse(final int fromType, final String url,
                                     final int state, final Object result, final int code,
                                     Request request, Map<String, String> headerMap) {
        Response resultWrapper = (Response) result;
        AllProjectsResonse resultData = (AllProjectsResonse) resultWrapper.data;

        // projects takes the list even when it is null; the adapter is changed only when the
        // server sent a list.
        projects = resultData.list;
        if (resultData.list != null) {
            // The slow-network check runs on every non-null page, before the rows change.
            showSlowNetTip(request.getTimestamp(),projects);
            // fromType 2 appends a following page; any other value replaces the rows and scrolls
            // back to the top.
            if (fromType == 2) {
                adapter.appendItems(projects);
            } else {
                adapter.setItems(projects);
            }
            if (fromType != 2) {
                listView.setSelection(0);
            }
        }
        return true;
    }

    // On a slow response, warn once if a project is still counting down to its start time
    private void showSlowNetTip(long elapsedTime, ArrayList<Project> projectList) {
        // Below the threshold nothing is checked. The loop stops at the first project of type AXN
        // or COMMON with status 1 whose start time is still ahead, so at most one toast appears
        // per response. A status that is not a number throws, and the catch prints the stack trace
        // and skips the tip.
        if (elapsedTime >= slowNetThreshold){
            try {
                for (Project p : projectList){
                    // The string status is parsed, so "1" becomes 1 for the comparison below.
                    Integer status = Integer.valueOf(p.status);
                    String type = p.type;
                    if (("AXN".equals(type) || "COMMON".equals(type)) && status.intValue() == 1){
                        long startTimeMillis = CommonUtils.getRemainingSeconds(p.startInvestingTime);
                        if (startTimeMillis > 0){
                            ToastUtils.showToast(getActivity(), getString(R.string.slow_net_countdowntime_tip));
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Each tap is recorded under a fixed statistics key before the item is looked up.
        ClickStatistics.recordClick("50003");
        Project project = (Project) adapter.getItem(position);
        // The trace exit call has to run on every path out of this method, so the null case makes
        // it before returning.
        if (project == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // CURRENT and CURRENT2 open the current-product home, MMN the monthly home, COUPON the
        // coupon detail, and any other type the general detail. Every branch passes 0 and the
        // project's tzdbId.
        if ("CURRENT".equals(project.type) || "CURRENT2".equals(project.type)) {

            CurrentProductHomeActivity.startWithTzdbId(
                    getActivity(), project.id, project.type, project.name,
                    0,
                    project.tzdbId);
        } else if ("MMN".equals(project.type)) {
            MonthlyProductHomeActivity.startWithTzdb(getActivity(),
                    project.id, project.typeName, 0,project.tzdbId);
        } else if ("COUPON".equals(project.type)) {
            CupponProjectDetailActivity.start(getActivity(), project.id, project.type,
                    project.name, 0,project.tzdbId
            );
        } else {
            GeneralProjectDetailActivity.startWithTzdbId(getActivity(), project.id, project.type,
                    project.typeName, 0,project.tzdbId
            );
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view cache in GenereteViewHelper is static and shared, so it is emptied here when
        // this list is destroyed.
        GenereteViewHelper.meMorySizeCache.evictAll();
        if (helper != null){
            helper.unregister();
        }
    }
}
