/*
 * Shows the net-loan product page as a ListView whose body is always empty: every section is built
 * into one header LinearLayout, with a risk-warning footer below it. loadData sends the query, and
 * proccessListResponse receives the BankResponse46 event on the main thread. onResponseSuccess
 * then rebuilds the header by sending each category, by dataType, to a recommend carousel,
 * horizontal strip, vertical list or card section. A load starts when the fragment becomes
 * visible, retried every 100 ms through RefreshRunnable until onInit has run, and again on login
 * and logout broadcasts through LoginReceiver. isRequesting blocks new loads while one is running,
 * and text that arrives before its view exists is kept in pendingRisk or pendingDesc.
 */
package com.quatatec.finance.ui.financial.netloan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.FinancialApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.api.model.financial.InvestCategory;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentCategory;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentResponse;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse46;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.financial.HeaderTipController;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.CountDownTextView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网贷类的Fragment。
 */
public class NetLoanFragment extends BaseListFragment {

    /** 用来跳转到P2P里面去 **/
    public static final String p2pUrl = "demoapp://app.example/FINANCIAL_MODULE?section=P2P";

    /**
     * Backs the list body; CategoryListAdapter reports zero rows, so the list shows only the
     * header and footer views added in onResponseSuccess.
     */
    private BaseAdapter adapter = new CategoryListAdapter(getActivity());
    
    /**
     * Binder for the latest vertical category; addVerticalCategory drops it whenever it inflates a
     * fresh title view, so each vertical section gets its own binder.
     */
    private GeneralProductBinder verticalHelper;
    
    /**
     * Holds every category section; created and attached as a list header once, then emptied and
     * refilled on each successful response.
     */
    private LinearLayout headerLayout;

    /**
     * Set in onInit; until it is true, loadIfVisible only schedules another check instead of
     * loading.
     */
    private boolean initialized;
    
    /** 底部风险提示 **/
    private LinearLayout footerLayout;

    /**
     * Null until the footer is inflated; showRiskRemind uses this to choose between setting the
     * text and keeping it in pendingRisk.
     */
    private TextView riskText;

    /**
     * Risk text that arrived before the footer existed, applied when addFooterWarning builds it.
     */
    private String pendingRisk;

    /**
     * Current vertical-section title; reused only while it has no parent.
     */
    private View titleView;

    /**
     * Inflated once and reused across refreshes; it is re-added to headerLayout after
     * removeAllViews detaches it.
     */
    private View recommendView;

    /**
     * Created on the first card category and shared by every later one.
     */
    private NetLoanSectionBinder categoryHelper;

    /** 是否对用户可见 **/
    public boolean visibleToUser;
    
    /**
     * P2P description received while financialHelper was still null.
     */
    private String pendingDesc;

    /**
     * Inflated once and reused across refreshes, like recommendView.
     */
    private View horizontalView;
    
    private HorizontalProductBinder horizontalHelper;
    
    public HeaderTipController financialHelper;
    
    /** 轮播产品 **/
    private RecommendPagerHelper recommendHelper;

    /**
     * Last parsed response; null means nothing has been shown yet, which makes loadData and
     * loadIfVisible show the loading state.
     */
    private NetLoanFragmentResponse response;

    /**
     * Registered in onResume and unregistered in onDestroy on the local broadcast manager.
     */
    private BroadcastReceiver loginReceiver = new LoginReceiver(this);

    /**
     * 用来接收顶栏的信息
     *
     * @param categories 返回的数据
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTabCategoryRequestDone(final List<InvestCategory> categories) {
        // Only the first category of type P2P is applied; the subscription is sticky, so
        // registering after the list was posted still delivers the last one.
        for (InvestCategory investCategory : categories) {
            if ("P2P".equals(investCategory.type )) {
                applyInvestDesc(investCategory);
                return;
            }
        }
    }

    /**
     * Keeps the text in pendingDesc while financialHelper is null, otherwise shows it right away.
     */
    private void applyInvestDesc(InvestCategory categories) {
        if (financialHelper == null) {
            pendingDesc = categories.desc;
        } else {
            financialHelper.setTipText(categories.desc);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both session actions go to LoginReceiver, which reloads the page after the user logs in
        // or out.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(loginReceiver, filter);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpStatusCode, Object result, int errorCode, Request request, Map<String, String> responseHeaders) {
        // result must be a Response whose data is a NetLoanFragmentResponse; any other type throws
        // ClassCastException here.
        response = (NetLoanFragmentResponse) ((Response) result).data;
        // Missing data counts as failure: returning false makes proccessListResponse call
        // onRequestFailed.
        if (response == null) {
            showErrorTip(null);
            return false;
        }
        // Header and footer are added before setAdapter; older Android ListView versions reject
        // addHeaderView and addFooterView once an adapter is set.
        renderCategories(response.categories);
        addFooterWarning();
        listView.setAdapter(adapter);
        getBaseViewContainer().showContent();
        // Pull-to-refresh is switched on only after a response has been shown.
        getBaseViewContainer().setPullRefreshEnabled(true);
        getBaseViewContainer().showContent();
        return true;
    }


    /**
     * 添加底部风险提示
     */
    private void addFooterWarning() {
        // The footer is built once; later successes skip this block, so the footer is never added
        // to the list twice.
        if (footerLayout == null) {
            footerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.page_footer_warning_layout, null);
            riskText = (TextView) footerLayout.findViewById(R.id.page_footer_warning_text);
            if (pendingRisk != null) {
                riskText.setText(pendingRisk);
            }
            listView.addFooterView(footerLayout);
        }
    }

    private void renderCategories(final List<NetLoanFragmentCategory> categories) {
        // The first call creates the header and attaches it; later calls reuse it.
        if (headerLayout == null) {
            headerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.netloan_fragment_header, null);
            listView.addHeaderView(headerLayout);
        }
        // Clearing first makes each response fully replace the previous sections; reused views
        // such as recommendView and horizontalView are detached here and re-added below.
        headerLayout.removeAllViews();
        for (NetLoanFragmentCategory category : categories) {
            // Null entries are skipped.
            if (category == null) {
                continue;
            }
            // Sections appear in the server's order: 0 is the recommend carousel, 1 the horizontal
            // strip, 2 a vertical list and 3 a card; any other dataType is ignored.
            switch(category.dataType) {
                case 0:
                    addRecommendCategory(category);
                    break;
                case 1:
                    addHorizontalCategory(category);
                    break;
                case 2:
                    addVerticalCategory(category);
                    break;
                case 3:
                    addCategoryCard(category);
                    break;
            }
        }
    }

    private void addCategoryCard(NetLoanFragmentCategory category) {
        // Each card category inflates its own layout, so several cards stack in order.
        LinearLayout cardLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.netloan_fragment_footer, null);
        headerLayout.addView(cardLayout);
        if (categoryHelper == null) {
            categoryHelper = new NetLoanSectionBinder(getActivity());
        }
        final View divider =  LayoutInflater.from(getActivity()).inflate(R.layout.netloan_common_title_layout, null);
        categoryHelper.bindProductList(category, cardLayout, divider);
    }

    private void addRecommendCategory(NetLoanFragmentCategory category) {
        // View and helper are created once and survive refreshes; only the data is bound again.
        if (null == recommendView) {
            recommendView = LayoutInflater.from(getActivity()).inflate(R.layout.netloan_recommend_view_pager, null);
        }
        if (null == recommendHelper) {
            ViewPager pager = (ViewPager) recommendView.findViewById(R.id.netloan_view_pager);
            LinearLayout dotsContainer = (LinearLayout) recommendView.findViewById(R.id.netloan_dot_container);
            recommendHelper = new RecommendPagerHelper(getActivity(), pager, dotsContainer);
        }

        // A null or empty product list leaves the carousel out of the header;
        // RecommendPagerHelper.setProducts relies on getting a non-null list.
        if (category.products != null && category.products.size() > 0) {
            // Parent is null on first use and after headerLayout.removeAllViews, so the view is
            // added once per render.
            if (recommendView.getParent() == null) {
                headerLayout.addView(recommendView);
            }
            recommendHelper.bindCategory(recommendView, category);
            recommendHelper.setProducts(category.products);
        }
    }

    private void addHorizontalCategory(NetLoanFragmentCategory category) {
        if (null == horizontalView) {
            horizontalView = LayoutInflater.from(getActivity()).inflate(R.layout.netloan_common_horizontal_layout, null);
        }
        if (null == horizontalHelper) {
            horizontalHelper = new HorizontalProductBinder(getActivity(),horizontalView);
        }
        // As with the carousel, the strip is added only when it has products and is not already
        // attached.
        if (category.products != null && category.products.size() > 0) {
            if (horizontalView.getParent() == null) {
                headerLayout.addView(horizontalView);
            }
            horizontalHelper.bindCategory(category);
            horizontalHelper.setProducts(category.products);
        }
    }

    private void addVerticalCategory(NetLoanFragmentCategory category) {
        // A title already in the header cannot be added twice, so a second vertical category in
        // the same render gets a new title and a new binder; after removeAllViews the previous
        // title is free again and is reused.
        if (null == titleView || titleView.getParent() != null) {
            titleView = LayoutInflater.from(getActivity()).inflate(R.layout.netloan_common_title_layout, null);
            verticalHelper = null;
        }
        if (null == verticalHelper) {
            verticalHelper = new GeneralProductBinder(getActivity(),headerLayout);
        }
        // The title is bound even without products but is added to the header only when products
        // exist.
        verticalHelper.bindCategory(titleView,category);
        if (category.products != null && category.products.size() > 0) {
            headerLayout.addView(titleView);
            verticalHelper.setProducts(category.products);
        }
    }

    private class CategoryListAdapter extends CommonAdapter {

        public CategoryListAdapter(final Context mContext) {
            super(mContext, 0);
        }

        @Override
        public int getCount() {
            // Always zero rows: the page content lives only in header and footer views.
            return 0;
        }
    }

    @Override
    public void loadData(int offset) {
        // The loading state appears only when nothing is on screen yet, so a refresh keeps the
        // current content visible.
        super.loadData(offset);
        if (response == null) {
            showLoading();
        }
        // The BankResponse46 handed to the dispatcher is the event type that proccessListResponse
        // subscribes to.
        FinancialApi.queryNetLoanFragment(new ResponseEventDispatcher(new BankResponse46()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onInit(View baseView) {
        // cancelRequest must run before loads can start, because it sets initialized, which
        // loadIfVisible waits for.
        cancelRequest();
        showLoading();
    }

    /**
     * Only configures listView (no scroll bar, no divider) and sets initialized; it needs listView
     * to exist already.
     */
    private void cancelRequest() {
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(null);
        initialized = true;
    }

    /** 请求返回，通过UI线程来解析 **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(final BankResponse46 event) {
        String url = event.url;
        int httpStatusCode = event.state;
        Object result = event.result;
        int errorCode = event.type;
        Request request = event.request;
        Map<String, String> responseHeaders = event.headMap;
        // Cleared before any check, so even a dropped or failed response lets the next visibility
        // change or broadcast start a load.
        isRequesting = false;
        // Results for a request already marked finished are dropped without touching the UI.
        if (request.isFinished()) {
            return;
        }
        // A non-empty tip from getErrorTip selects the error path; an empty one means the result
        // is used.
        String errorTip = getErrorTip(getActivity(), httpStatusCode, result, true);
        if (!TextUtils.isEmpty(errorTip)) {
            showErrorTipWithRetry(errorTip);
            getBaseViewContainer().showError(null);
            onRequestFailed(requestType, url, httpStatusCode, errorCode, request);
        } else {
            // finishRefresh ends any pull-to-refresh before the data is applied; a false from
            // onResponseSuccess is reported the same way as a network failure.
            finishRefresh();
            if (onResponseSuccess(requestType, url, httpStatusCode, result, errorCode, request, responseHeaders))
                getBaseViewContainer().showContent();
            else
                onRequestFailed(requestType, url, httpStatusCode, errorCode, request);
        }

    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // Returns an empty ViewStub, so this fragment inflates no title content of its own.
        return new ViewStub(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // visibleToUser tracks the last hint; only becoming visible triggers a load check.
        this.visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    /**
     * Does nothing while a request is running. Before onInit it posts RefreshRunnable, which calls
     * back here after 100 ms, so it keeps polling; after onInit it loads page 1 only when no
     * response has been shown, so returning to an already loaded tab does not fetch again.
     */
    final void loadIfVisible() {
        if (!isRequesting) {
            if (!initialized) {
                HandlerUtils.postDelayed(new RefreshRunnable(this), 100);
            } else if (response == null) {
                showLoading();
                loadData(1);
            }
        }
    }

    /**
     * Exposes the list to code outside the fragment.
     */
    public ListView getListView() {
        return listView;
    }

    /**全局计时器**/
    public static CountDownTextView.CountDownHandler countDownHandler = new CountDownTextView.CountDownHandler();

    /**
     * 处理提示配置
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processAgreementConfig(XNAppTipConfigBean noticeConfig) {
        if (!AppTipEvents.isTagMatch(logTag, noticeConfig)) {
            return;
        }
        showRiskRemind(noticeConfig);
    }

    /**
     * 显示风险提示
     */
    private void showRiskRemind(XNAppTipConfigBean noticeConfig) {
        // Empty text keeps the footer's current risk text; riskText is set only after the footer
        // exists, so an earlier config is kept until the footer is built.
        if (!TextUtils.isEmpty(noticeConfig.riskRemind)) {
            if (riskText == null) {
                pendingRisk = noticeConfig.riskRemind;
            } else {
                riskText.setText(noticeConfig.riskRemind);
            }
        }
    }
}
