/*
 * Shows one category of investable products as a paged, pull-to-refresh list and opens the
 * matching detail screen when an item is tapped. The category comes from the "ClassifyType"
 * argument. The value "DURATION" switches the fragment to NormProject items, a
 * ClassifyNormProductAdapter and BankResponse116 events; every other value uses Project items, a
 * ClassifyProductAdapter and BankResponse117 events. doRequest sends the page request with the
 * category as the event tag, the event-bus subscribers accept only responses carrying that tag and
 * pass them to the base class, and onResponseSuccess fills or extends the adapter. Local
 * broadcasts such as purchase, login and logout reload the list through InvestRefreshReceiver and
 * InvestRefreshTask.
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
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.invest.adapter.ClassifyNormProductAdapter;
import com.quatatec.finance.ui.invest.adapter.ClassifyProductAdapter;
import com.quatatec.finance.ui.invest.coupon.ProjectInvestActivity;
import com.quatatec.finance.ui.invest.current.CurrentProjectDetailActivity;
import com.quatatec.finance.ui.invest.detail2.InvestDetailActivity3;
import com.quatatec.finance.ui.invest.detail3.InvestDetailActivity;
import com.quatatec.finance.ui.invest.detail4.NormProjectDetailActivity;
import com.quatatec.finance.ui.other.NetworkErrorViewController;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class InvestListFragment2 extends BaseListFragment implements AdapterView.OnItemClickListener {

    /**
     * Listens for the refresh broadcasts; it is registered in initViews and unregistered in
     * onDestroy.
     */
    private InvestRefreshReceiver refreshReceiver;

    private LocalBroadcastManager broadcastManager;

    NetworkErrorViewController loader;

    /**
     * Number of items requested per page by every endpoint fetchPage calls.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Last list received in Project mode, kept after it has been handed to the adapter.
     */
    private ArrayList<Project> projects;
    private ClassifyProductAdapter projectAdapter;
    private ClassifyNormProductAdapter durationAdapter;

    private ArrayList<NormProject> normProjects;

    /**
     * True only when classifyType is exactly "DURATION". It is fixed in initViews and decides the
     * adapter, the event type and the item class everywhere else.
     */
    private boolean isDuration;

    private String classifyType;

    /**
     * Both selections start as empty objects, so onItemClick can read their type fields before any
     * item of that kind has been tapped.
     */
    private NormProject selectedNormProject = new NormProject();

    private Project selectedProject = new Project();
    /**
     * Logging tag: the base logTag at construction, with classifyType appended in initViews.
     */
    public String classifyLogTag;


    /**
     * Product types that onItemClick routes to NormProjectDetailActivity; initDurationTypes fills
     * it from durationTypeArray.
     */
    private List<String> durationTypes;
    private String[] durationTypeArray = new String[]{"WWN", "MRN",
            "DMN", "SSN", "YYN", "FLEX"};


    public InvestListFragment2() {
        durationTypes = new ArrayList<String>();
        classifyLogTag = logTag;
    }

    /**
     * Threshold (3000) compared against request.getTimestamp() in both slow-network tip methods.
     */
    private static final long SLOW_NET_THRESHOLD = 3 * 1000;


    /**
     * While true, the slow-network tip is skipped. InvestRefreshTask sets it before a
     * broadcast-driven reload, and doRequest sets it back to false.
     */
    boolean timedOut = false;
    private static final int MAX_PAGE_SIZE = 30;

    /**
     * Shows one toast when the request timestamp value is at least 3000, timedOut is false, and
     * some AXN or COMMON project has status 1 with positive remaining seconds before
     * startInvestingTime. Example: timestamp 3500 and one COMMON project with status 1 and 60
     * seconds remaining shows the tip once, and the break stops further checks. Any exception
     * while reading the projects is printed and the tip is skipped.
     */
    private void showSlowNetTip(long timestamp, ArrayList<Project> _projects) {
        if ((timestamp >= SLOW_NET_THRESHOLD) && !timedOut) {
            try {
                for (Project p : _projects) {
                    Integer status = Integer.valueOf(p.status);
                    String type = p.type;
                    if (("AXN".equals(type) || "COMMON".equals(type)) && (status == 1) && CommonUtils.getRemainingSeconds(p.startInvestingTime) > 0) {
                        ToastUtil.showToast(getActivity(), getString(R.string.slow_net_countdowntime_tip));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the loading state only for an empty list; a non-empty list stays visible while the
     * request runs.
     */
    private void toggleEmptyView(boolean isEmpty) {
        if (isEmpty) {
            getBaseViewContainer().showLoading();
        }
    }

    /**
     * Same check as showSlowNetTip, but for NormProject items, and only the "DURATION" type
     * qualifies.
     */
    private void showSlowNetTipForDuration(long timestamp, ArrayList<NormProject> _projects) {
        if ((timestamp >= SLOW_NET_THRESHOLD) && !timedOut) {
            try {
                for (NormProject p : _projects) {
                    Integer status = p.status;
                    String type = p.type;
                    if (("DURATION".equals(type)) && (status == 1) && CommonUtils.getRemainingSeconds(p.startInvestingTime) > 0) {
                        ToastUtil.showToast(getActivity(), getString(R.string.slow_net_countdowntime_tip));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInit(View rootView) {
        // The base initialisation runs only when initViews succeeds; without arguments the
        // activity is finished instead.
        getBaseViewContainer().setPullRefreshEnabled(true);
        boolean ready = initViews();
        if (ready) {
            super.onInit(rootView);
        }
    }

    private boolean initViews() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            classifyType = bundle.getString("ClassifyType");
            isDuration = "DURATION".equals(classifyType);
        } else {
            // No arguments means no category. The host activity is closed, and returning false
            // tells onInit to skip super.onInit.
            mActivity.finish();
            return false;
        }
        ;

        // Appending the category tells apart the log lines of several instances of this fragment.
        classifyLogTag = classifyLogTag + classifyType;
        initDurationTypes();

        // The five actions (purchase success, current invest, logout, login, self refresh) all
        // trigger the same reload. The receiver is registered with the application context's
        // LocalBroadcastManager and removed in onDestroy.
        refreshReceiver = new InvestRefreshReceiver();
        IntentFilter refreshIntentFilter = new IntentFilter(
                "BuyProjectSuccess");
        refreshIntentFilter.addAction("com.quatatec.finance.current.invest");
        refreshIntentFilter.addAction("com.quatatec.finance.logout");
        refreshIntentFilter.addAction("com.quatatec.finance.login");
        refreshIntentFilter.addAction("com.quatatec.finance.back.self.refresh");
        broadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        broadcastManager.registerReceiver(refreshReceiver, refreshIntentFilter);

        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // The ui_24 dimension is both the gap between cards and the left and right padding, so the
        // vertical and horizontal gaps match.
        int dividerHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.ui_24);
        listView.setDividerHeight(dividerHeight);
        listView.setPadding(dividerHeight, 0, dividerHeight, 0);

        // The empty header takes list position 0, and onItemClick relies on getItem returning null
        // for it.
        View headerView = View.inflate(mActivity, R.layout.fragment_invest_page_empty_header, null);
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);

        // Only one of the two adapters is created; the other field stays null for the life of the
        // fragment.
        if (isDuration) {
            durationAdapter = new ClassifyNormProductAdapter(mActivity);
            durationAdapter.setTypeText(classifyType);
            setAdapter(durationAdapter);
        } else {
            projectAdapter = new ClassifyProductAdapter(mActivity);
            projectAdapter.setTypeName(classifyType);
            setAdapter(projectAdapter);
        }

        listView.setOnItemClickListener(this);

        return true;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by durationTypeArray.
     */
    private void initDurationTypes() {
        durationTypes = Arrays.asList(durationTypeArray);
    }

    @Override
    public View onCreateTitle(ViewGroup rootView) {
        // An empty ViewStub stands in for a title bar, so the fragment shows no title of its own.
        return new ViewStub(getActivity());
    }

    /**
     * Cancels the ContentApi requests tagged with this class's simple name.
     */
    protected void cancelRequest() {
        ContentApi.cancelRequest(getClass().getSimpleName());
    }

    /**
     * Chooses the event class from isDuration and the endpoint from classifyType. "ALL" uses
     * fetchProjectsList, "DURATION" uses fetchProjectsListByType, and any other category uses
     * fetchProjectsPageByType, each with PAGE_SIZE 10. Example: "DURATION" produces a
     * BankResponse116 tagged "DURATION".
     */
    protected void fetchPage(int pageIndex) {

        HttpTypes.SimpleResponse event;
        if (isDuration) {
            event = new BankCardEvents.BankResponse116();
        } else {
            event = new BankCardEvents.BankResponse117();
        }
        // The tag lets the subscribers below drop responses meant for another category's instance.
        event.tag = classifyType;
        ResponseEventDispatcher<HttpTypes.SimpleResponse> dispatcher = new ResponseEventDispatcher(event);
        if ("ALL".equals(classifyType)) {
            InvestApi.fetchProjectsList(dispatcher, pageIndex, PAGE_SIZE);
        } else {
            if ("DURATION".equals(classifyType)) {
                InvestApi.fetchProjectsListByType(dispatcher, pageIndex, PAGE_SIZE, classifyType);
            } else {
                InvestApi.fetchProjectsPageByType(dispatcher, pageIndex, PAGE_SIZE, classifyType);
            }
        }
    }

    @Override
    protected void doRequest(int requestType, int pageIndex) {
        super.doRequest(requestType, pageIndex);

        timedOut = false;
        if (isDuration) {
            toggleEmptyView(durationAdapter.getCount() == 0);
        } else {
            toggleEmptyView(projectAdapter.getCount() == 0);
        }

        fetchPage(pageIndex);
    }


    /**
     * Casts the payload according to the mode. requestType 2 appends the page; any other type
     * replaces the items and then scrolls back to the top. A null list leaves the adapter
     * untouched and still reports success.
     */
    @Override
    protected boolean onResponseSuccess(int requestType,
                                        String url, int httpCode, Object data, int state,
                                        Request request, Map<String, String> headers) {

        Response resp = (Response) data;

        if (isDuration) {
            AllNormProjectsResonse allNormProjectsResonse = (AllNormProjectsResonse) resp.data;
            normProjects = allNormProjectsResonse.list;

            if (normProjects == null) {
                return true;
            } else {
                showSlowNetTipForDuration(request.getTimestamp(), normProjects);

                if (requestType == 2) {
                    durationAdapter.appendItems(normProjects);
                } else {
                    durationAdapter.setItems(normProjects);
                }

            }
        } else {
            AllProjectsResonse allProjectsResonse = (AllProjectsResonse) resp.data;
            projects = allProjectsResonse.list;

            if (allProjectsResonse.list == null) {
                return true;
            } else {
                showSlowNetTip(request.getTimestamp(), projects);
                if (requestType == 2) {
                    projectAdapter.appendItems(projects);
                } else {
                    projectAdapter.setItems(projects);
                }
            }
        }
        // 滚动到第一项上
        if (requestType != 2) {
            listView.setSelection(0);
        }

        return true;
    }

    /**
     * onReceive posts an InvestRefreshTask on the base handler. owner is how that task reaches
     * this fragment.
     */
    class InvestRefreshReceiver extends BroadcastReceiver {
        // fragment reloaded by the refresh task
        final InvestListFragment2 owner = InvestListFragment2.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log(classifyLogTag, "onReceive");
            handler.post(new InvestRefreshTask(this, getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initViews returned early, before registering the
        // receiver.
        if (refreshReceiver != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
        if (loader != null) {
            loader.unregister();
        }
    }


    @Override
    public void onDestroyView() {
        // Stops the adapter's countdown before the view goes away. In Project mode the adapter is
        // null if initViews returned early.
        if (isDuration) {
            durationAdapter.stopCountDown();
        } else if (projectAdapter != null) {
            projectAdapter.stopCountDown();
        }
        super.onDestroyView();
    }

    /**
     * Positions come from the header-wrapped adapter, so position 0 is the empty header and yields
     * null. The tapped item is stored according to the mode, then the branches are tested in
     * order: CURRENT or CURRENT2, MMN, COUPON, a type in durationTypes, DURATION (read from
     * selectedNormProject), COMMON or TRANSFER ignoring case, and otherwise the detail2 screen.
     * Example: a Project of type "SSN" opens NormProjectDetailActivity. Every path ends with
     * onItemClickExit, which closes the trace begun by onItemClickEnter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Object object = listView.getAdapter().getItem(position);
        if (object == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        if (isDuration) {
            selectedNormProject = (NormProject) object;
        } else {
            selectedProject = (Project) object;
        }
        Logger.d(classifyLogTag, "project-id:" + selectedProject.id);

        if ("CURRENT".equals(selectedProject.type) || "CURRENT2".equals(selectedProject.type)) {
            CurrentProjectDetailActivity.launchForResult(getActivity(), selectedProject.id, selectedProject.type, selectedProject.name, 101);
        } else if ("MMN".equals(selectedProject.type)) {
            InvestDetailActivity.start(getActivity(), selectedProject.id, selectedProject.typeName, 101);
        } else if ("COUPON".equals(selectedProject.type)) {
            ProjectInvestActivity.start(getActivity(), selectedProject.id, selectedProject.type, selectedProject.name, 101);
        } else if (durationTypes.contains(selectedProject.type)) {
            NormProjectDetailActivity.launch(getActivity(), selectedProject.id, selectedProject.type, selectedProject.name, 101);
        } else if ("DURATION".equals(selectedNormProject.type)) {
            com.quatatec.finance.ui.invest.detail.InvestDetailActivity.launch(getActivity(),
                    selectedNormProject.id + "", selectedNormProject.type, selectedNormProject.shortName, 101);
        } else if ("COMMON".equalsIgnoreCase(selectedProject.type) || "TRANSFER".equalsIgnoreCase(selectedProject.type)) {
            InvestDetailActivity3.start(getActivity(), selectedProject.id + "", selectedProject.type, selectedProject.name, 101);
        } else {
            // 0x65 equals 101, the request code used by the other branches.
            com.quatatec.finance.ui.invest.detail2.InvestDetailActivity.start(getActivity(), selectedProject.id, selectedProject.type, selectedProject.typeName, 0x65);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Accepts a BankResponse116 only when its tag equals this instance's category. Any other
     * response is logged with this instance's hash code and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(BankCardEvents.BankResponse116 response) {
        if (classifyType != null && classifyType.equals(response.tag)) {
            super.onResponse(response);
        } else {
            Logger.d(classifyLogTag, "误入tag：" + classifyType + ",hashcode:" + hashCode());
        }
    }

    /**
     * The same tag filter for BankResponse117, the event used in Project mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(BankCardEvents.BankResponse117 response) {
        if (classifyType != null && classifyType.equals(response.tag)) {
            super.onResponse(response);
        } else {
            Logger.d(classifyLogTag, "误入tag：" + classifyType + ",hashcode:" + hashCode());
        }
    }
}
