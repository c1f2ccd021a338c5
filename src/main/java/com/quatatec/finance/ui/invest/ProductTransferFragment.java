/*
 * Shows a paged, filterable list of products for one classification and opens the matching detail
 * screen when a row is tapped. Each instance builds a tag from the base simpleName and its hash
 * code. Requests carry that tag, responses are matched against it, and reloadWithFilter cancels by
 * it before clearing the list and asking for page 1. Responses arrive on the main thread through
 * EventBus and pass through the base onListResponse into handleListResponse, which may show a
 * slow-network toast before replacing or appending rows. A local broadcast receiver is registered
 * in onCreateContentView and unregistered in onDestroy; it posts a refresh task when any of five
 * actions is broadcast.
 */
package com.quatatec.finance.ui.invest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.AllProjectsResonse;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.invest.adapter.ClassifyProductAdapter;
import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity;
import com.quatatec.finance.ui.invest.monthly.MonthlyProductHomeActivity;
import com.quatatec.finance.ui.invest.wealth.WealthDetailInfoActivity;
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
 * 类型翻页通用类
 */
@NBSInstrumented
public class ProductTransferFragment extends XNListFragment implements AdapterView.OnItemClickListener {


    /**
     * Rows requested per page; doRequest passes this value with each page index.
     */
    private static final int PAGE_SIZE = 10;

    //请求耗时超过3秒且有项目倒计时未结束时，提示网络较慢
    private static final long SLOW_NET_THRESHOLD_MS = 3000;

    /**
     * Set from getActivity() in onCreateContentView. initList uses it for the adapter and the
     * dimension lookup, so it is null before that point.
     */
    private Context context;//上下文


    /* The Classification of products */
    private String classifyType;

    /* The request tag used to match response events */
    private String tag;

    private ClassifyProductAdapter adapter;

    private ProductTransferReceiver receiver;

    private LocalBroadcastManager broadcastManager;

    //为true时不再显示慢网提示
    boolean tipShown;

    /**
     * Empty until onCreateContentView replaces it with a fixed-size list view of wealthTypeCodes.
     * onItemClick checks it to pick the wealth detail screen.
     */
    private List<String> wealthTypes;

    //理财需要显示的类型
    private String[] wealthTypeCodes = new String[]{
            "WWN",
            "MRN",
            "DMN",
            "SSN",
            "YYN",
            "FLEX"
    };

    /*
     * 查询条件
     */
    //查询条件
    private String filterType;

    //查询条件的值
    private String filterValue;


    public ProductTransferFragment() {
        super();
        // Every constructor sets the same tag form and an empty wealthTypes list. Only the
        // two-string constructor also keeps filter values, which onInit then applies.
        tag = simpleName + hashCode();
        wealthTypes = new ArrayList<>();
    }


    public ProductTransferFragment(String filterType, String filterValue) {
        super();
        tag = simpleName + hashCode();
        this.filterType = filterType;
        this.filterValue = filterValue;
        wealthTypes = new ArrayList<>();
    }

    /**
     * The arguments are not stored, so the result is the same as with the no-argument constructor.
     */
    public ProductTransferFragment(Object... args) {
        super();
        tag = simpleName + hashCode();
        wealthTypes = new ArrayList<>();
    }

    @Override
    public void onInit(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.classifyType = bundle.getString("ClassifyType");
        }

        // The first page is requested with whatever filter the constructor kept, which is null for
        // both values in the other constructors. ClassifyType is read from the arguments first
        // because doRequest sends it.
        reloadWithFilter(filterType, filterValue);
    }


    /**
     * 按筛选条件重新加载列表
     */
    public void reloadWithFilter(String filter, String filterValue) {
        // Cancels in-flight requests under this instance's tag so a late page from the old filter
        // cannot land after the list is cleared.
        InvestApi.cancelRequest(this.tag);

        this.filterType = filter;
        this.filterValue = filterValue;

        showContent();

        //滚动到第一条
        listView.smoothScrollToPosition(0);

        //清空，然后请求第一页
        adapter.clearItems();
        // This needs listView and adapter from onCreateContentView. Because the adapter has just
        // been cleared, doRequest shows the loading view for this first page.
        requestPage(1);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();
        getBaseViewContainer().setTitleBarHidden(true);

        loadWealthTypes();

        initList(inflater);

        receiver = new ProductTransferReceiver();
        // One receiver listens for five actions on the application-wide LocalBroadcastManager. It
        // must be unregistered in onDestroy, because the manager keeps a reference to it.
        IntentFilter filter = new IntentFilter("BuyProjectSuccess");
        filter.addAction("com.quatatec.finance.current.invest");
        filter.addAction("com.quatatec.finance.logout");
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.back.self.refresh");
        broadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        broadcastManager.registerReceiver(receiver, filter);
        return view;
    }

    private void initList(LayoutInflater inflater) {
        adapter = new ClassifyProductAdapter(context);
        listView.setDivider(new ColorDrawable(0));

        // One dimension value serves as both the gap between cards, drawn by the transparent
        // ColorDrawable(0) divider, and the left and right padding.
        int dp = context.getResources().getDimensionPixelSize(R.dimen.ui_24);
        listView.setDividerHeight(dp);
        listView.setPadding(dp, 0, dp, 0);
        // The empty header shifts adapter positions by one, which is why onItemClick reads items
        // through listView.getAdapter() instead of adapter.
        listView.addHeaderView(inflater.inflate(R.layout.fragment_invest_page_empty_header, null));
        listView.setHeaderDividersEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    /**
     * 加载所有的理财类型
     */
    private void loadWealthTypes() {
        wealthTypes = Arrays.asList(wealthTypeCodes);
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return new ViewStub(getActivity());
    }

    @Override
    protected void doRequest(int type, int pageIndex) {
        super.doRequest(type, pageIndex);
        // The loading view appears only when no rows are shown, that is, on first load or after
        // reloadWithFilter has cleared the adapter. Load-more pages keep the existing rows
        // visible.
        if (adapter.getCount() == 0) {
            getBaseViewContainer().showLoading();
        }

        MessageEvent.ClassifyProductCommListResponseEvent event = new MessageEvent.ClassifyProductCommListResponseEvent();
        // The tag goes on the response event, for matching in proccessNewsResponse. It also goes
        // to fetchFilteredProjects, so that cancelRequest in reloadWithFilter can find the
        // request.
        event.tag = tag;
        InvestApi.fetchFilteredProjects(new EventCallback<MessageEvent.ClassifyProductCommListResponseEvent>(event), pageIndex, PAGE_SIZE, classifyType, filterType, filterValue, tag);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(MessageEvent.ClassifyProductCommListResponseEvent event) {
        // EventBus delivers this event type to every registered subscriber, so another instance
        // with a different tag also receives it. Such events are logged with this instance's tag
        // and dropped.
        if (!this.tag.equals(event.tag)) {
            Logger.debug(simpleName, "误入tag:" + tag);
            return;
        }
        super.onListResponse(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The header added in initList carries no data, so tapping it yields null and the method
        // returns early.
        Project data = (Project) listView.getAdapter().getItem(position);
        if (data == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // Routing by type: CURRENT or CURRENT2 goes to the current-product home, MMN to the
        // monthly home, COUPON to the coupon detail, any code in wealthTypeCodes (such as FLEX) to
        // the wealth detail, and everything else to the general detail. Each screen starts with
        // request code 101.
        if ("CURRENT".equals(data.type) || "CURRENT2".equals(data.type)) {
            CurrentProductHomeActivity.start(getActivity(), data.id, data.type, data.name, 101);
        } else if ("MMN".equals(data.type)) {
            MonthlyProductHomeActivity.start(getActivity(), data.id, data.typeName, 101);
        } else if ("COUPON".equals(data.type)) {
            //加息劵
            CupponProjectDetailActivity.start(getActivity(), data.id, data.type, data.name, 101);
        } else if (wealthTypes.contains(data.type)) {
            WealthDetailInfoActivity.start(getActivity(), data.id, data.typeName, 101);
        } else {
            GeneralProjectDetailActivity.start(getActivity(), data.id, data.type, data.typeName, 101);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected boolean handleListResponse(int type, String tag, int resultCode, Object data, int clientErrorCode, Request request, Map<String, String> _customParams) {
        Response response = (Response) data;
        AllProjectsResonse projectResultResonse = (AllProjectsResonse) response.data;
        // A null list skips both the tip check and the adapter update, but the method still
        // returns true.
        if (projectResultResonse.list != null) {
            ArrayList<Project> projects = projectResultResonse.list;
            // The tip check runs before the adapter changes and does not alter the projects.
            showSlowNetTipIfNeeded(request.getTimestamp(), projects);

            // 2: 加载更多
            if (type == 2) {
                // Type 2 (load more) appends; any other type replaces all rows with this page.
                adapter.appendItems(projects);
            } else {
                adapter.setItems(projects);
            }
        }
        return true;
    }

    /**
     * 慢网提示
     *
     * @param timeCost 请求的耗时
     * @param projects 请求响应产品列表
     */
    private void showSlowNetTipIfNeeded(long timeCost, ArrayList<Project> projects) {
        //请求耗时超过3秒且有项目倒计时未结束时，提示网络较慢
        if (timeCost >= SLOW_NET_THRESHOLD_MS && !tipShown) {
            //如果所有项目倒计时都已经结束了，则不显示提示
            try {

                // The first AXN or COMMON project with status 1 and a positive remaining countdown
                // shows the toast and returns, so one response yields at most one toast. Example:
                // a passed value of 3500 with one COMMON project at status "1" and 120 seconds
                // left shows the toast; a value of 2999 shows nothing.
                for (Project p : projects) {
                    // A status that is not an integer throws NumberFormatException, which is
                    // caught below and ends the scan without a toast.
                    Integer status = Integer.valueOf(p.status);
                    String type = p.type;
                    if (("AXN".equals(type) || "COMMON".equals(type)) && status == 1) {
                        long countdownSeconds = CommonUtils.getRemainingSeconds(p.startInvestingTime);

                        if (countdownSeconds > 0) {
                            ToastUtils.showToast(getActivity(), getString(R.string.slow_net_countdowntime_tip));
                            return;
                        }

                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // Pairs with registerReceiver in onCreateContentView; receiver is null if the content
            // view was never created.
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * 刷新广播接收器
     */
    class ProductTransferReceiver extends BroadcastReceiver {
        // fragment reloaded by the refresh task
        final ProductTransferFragment owner = ProductTransferFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.verbose(simpleName, "onReceive");
            // The work is posted to the fragment's handler instead of being done inside onReceive.
            // ReceiverRefreshTask receives this receiver, whose owner field points back at the
            // fragment.
            handler.post(new ReceiverRefreshTask(this, getActivity()));
        }
    }
}
