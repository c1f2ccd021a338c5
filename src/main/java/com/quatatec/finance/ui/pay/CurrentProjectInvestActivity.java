/*
 * Runs the purchase page for a current (demand) investment product. The product ids come from the
 * launch extras, and the user's purchase detail is fetched through InvestApi. That result arrives
 * as an EventBus event on the main thread, and showDetail then fills in the maximum buyable
 * amount, the suggested amount, the earnings date and the account balance. A separate tip-config
 * event supplies the rules text and the delay tips. On submit, the entered amount is checked
 * against detailInfo's minimum and ableBuyAmount and against login, and PayConfirmActivity4 is
 * opened with request code 101. A result of 1001 from it is passed back to this page's caller.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserCurrentProjectDetailInfo;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.helper.TextViewUrlClickListener;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活期理财购买页面
 *
 */
@NBSInstrumented
public class CurrentProjectInvestActivity extends XNBaseActivity implements ActivityToast.ToastCallback,TraceFieldInterface {

    /**
     * Views bound by ButterKnife in viewCallback.onInit from the inflated content view, so they
     * are null until onInit has run.
     */
    @BindView(R.id.tv_tip_date)
    TextView mTvTipDate;

    @BindView(R.id.edit_input_amount)
    XNInputRelativeLayout mEditAmount;

    @BindView(R.id.tv_max_invest_amount)
    TextView mTvMaxInvestAmount;

    @BindView(R.id.tv_user_remount)
    TextView mTvUserRemaining;

    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;

    @BindView(R.id.tv_tip_explain)
    TextView mTvTipExplain;

    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * 提交的购买金额
     */
    public static final String submitAmountKey = "submitAmount";

    /**
     * 暂存的交易详情
     */
    UserCurrentProjectDetailInfo detailInfo;

    LoadingHelper helper;

    /**
     * Intent extra key under which start stores the isDetail flag.
     */
    private static final String detailFlagKey = "isDetail";

    /**
     * Product name, id and type, read from the launch extras in checkArguments. fillDefaults uses
     * them as fallbacks, and the name is also used in the fallback delay tips.
     */
    String productName;
    private String productId;
    private String productType;

    private double amount;

    /**
     * 交易规则
     */
    private String investRules;
    /**
     * 延迟返息 提示语
     */
    private String investDelayTip;
    
    /**
     *  新  走昨返息 提示语
     */
    private String investDelayTip2;

    /**
     * Computed per instance from the runtime class. It serves as the tag that tip configs must
     * match and as the log tag.
     */
    final String simpleName2 = getClass().getSimpleName();

    /**
     * The extra keys here must match those read in checkArguments, which reads detailInfo back
     * with getSerializable. The page is started for a result so that the caller can receive 1001
     * once payment is confirmed.
     */
    public static void start(Activity activity, boolean isDetail, UserCurrentProjectDetailInfo detailInfo, String productId, String productType, String productName, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("detailInfo", detailInfo);
        intent.putExtra(detailFlagKey, isDetail);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.setClass(activity, CurrentProjectInvestActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns false only when productType is null or empty. detailInfo, productId and productName
     * may be null here, and detailInfo is later replaced by showDetail.
     */
    @Override
    protected boolean checkArguments(Bundle savedInstanceState) {
        this.detailInfo = (UserCurrentProjectDetailInfo) savedInstanceState.getSerializable("detailInfo");
        productType = savedInstanceState.getString("productType");
        productId = savedInstanceState.getString("productId");
        productName = savedInstanceState.getString("productName");
        return !TextUtils.isEmpty(productType);
    }

    /**
     * Returns the anonymous callback declared at the end of the class, which inflates the layout,
     * binds views and triggers loading.
     */
    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Only configs whose tag matches this class's simple name are applied; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        if (AppTipEvents.isTagMatch(simpleName2, config)) {
            showTipConfig(config);
        }
    }

    /**
     * When a config's delay tip is null, the tip falls back to a resource string formatted with
     * productName. The rules text is applied only when non-null; otherwise the title and
     * explanation views keep their previous state and investRules is left unchanged for submit.
     */
    private void showTipConfig(XNAppTipConfigBean config) {
        String explainTip = config.currentInvestRules2;    
        this.investDelayTip = config.investDelayTip == null ? getString(R.string.current_invest_fail_network_tip, productName) : config.investDelayTip;
        this.investDelayTip2 = config.investDelayTip2 == null ? getString(R.string.current_invest_fail_network_tip, productName) : config.investDelayTip2;
        if (explainTip != null) {
            this.investRules = explainTip;//保存一个备份，回调给下个页面
            mTvTipTitle.setVisibility(View.VISIBLE);
            mTvTipExplain.setVisibility(View.VISIBLE);
            mTvTipExplain.setText(Html.fromHtml(explainTip));
            // The view may hold the text as a SpannedString or, once a movement method is set, as a
            // spannable copy, so a SpannedString copy of it is taken. Links are then re-wrapped so
            // clicks go to TextViewUrlClickListener.
            SpannedString currentText = new SpannedString(mTvTipExplain.getText());
            Spannable strBuilder = TextSpanUtils.applyLinks(currentText, new TextViewUrlClickListener(this));
            mTvTipExplain.setMovementMethod(LinkMovementMethod.getInstance());
            mTvTipExplain.setText(strBuilder);
            // A transparent highlight keeps tapped links from flashing a background colour.
            mTvTipExplain.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Any pull-to-refresh in progress is ended first. With status 200 and a successful response
     * that has data, the detail is shown. A server failure shows the response message. A transport
     * failure shows the network tip only when the device is offline, and otherwise calls showError
     * with null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserCurrentProjectDetail(MessageEvent.UserCurrentProjectDetailResponseEvent responseEvent) {
        int state = responseEvent.state;
        Object result = responseEvent.result;
        Request request = responseEvent.request;
        if (getContentDelegate().isRefreshing()) {
            getContentDelegate().refresh();
        }
        if (request.isFinished()) {
            return;
        }
        if (state == 200 && result != null) {
            Response response = (Response) result;
            if (response.isSuccess() && response.data != null) {
                showDetail(response.data);
            } else {
                getContentDelegate().showError(response.message);
            }
        } else {
            String tipMsg = null;
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                tipMsg = getString(R.string.err_net_tip);
            }
            getContentDelegate().showError(tipMsg);
        }
    }

    /**
     * Does nothing while the activity is finishing. checkLogin only decides whether the loading
     * view is shown, and both callers pass true. The result comes back through EventCallback as a
     * UserCurrentProjectDetailResponseEvent handled by processUserCurrentProjectDetail.
     */
    private void loadDetail(boolean checkLogin) {
        if (!isFinishing()) {
            if (checkLogin) {
                getContentDelegate().showLoading();
            }
            InvestApi.fetchUserCurrentProjectDetail(productType, productId, new EventCallback(new MessageEvent.UserCurrentProjectDetailResponseEvent()));
        }
    }

    /**
     * Replaces any detailInfo from the launch intent with the fetched one, which onClickSubmit
     * then validates against. The int cast truncates the suggested amount for the hint, so 99.9
     * shows as 99. If the earnings date cannot be parsed, the date line is left unchanged.
     */
    private void showDetail(Object data) {
        getContentDelegate().showContent();
        this.detailInfo = (UserCurrentProjectDetailInfo) data;
        mTvMaxInvestAmount.setText(Html.fromHtml(getString(R.string.current_invest_max_amount_tip, FormatUtils.formatCurrency(false, detailInfo.ableBuyAmount))));
        mEditAmount.setHint(getString(R.string.current_invest_advise_buy_monoy_tip, (int)detailInfo.minAdviceInvestAmount));
        Date endTime = FormatUtils.parseDefaultDate(detailInfo.earningsDate);
        if (endTime != null) {
            String date = FormatUtils.formatDate(endTime, getString(R.string.date_format_month_day2));
            mTvTipDate.setText(getString(R.string.current_invest_result_date_tip, date));
        }
        refreshRemaining();
    }

    /**
     * Reads the balance from the account manager's cached user info and leaves the label untouched
     * when there is no user.
     */
    private void refreshRemaining() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            mTvUserRemaining.setText(Html.fromHtml(getString(R.string.current_invest_user_remain_amount, FormatUtils.formatCurrency(false, userInfo.exchangeBalance))));
        }
    }

    @OnClick(R.id.tv_user_recharge)
    void onClickRecharge(View view) {
        RechargeActivity.launch(this, 100);
        ClickStatistics.recordClick("60005");
    }

    /**
     * The checks run in a fixed order: empty input, parse failure, below minimum, not logged in,
     * above ableBuyAmount. So a logged-out user sees amount errors before being sent to login. For
     * example, with a minimum of 100 and ableBuyAmount of 5000, "50" shows the minimum tip, "6000"
     * shows the maximum tip, and "1000" opens confirmation with "1000.0".
     */
    @OnClick(R.id.btn_submit)
    void onClickSubmit(View view) {
        ClickStatistics.recordClick("00002");//活期购买
        Logger.e(simpleName2, "onClickSubmit");
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        String amountText = mEditAmount.getInputValue().toString();
        if (TextUtils.isEmpty(amountText)) {
            ActivityToast.show(activity, getString(R.string.current_invest_input_amount_tip)).addListener(this).display();
            return;
        }
        double investAmount = NumberParser.parseDouble(amountText);
        // NumberParser signals a parse failure with -1.
        if (investAmount == -1) {
            ActivityToast.show(activity, getString(R.string.current_withdraw_exception_tip)).addListener(this).display();
            return;
        }
        if (investAmount < detailInfo.minInvestAmount) {
            // The int cast drops any fraction, so a minimum of 100.5 is displayed as 100, while
            // the comparison above still uses 100.5.
            String tipMoreMin = getString(R.string.current_invest_min_amount_tip, String.valueOf((int)detailInfo.minInvestAmount));
            ActivityToast.show(activity, tipMoreMin).addListener(this).display();
            return;
        }
        if (userInfo == null) {
            ActivityToast.show(activity, getString(R.string.not_login)).addListener(this).display();
            LoginActivity.start(this);
            finish();
            return;
        }
        if (investAmount > detailInfo.ableBuyAmount) {
            String tipLessMax = getString(R.string.current_invest_max_amount_tip2, FormatUtils.formatMoney(detailInfo.ableBuyAmount));
            ActivityToast.show(activity, tipLessMax).addListener(this).display();
            return;
        }
        // Mutates the shared detailInfo in place so the confirmation page receives the type, name
        // and id even when the server omitted them.
        fillDefaults(detailInfo);
        String title = "";
        String url = "";
        // investRules is treated as HTML: the anchor text becomes the title and the href becomes
        // the url, with 《 and 》 stripped. Without rules, both are passed as empty strings.
        if (!TextUtils.isEmpty(investRules)) {
            title = RegexUtils.extractAnchorText(investRules);
            url = RegexUtils.extractHrefUrl(investRules);
            if (!TextUtils.isEmpty(url)) {
                url = url.replaceAll("《", "").replaceAll("》", "");
            }
        }
        PayConfirmActivity4.start(this, detailInfo, url, title, String.valueOf(investAmount), 101);
    }

    /**
     * Only a 1001 result for request 101 is handled here: it is forwarded to this page's caller
     * and the page closes. Other results, including those from recharge request 100, change
     * nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode && resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }

    /**
     * Only null fields are filled, so empty strings from the server are kept as they are.
     */
    private void fillDefaults(UserCurrentProjectDetailInfo detailInfo) {
        if (detailInfo.type == null) {
            detailInfo.type = productType;
        }
        if (detailInfo.productName == null) {
            detailInfo.productName = productName;
        }
        if (detailInfo.productId == null) {
            detailInfo.productId = productId;
        }
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    /**
     * Every toast raised in onClickSubmit registers this listener, so showing a tip hides the
     * keyboard and returns focus to the amount input.
     */
    @Override
    public void onShow(ActivityToast toastHelper) {
        KeyboardUtils.hideSoftInput(activity);
        mEditAmount.getEtInput().requestFocus();
    }

    
    
    
    /**
     * These lifecycle overrides report the class name to the networkbench agent. onCreate starts
     * tracing after super, while the other hooks report before calling super.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    	NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
    	super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
    	NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
    	super.onPostResume();
    }

    @Override
    public void onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    	super.onStart();
    }

    @Override
    public void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    	super.onStop();
    }
    
    /**
     * onInit binds the views, creates the loading helper, configures the amount input and loads
     * the detail. onRefreshData reloads the detail with the loading view.
     */
    IBaseViewCallback viewCallback = new AbstractViewCallback() {

        @Override
        public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.xn_activity_current_project_invest, container, false);
        }

        @Override
        public void onRefreshData(int type) {
            loadDetail(true);
        }

        @Override
        public void onInit(View view) {
            ButterKnife.bind(CurrentProjectInvestActivity.this, view);
            helper = new LoadingHelper();
            mEditAmount.setIncreaseAmount(1.0f);
            mTvMaxInvestAmount.setMovementMethod(LinkMovementMethod.getInstance());
            // cur_panel is looked up on the activity, so it must already be in the window's
            // hierarchy when onInit runs.
            mEditAmount.getEtInput().setRootView(activity.findViewById(R.id.cur_panel));
            mEditAmount.getEtInput().setAdjustPan(true);
            loadDetail(true);
        }
    };
}
