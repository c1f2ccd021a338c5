/*
 * Shows the fund home list: a header with rank, intro, search and query-all-funds auth buttons, a
 * flattened list of fund categories with their funds, and a risk-tips footer. onInit builds the
 * header, footer and adapter, then registers for login and logout broadcasts, which clear the auth
 * flag and reload. Each doRequest sends the base request plus a recommend-list request, whose
 * reply comes back as a RecommendListEvent and goes to the base response handling that
 * onResponseSuccess customises. Authorisation runs showAuthDialog, then AuthConfirmListener, then
 * requestAuth, then proccessQryallfund, and authRequesting blocks overlapping requests.
 */
package com.quatatec.finance.ui.home.rank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.FundApi;
import com.quatatec.finance.core.api.FundApi2;
import com.quatatec.finance.core.api.model.FundCategoryModel;
import com.quatatec.finance.core.api.model.FundListModel;
import com.quatatec.finance.core.api.model.FundQuenryMoreModel;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.fund.FundRefreshEvent;
import com.quatatec.finance.core.event.fund.QueryAllFundEvent;
import com.quatatec.finance.core.event.fund.RankListRefreshEvent;
import com.quatatec.finance.core.event.list.RecommendListEvent;
import com.quatatec.finance.core.prefs.UserAuthPrefs;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.home.HomeActivity;
import com.quatatec.finance.ui.home.adapter.GroupAdapter;
import com.quatatec.finance.ui.home.adapter.vo.BaseListItem;
import com.quatatec.finance.ui.home.adapter.vo.FundRateItem;
import com.quatatec.finance.ui.home.support.DialogFactory;
import com.quatatec.finance.ui.home.support.TextFormatter;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FundHomeFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Sent as the list type in requestRankList's getRecommendList call.
     */
    public final static String TYPE_FUND_RANK = "2";

    /**
     * Holds group header rows and fund rows built by buildItems; replaced on a normal load and
     * appended to on reqType 2.
     */
    private GroupAdapter categoryAdapter;
    /**
     * Found in the footer by initListViews and written by bindXnolData, so a response must not be
     * bound before initListViews has run.
     */
    TextView riskDescView, riskTitleView;

    // 查所有基金按钮
    LinearLayout authLayout;

    /**
     * Filled from xnolData in bindXnolData; a block absent from a later response keeps the earlier
     * value. The URLs decide whether onSearchClick and onIntroClick open a page.
     */
    private String searchTitle;
    private String introTitle;
    private String searchUrl;

    private String introUrl;


    // 风险提示标题
    private String riskTitle;
    // 风险提示文本
    private String riskDesc;

    // 风险提示URL
    private String riskUrl;

    /**
     * Created in onInit and unregistered in onDestroy; it stays null if onInit never ran, which is
     * why onDestroy checks it.
     */
    private LoginStateReceiver loginReceiver;


    /**
     * 创建主头部
     */
    private View createHeaderView(LayoutInflater inflater) {
        // Inflated with a null parent because addHeaderView attaches it later, so the XML root's
        // layout params are not applied here.
        return inflater.inflate(R.layout.fund_home_main_header, null);
    }

    /**
     * 创建查找基金的头部
     */
    private View createFinderHeaderView(LayoutInflater inflater, ViewGroup root) {
        // With a non-null root, inflate attaches the layout to root and returns root, not the
        // inflated child.
        return inflater.inflate(R.layout.fund_home_main_header_finder, root);
    }

    /**
     * 构建基金列表
     */
    private List<BaseListItem> buildItems(ArrayList<FundCategoryModel> dataList) {
        // Flattens categories into one list: each category adds a group row (BaseListItem(true))
        // followed by one FundRateItem(false) per fund, so two categories with 3 and 1 funds give
        // 2 + 4 = 6 rows.
        List<BaseListItem> itemList = new ArrayList<BaseListItem>();
        for(FundCategoryModel model: dataList){
            BaseListItem groupItem = new BaseListItem(true);
            groupItem.title = model.categoryName;
            groupItem.subtitle =model.categoryDesc;
            itemList.add(groupItem);
            for(FundCategoryModel.CategoryList fundList:model.list){
                FundRateItem item = new FundRateItem(false);
                item.code = fundList.fundcode;
                item.name = fundList.fundname;
                // Fields are copied exactly as written: netValue takes growth_year and dayRate
                // takes nav.
                item.netValue = fundList.growth_year;
                item.dayRate = fundList.nav;
                item.type = fundList.fundtype;
                itemList.add(item);
            }
        }
        return itemList;
    }

    // 绑定XnolData
    private void bindXnolData(FundListModel.XnolData xnolData) {
        // A missing xnolData leaves the stored URLs and the footer text from the previous response
        // unchanged.
        if (null == xnolData) {
            return;
        }
        if(null != xnolData.search) {
            searchTitle = xnolData.search.title;
            searchUrl = xnolData.search.url;
        }
        if (null != xnolData.introduction) {
            introTitle = xnolData.introduction.title;
            introUrl = xnolData.introduction.url;
        }
        if (null != xnolData.riskTips) {
            riskTitle = xnolData.riskTips.title;
            riskDesc = xnolData.riskTips.desc;
            riskUrl = xnolData.riskTips.url;
            // Empty or null text keeps whatever the footer views already show, such as the
            // layout's default text.
            if (!TextUtils.isEmpty(riskDesc)) {
                riskDescView.setText(riskDesc);
            }
            if (!TextUtils.isEmpty(riskTitle)) {
                riskTitleView.setText(riskTitle);
            }
        }

    }

    /**
     * 创建尾部视图
     */
    private View createFooterView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fund_home_main_footer, null);
    }

    @Override
    protected ListResponeData getListData(Response response) {
        // Returns null when there is no response, no data, or data that is not list data.
        if (response == null || response.data == null || !(response.data instanceof ListResponeData)) {
            return null;
        }
        return (FundListModel) response.data;
    }

    /**
     * 绑定查所有基金授权
     */
    private void bindQryAllFund(String qryallfund) {
        // The server's qryallfund flag goes to TextFormatter, which sets the auth prompt's
        // visibility.
        TextFormatter.applyVisibility(getActivity(), qryallfund, authLayout);
    }

    /**
     * 注册消息通知
     */
    private void registerLoginReceiver() {
        loginReceiver = new LoginStateReceiver();
        IntentFilter filter = new IntentFilter();
        // Login and logout both go to the same receiver, since either one changes what the list
        // and the auth prompt should show.
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        // Registered on the application context's LocalBroadcastManager; onDestroy unregisters
        // through the same instance.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(
                loginReceiver, filter);
    }

    /**
     * 普通按钮事件监听
     */
    @Override
    public void onClick(View v) {
        // Every branch falls through to the exit call at the end, so enter and exit stay paired;
        // an id with no match does nothing between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.fund_home_rank) {
            onRankClick();
        } else if (v.getId() == R.id.fund_home_desc) {
            onIntroClick();
        } else if(v.getId() == R.id.fund_to_auth_other) {
            showAuthDialog();
        }else if( v.getId() == R.id.fund_auth_clear) {
            onClearAuthClick();
        } else if (v.getId() == R.id.fund_home_find) {
            onSearchClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }


    @Override
    public View onCreateTitle(ViewGroup parent) {
        // A bare ViewStub has zero size and draws nothing, so the page shows no title bar.
        return new ViewStub(getActivity());
    }

    @Override
    public void onDestroy() {
        // The receiver is removed after the base teardown, using the activity that is still
        // reachable through getActivity().
        super.onDestroy();
        if (null != loginReceiver) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onInit(View rootView) {
        super.onInit(rootView);
        // Pull-to-refresh is enabled before the list views are built.
        getBaseViewContainer().setPullRefreshEnabled(true);

        // The views come first so that a broadcast arriving right after registration finds
        // authLayout and the footer views in place.
        initListViews();
        registerLoginReceiver();
    }

    /**
     * Inner class so it can reach the fragment's authRequesting flag and onRefreshData.
     */
    class LoginStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared so that after an account change a new auth request can start, even if an
            // earlier reply never arrived.
            authRequesting = false;
            // Reloads with the same argument the event handlers below use.
            onRefreshData(1);
        }

    }

    /**
     * 点击排行按钮
     */
    public void onRankClick() {
        HomeActivity.startFromContext(getContext());
        ClickStatistics.recordClick("90031");
    }

    private boolean initListViews() {
        // Group rows use fund_home_item_group_layout inside the adapter.
        categoryAdapter = new GroupAdapter(getActivity(), R.layout.fund_home_item_group_layout);
        View footerView = createFooterView(LayoutInflater.from(getActivity()));
        riskDescView = (TextView) footerView.findViewById(R.id.home_footer_desc);
        riskTitleView = (TextView) footerView.findViewById(R.id.home_footer_title);

        View headerView = createHeaderView(LayoutInflater.from(getActivity()));
        authLayout = (LinearLayout)headerView.findViewById(R.id.fund_auth);
        headerView.findViewById(R.id.fund_home_rank).setOnClickListener(this);
        headerView.findViewById(R.id.fund_home_desc).setOnClickListener(this);
        headerView.findViewById(R.id.fund_to_auth_other).setOnClickListener(this);
        headerView.findViewById(R.id.fund_auth_clear).setOnClickListener(this);

        headerView.findViewById(R.id.fund_home_find).setOnClickListener(this);
        // Header and footer are added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setVerticalScrollBarEnabled(false);
        // A null divider removes the lines between rows.
        listView.setDivider(null);
        setAdapter(categoryAdapter);

        // Always returns true.
        return true;
    }

    /**
     * 后台取数
     */
    private void requestRankList() {
        // The dispatcher wraps a fresh RecommendListEvent, which proccessListResponse receives on
        // the main thread.
        FundApi.getRecommendList(TYPE_FUND_RANK, (ResponseCallback) new ResponseEventDispatcher(new RecommendListEvent()));
    }

    @Override
    protected void doRequest(int reqType, int curItemQuery) {
        // The base request goes first and the rank-list request follows, on every request type.
        super.doRequest(reqType, curItemQuery);
        requestRankList();
    }

    @Override
    protected boolean onResponseSuccess(int reqType, String dataKey, int pageSize, Object response, int page, Request request, final Map<String, String> changedRequestKey) {
        // Expects a Response whose data is a FundListModel; a null data field skips all binding.
        FundListModel classList = (FundListModel)((Response)response).data;
        if (null != classList) {
            ArrayList<FundCategoryModel> dataList = classList.list;
            // A null category list stops before the extras are bound, so the header, footer and
            // adapter keep their old state, yet it still counts as handled.
            if(dataList == null){
                return true;
            }
            bindXnolData(classList.xnolData);
            bindQryAllFund(classList.qryallfund);

            // reqType 2 appends through addMore; any other value scrolls to the top and replaces
            // the whole list.
            if (reqType == 2) {
                categoryAdapter.addMore(buildItems(dataList));
            } else {
                listView.setSelection(0);
                categoryAdapter.setDataList(buildItems(dataList));
            }
            // Runs after either branch, so the append and the replace are both shown.
            categoryAdapter.notifyDataSetChanged();
        }
        // Returns true even when no list model was present.
        return true;
    }

    /**
     * 点击风险指引
     */
    public void onIntroClick() {
        // With no intro URL nothing opens, but the click is still recorded.
        if (!TextUtils.isEmpty(introUrl)) {
            // 显示介绍页面
            WebActivity.startMe(mActivity, "", introUrl);
        }
        ClickStatistics.recordClick("90032");
    }

    /**
     * 点击查所有基金
     */
    public void showAuthDialog() {
        // Not cancelable, so the dialog only closes through its cancel button (AuthCancelListener)
        // or its agree button (AuthConfirmListener).
        String text = getString(R.string.authtitlea);
        DialogFactory.createDialog(new DialogFactory.DialogOptions().
                setActivity(getActivity()).setMessage(text).setMsgGravity(Gravity.LEFT).
                setButton1Text(getString(R.string.common_cancel)).
                setButton2Text(getString(R.string.agreeautho)).setCancelable(false)
                .setListener1(new AuthCancelListener(this)).setListener2(new AuthConfirmListener(this)));
    }

    /**
     * Created anew for each requestAuth call and dismissed by proccessQryallfund when the tagged
     * reply arrives.
     */
    private LoadingHelper loadingDialog;

    /**
     * True from requestAuth until the tagged reply or a login or logout broadcast, and blocks a
     * second request meanwhile.
     */
    private boolean authRequesting = false;

    /**
     * 请求授权
     */
    public void requestAuth(String type) {
        // Skips the request while one is in flight or while the activity is finishing, so no
        // loading dialog is shown on a closing screen.
        if (authRequesting || getActivity().isFinishing()) {
            return;
        }
        loadingDialog = new LoadingHelper();
        loadingDialog.showDialog(mActivity, false, getString(R.string.loading_comit));
        // Set before sending, so a quick second tap sees the flag and returns at once.
        authRequesting = true;
        QueryAllFundEvent event = new QueryAllFundEvent();
        // The tag lets proccessQryallfund ignore QueryAllFundEvents that belong to other pages.
        event.tag = mSimpleName;
        FundApi2.queryMoreFunds(new ResponseEventDispatcher(event), type);
    }

    public void onClearAuthClick() {
        // Hides the prompt at once and stores true for the current user id through UserAuthPrefs.
        authLayout.setVisibility(View.GONE);
        String userId = AccountManager.getInstance().getUserId();
        UserAuthPrefs.setUserAuthBoolean(getContext(), userId, true);
    }

    void onSearchClick() {
        // With no search URL nothing opens, but the click is still recorded.
        if (!TextUtils.isEmpty(searchUrl)) {
            // 显示搜索页面
            WebActivity.startMe(mActivity, "", searchUrl);
        }
        ClickStatistics.recordClick("90030");
    }

    /**
     * 查看风险提示
     */
    void onRiskClick() {
        // Same pattern as the other link clicks: it opens riskUrl only when one is set and always
        // records the click.
        if (!TextUtils.isEmpty(riskUrl)) {
            // 显示风险提示页面
            WebActivity.startMe(mActivity, "", riskUrl);
        }
        ClickStatistics.recordClick("90033");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(RecommendListEvent event) {
        // Hands the event to the base class, which ends up in the onResponseSuccess override
        // above.
        super.onResponse(event);
    }

    @Override
    protected boolean isUseEventBus() {
        // Returns true, which turns on the base class's EventBus handling that the @Subscribe
        // methods here depend on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessRefresh(FundRefreshEvent event) {
        // A fund refresh reloads the whole list.
        onRefreshData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessQryallfund(QueryAllFundEvent event) {
        // The rank pages ask with the same event; only the reply to requestAuth, which created
        // loadingDialog, is handled here.
        if (!mSimpleName.equals(event.tag)) {
            return;
        }
        // The flag is cleared and the dialog dismissed before the result is checked, so every
        // tagged reply ends the loading state, failures included.
        authRequesting = false;
        loadingDialog.dismissDialog();
        // A null or unsuccessful response shows the failure toast and does not reload.
        Response response = (Response) event.result;

        // 授权失败，提示没有权限
        if (response == null || !response.isSuccess()) {
            ToastUtils.showToast(getString(R.string.fund_bind_auth_qryallfund_f), mActivity);
            return;
        }
        // A successful response without a data bean also counts as a failure.
        FundQuenryMoreModel.DataBean dataBean = (FundQuenryMoreModel.DataBean) response.data;
        if (null == dataBean) {
            ToastUtils.showToast(getString(R.string.fund_bind_auth_qryallfund_f), mActivity);
            return;
        }
        String qryallfund = dataBean.getQryallfund();
        // Only the exact string "1" counts as granted: the list reloads and the success toast
        // shows. Any other value, null included, shows the failure toast.
        if ("1".equals(qryallfund)) {
            onRefreshData(1);
            ToastUtils.showToast(getString(R.string.fund_bind_auth_qryallfund_s), mActivity);
        } else {
            ToastUtils.showToast(getString(R.string.fund_bind_auth_qryallfund_f), mActivity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRefreshRankList(RankListRefreshEvent event) {
        // A rank-list refresh reloads this list as well.
        onRefreshData(1);
    }
}
