/*
 * Shows one category of investment products as a paged list, with the category chosen by the
 * "ClassifyType" argument. "DURATION" uses NormProject items and their own adapter, while any
 * other value uses Project items. doRequest shows the empty view while the adapter is empty and
 * sends a page request whose callback carries an event tagged with the category. The two EventBus
 * subscribers pass only events whose tag matches to onListResponse, and handleListResponse puts a
 * page into the adapter, either appending or replacing it. Local broadcasts for purchase, login,
 * logout and refresh post a reload, and item clicks open a detail screen chosen by product type.
 */
package com.quatatec.finance.ui.invest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.AllNormProjectsResonse;
import com.quatatec.finance.core.api.model.AllProjectsResonse;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.invest.adapter.ClassifyNormProductAdapter;
import com.quatatec.finance.ui.invest.adapter.ClassifyProductAdapter;
import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.ui.invest.deposit.DepositContinueDetailActivity;
import com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity;
import com.quatatec.finance.ui.invest.monthly.MonthlyProductHomeActivity;
import com.quatatec.finance.ui.invest.wealth.WealthDetailInfoActivity;
import com.quatatec.finance.ui.other.NetworkErrorViewController;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * 公共分类理财列表Fragment
 * <p/>
 */
@NBSInstrumented
public class CommClassifyProductFragment extends XNListFragment implements AdapterView.OnItemClickListener {

    /**
     * Only one of the two adapters is created per fragment, according to isDuration; the other
     * stays null.
     */
    private ClassifyProductAdapter productAdapter;
    private ClassifyNormProductAdapter normAdapter;
    /**
     * Every page request asks for 10 items.
     */
    private static final int PAGE_SIZE = 10, DEFAULT_PAGE_LIMIT = 30;

    private ArrayList<Project> projects;
    private ArrayList<NormProject> normProjects;

    private String classifyType;

    //点击选中的项目
    private NormProject selectedNormProject = new NormProject();
    private Project selectedProject = new Project();
    private boolean isDuration;

    /**
     * Suffixed with the category in setupList, so log lines of different category fragments can be
     * told apart.
     */
    public String logTag = TAG;

    //刷新广播
    private RefreshReceiver refreshReceiver;
    private LocalBroadcastManager broadcastManager;
    //倒计时
    NetworkErrorViewController countDownHelper;
    //理财标识列表
    private List<String> wealthTypeList = new ArrayList<String>();
    /**
     * Product types routed to the wealth detail screen on click.
     */
    private String[] wealthTypeNames = new String[]{
            "WWN", "MRN", "DMN", "SSN", "YYN", "FLEX"
    };

    //网络慢提示
    private static final long SLOW_NET_THRESHOLD_MS = 3000;
    /**
     * Reset by every doRequest and checked before a slow-network toast is shown.
     */
    boolean slowTipShown = false;

    /**
     * An empty ViewStub gives this fragment no title bar.
     */
    @Override
    public View onCreateTitle(ViewGroup parent) {
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View view) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        // The base initialisation runs only when setupList finds arguments; otherwise the activity
        // is already finishing.
        if (setupList()) {
            super.onInit(view);
        }
    }

    private boolean setupList() {
        boolean success = false;
        Bundle args = getArguments();
        if (args != null) {
            classifyType = args.getString("ClassifyType");
            isDuration = "DURATION".equals(classifyType);
            logTag = logTag + classifyType;
            this.initWealthTypes();
            refreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter("BuyProjectSuccess");
            filter.addAction("com.quatatec.finance.current.invest");
            filter.addAction("com.quatatec.finance.logout");
            filter.addAction("com.quatatec.finance.login");
            filter.addAction("com.quatatec.finance.back.self.refresh");
            // The manager comes from the application context, and the receiver is unregistered in
            // onDestroy.
            broadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
            broadcastManager.registerReceiver(refreshReceiver, filter);

            listView.setVerticalScrollBarEnabled(false);
            listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
            // The same ui_24 dimension serves as both the gap between rows and the side padding.
            int padding = mActivity.getResources().getDimensionPixelSize(R.dimen.ui_24);
            listView.setDividerHeight(padding);
            listView.setPadding(padding, 0, padding, 0);
            // The header is added before setAdapter, which ListView requires on versions before
            // API 19; it also shifts item positions by one in onItemClick.
            listView.addHeaderView(View.inflate(mActivity,
                    R.layout.fragment_invest_page_empty_header, null));
            listView.setHeaderDividersEnabled(false);
            if (isDuration) {
                normAdapter = new ClassifyNormProductAdapter(mActivity);
                normAdapter.setTypeText(classifyType);
                setAdapter(normAdapter);
            } else {
                productAdapter = new ClassifyProductAdapter(mActivity);
                productAdapter.setTypeName(classifyType);
                setAdapter(productAdapter);
            }

            listView.setOnItemClickListener(this);
            success = true;
        } else {
            mActivity.finish();
        }

        return success;
    }

    private void initWealthTypes() {
        // Arrays.asList gives a fixed-size list view over the array, which is only searched with
        // contains.
        wealthTypeList = Arrays.asList(wealthTypeNames);
    }

    @Override
    protected void doRequest(int type, int page) {
        super.doRequest(type, page);
        // Each new request allows the slow-network toast again.
        slowTipShown = false;
        if (isDuration) {
            // Shows the empty view only while the adapter has no items; handleListResponse later
            // switches to content when a page arrives.
            tryShowEmpty(normAdapter.getCount() != 0 ? false : true);
        } else {
            tryShowEmpty(productAdapter.getCount() != 0 ? false : true);
        }
        fetchPage(page);
    }

    private void tryShowEmpty(boolean isEmpty) {
        if (isEmpty) {
            getBaseViewContainer().showEmptyDefault();
        }
    }

    protected void fetchPage(int pageIndex) {
        ListRefreshEvents.ListResponseEvent event;
        if (isDuration) {
            event = new MessageEvent.ClassifyNormProductCommListResponseEvent();
        } else {
            event = new MessageEvent.ClassifyProductCommListResponseEvent();
        }
        // The tag lets each fragment instance pick out its own responses, since events of every
        // category reach every subscribed instance.
        event.tag = classifyType;
        EventCallback<ListRefreshEvents.ListResponseEvent> callback =
                new EventCallback<ListRefreshEvents.ListResponseEvent>(event);

        // "ALL" loads every project, "DURATION" uses the list endpoint, and any other category
        // uses the by-type page endpoint.
        if ("ALL".equals(classifyType)) {
            InvestApi.fetchProjectsPage(callback, pageIndex, PAGE_SIZE);
        } else {
            if ("DURATION".equals(classifyType)) {
                InvestApi.fetchProjectsListByType(callback, pageIndex, PAGE_SIZE, classifyType);
            } else {
                InvestApi.fetchProjectsPageByType(callback, pageIndex, PAGE_SIZE, classifyType);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(MessageEvent.ClassifyProductCommListResponseEvent event) {
        // Events tagged for another category are only logged; a null classifyType rejects them
        // all.
        if (classifyType != null && classifyType.equals(event.tag)) {
            super.onListResponse(event);
        } else {
            Logger.debug(logTag, "误入tag：" + classifyType + ",hashcode:" + hashCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(MessageEvent.ClassifyNormProductCommListResponseEvent event) {
        if (classifyType != null && classifyType.equals(event.tag)) {
            super.onListResponse(event);
        } else {
            Logger.debug(logTag, "误入tag：" + classifyType + ",hashcode:" + hashCode());
        }
    }

    /**
     * Cancels by class name, which every instance of this fragment shares.
     */
    protected void cancelPendingRequest() {
        ContentApi.cancelRequest(getClass().getSimpleName());
    }

    @Override
    protected boolean handleListResponse(int type, String url, int state, Object data, int code, Request request, Map<String, String> headers) {
        Response result = (Response) data;
        if (isDuration) {
            // A null list returns true without touching the adapter, so the empty view from
            // doRequest stays up.
            AllNormProjectsResonse response = (AllNormProjectsResonse) result.data;
            normProjects = response.list;
            if (response.list == null)
                return true;

            // The value from request.getTimestamp() is treated as the elapsed request time in
            // milliseconds.
            showSlowNetTipForNorm(request.getTimestamp(), normProjects);
            // Type 2 appends a further page; any other type replaces the items and scrolls back to
            // the top below.
            if (type == 2) {
                normAdapter.appendItems(normProjects);
            } else {
                normAdapter.setItems(normProjects);
            }
        } else {
            AllProjectsResonse response = (AllProjectsResonse) result.data;
            this.projects = response.list;
            if (response.list == null)
                return true;

            showSlowNetTip(request.getTimestamp(), this.projects);
            if (type == 2) {
                productAdapter.appendItems(this.projects);
            } else {
                productAdapter.setItems(this.projects);
            }
        }

        if (type != 2) {
            listView.setSelection(0);
        }
        // takes down the empty view that doRequest put up while the page was on its way
        getBaseViewContainer().showContent();

        return true;
    }

    /**
     * 显示网络慢提示,条件：
     * 1.网络耗时超过稿定阈值
     * 2.列表中含有倒计时项目
     *
     * @param costTime 网络耗时
     * @param list 列表
     */
    private void showSlowNetTip(long costTime, ArrayList<Project> list) {
        // Below 3000 ms, or once the toast is marked shown, nothing is checked; otherwise at most
        // one toast is shown, because the loop breaks after it.
        if (costTime < SLOW_NET_THRESHOLD_MS || slowTipShown) {
            return;
        }
        try {
            for (Project project : list) {
                // A null or non-numeric status throws here, and the catch below ends the scan
                // without a toast.
                Integer status = Integer.valueOf(project.status);
                String projectType = project.type;
                // Only AXN and COMMON projects can trigger the toast.
                if (!"AXN".equals(projectType) && !"COMMON".equals(projectType)) {
                    continue;
                }
                // Status 1 with opening time still ahead means the list holds a project that is
                // counting down.
                if (status == 1
                        && CommonUtils.getRemainingSeconds(project.startInvestingTime) > 0) {
                    ToastUtils.showToast(getActivity(), getString(R.string.slow_net_countdowntime_tip));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示网络慢提示，仅适用DURATION列表,条件：
     * 1.网络耗时超过稿定阈值
     * 2.列表中含有倒计时项目
     *
     * @param costTime 网络耗时
     * @param list 列表
     */
    private void showSlowNetTipForNorm(long costTime, ArrayList<NormProject> list) {
        if (costTime < SLOW_NET_THRESHOLD_MS || slowTipShown) {
            return;
        }
        try {
            for (NormProject project : list) {
                // A null status throws when it is unboxed in the comparison below, and the catch
                // below ends the scan.
                Integer status = project.status;
                if (!"DURATION".equals(project.type)) {
                    continue;
                }
                if (status == 1
                        && CommonUtils.getRemainingSeconds(project.startInvestingTime) > 0) {
                    ToastUtils.showToast(getActivity(), getString(R.string.slow_net_countdowntime_tip));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The trace enter and exit calls are paired on both paths, including a click on the
        // header.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The adapter is read from the list, so positions count the header; the header wrapper
        // returns null for the header row, which takes the first branch.
        Object itemObject = listView.getAdapter().getItem(position);
        if (itemObject == null) {
            NBSEventTraceEngine.onItemClickExit();
        } else {
            if (isDuration) {
                selectedNormProject = (NormProject) itemObject;
            } else {
                selectedProject = (Project) itemObject;
            }
            Logger.debug(logTag, "project-id:" + selectedProject.id);

            // The checks run in order and the first matching type wins; every branch but the
            // DURATION one reads selectedProject, and each screen is started with request code
            // 101.
            if ("CURRENT".equals(selectedProject.type) || "CURRENT2".equals(selectedProject.type)) {
                //活期
                CurrentProductHomeActivity.start(
                        getActivity(),
                        selectedProject.id,
                        selectedProject.type,
                        selectedProject.name, 101);
            } else if ("MMN".equals(selectedProject.type)) {
                MonthlyProductHomeActivity.start(getActivity(), selectedProject.id, selectedProject.typeName, 101);
            } else if ("COUPON".equals(selectedProject.type)) {
                CupponProjectDetailActivity.start(getActivity(), selectedProject.id, selectedProject.type, selectedProject.name, 101);
            } else if (wealthTypeList.contains(selectedProject.type)) {
                WealthDetailInfoActivity.start(getActivity(), selectedProject.id, selectedProject.typeName, 101);
            } else if ("DURATION".equals(selectedNormProject.type)) {
                DepositContinueDetailActivity.start(getActivity(), selectedNormProject.id + "", selectedNormProject.type, selectedNormProject.shortName, 101);
            } else {
                GeneralProjectDetailActivity.start(getActivity(), selectedProject.id, selectedProject.type, selectedProject.typeName, 101);
            }

            NBSEventTraceEngine.onItemClickExit();
        }
    }

    @Override
    public void onDestroyView() {
        // The product adapter is null-checked because setupList may have finished the activity
        // before creating it.
        if (isDuration) {
            normAdapter.stopCountDown();
        } else if (productAdapter != null) {
            productAdapter.stopCountDown();
        }


        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is non-null only if setupList ran with arguments, and only then was it
        // registered.
        if (null != refreshReceiver) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }

        if (null != countDownHelper) {
            countDownHelper.unregister();
        }
    }

    //广播，收到后刷新页面
    class RefreshReceiver extends BroadcastReceiver {
        // fragment reloaded by the refresh task
        final CommClassifyProductFragment owner = CommClassifyProductFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到广播刷新页面
            Logger.info(logTag, "onReceive");
            handler.post(new ReloadTask(this, getActivity()));
        }
    }
}
