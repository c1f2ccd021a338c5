/*
 * Shows the invest page for one current product, lets a logged-in user enter an amount, checks it
 * against the product's limits and hands it to PayConfirmActivity4. Callers open it with start(),
 * and verifyIntentData reads the extras. CurrentInvestViewCallback then binds the views into this
 * class's package-private fields and calls loadProjectDetail. The detail comes back as a
 * BankCall52 event to processUserCurrentProjectDetail, which fills the views through
 * showProjectDetail, while an XNAppTipConfigBean event carrying this page's tag sets the delay
 * tips and rules text through applyTipConfig. On submit, the rules HTML yields the link and name
 * for the confirmation page, and a 1001 result from that page closes this one with the same
 * result.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserCurrentProjectDetailInfo;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall52;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views and several params are package-private because CurrentInvestViewCallback assigns and reads
 * them, and the listener classes reach the click handlers through that callback.
 */
@NBSInstrumented
public class CurrentInvestActivity2 extends BaseActivity implements TraceFieldInterface, ActivityToast.ToastCallback {

    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////
    private final static String IS_DETAIL = "isDetail";

    public final static String SUBMIT_AMOUNT = "submitAmount";

    ///////////////////////////////////////////////////////////////////////////
    // View
    ///////////////////////////////////////////////////////////////////////////
    TextView userRemainAmountView;
    /**
     * Set in CurrentInvestViewCallback.onInit, so showProjectDetail, applyTipConfig and
     * onSubmitClick must not run before it.
     */
    TextView maxInvestAmountView;
    XNInputRelativeLayout amountInput;
    TextView tipExplainView;
    TextView tipTitleView;
    TextView tipDateView;
    Button submitButton;
    ///////////////////////////////////////////////////////////////////////////
    // Params
    ///////////////////////////////////////////////////////////////////////////
    String productName;
    private String productType;
    private String productId;
    private double amount;
    /**
     * Starts from the "detailInfo" extra, which may be null, and is replaced by each successful
     * detail response. onSubmitClick reads its limits directly, so a submit needs it to be set.
     */
    UserCurrentProjectDetailInfo projectDetail;
    /**
     * Raw HTML rules from the tip config, kept for onSubmitClick. It stays null until a config
     * with rules arrives, and until then submit passes an empty link and name.
     */
    private String investRules;

    /**
     * Both tips come from the config, or each falls back on its own to the network-failure text
     * built from productName and the config's serviceCall.
     */
    private String investDelayTip;
    private String investDelayTip2;
    LoadingHelper pageHelper;
    /**
     * Tag for log lines and for AppTip requests; processConfig drops any config whose tag does not
     * match it.
     */
    final String simpleName = getClass().getSimpleName();

    /**
     * Shows the user's xnProductBalance as currency. With no user logged in, the view keeps its
     * previous text.
     */
    private void showRemainAmount() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            userRemainAmountView.setText(
                    Html.fromHtml(getString(R.string.current_invest_user_remain_amount,
                            FormatUtils.formatCurrency(false, userInfo.xnProductBalance))));
        }
    }

    /**
     * Opens the page for a result, so the caller gets 1001 back when PayConfirmActivity4 returns
     * 1001. detailInfo may be null, in which case the page loads behind the loading view.
     * productType must be non-empty or verifyIntentData rejects the extras.
     */
    public static void start(Activity activity, boolean isDetail, UserCurrentProjectDetailInfo detailInfo,
                             String productId,
                             String productType, String productName, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("detailInfo", detailInfo);
        intent.putExtra(IS_DETAIL, isDetail);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        intent.setClass(activity, CurrentInvestActivity2.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fills only the null identity fields from the launch extras, so non-null values from the
     * server are kept. It changes projectDetail in place just before the detail goes to the
     * confirmation page.
     */
    private void fillProductInfo(UserCurrentProjectDetailInfo detailInfo) {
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

    private void applyTipConfig(XNAppTipConfigBean config) {

        String rule = config.currentInvestRules2;
        // Each tip falls back separately: a config with investDelayTip set and investDelayTip2
        // null keeps the first as given and builds the second from the string resource.
        if (config.investDelayTip == null) {
            investDelayTip = getString(R.string.current_invest_fail_network_tip, productName,
                    config.serviceCall);
        } else {
            investDelayTip = config.investDelayTip;
        }
        if (config.investDelayTip2 == null) {
            investDelayTip2 = getString(R.string.current_invest_fail_network_tip, productName,
                    config.serviceCall);
        } else {
            investDelayTip2 = config.investDelayTip2;
        }
        // The rules views are made visible only here. A config without rules leaves them and
        // investRules as they were.
        if (rule != null) {
            investRules = rule;
            tipTitleView.setVisibility(View.VISIBLE);
            tipExplainView.setVisibility(View.VISIBLE);
            tipExplainView.setText(Html.fromHtml(rule));
            // The view may hold the text as a SpannedString or, once a movement method is set, as a
            // spannable copy, so a SpannedString copy of it is taken here.
            SpannedString spn = new SpannedString(tipExplainView.getText());
            // Link spans are added to the copy so that tapped links open through WebLinkOpener.
            Spannable spnBuilder =
                    TextSpanUtils.applyLinks(spn, new WebLinkOpener(this));
            // Without LinkMovementMethod the spans would not react to taps.
            tipExplainView.setMovementMethod(LinkMovementMethod.getInstance());
            tipExplainView.setText(spnBuilder);
            // A transparent highlight hides the colored background a tapped link would otherwise
            // get.
            tipExplainView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Takes Object because it is fed both the response data and the detail from the intent.
     * Anything other than UserCurrentProjectDetailInfo fails the cast.
     */
    void showProjectDetail(Object result) {
        getBaseViewContainer().showContent();
        projectDetail = (UserCurrentProjectDetailInfo) result;
        maxInvestAmountView.setText(Html.fromHtml(getString(R.string.current_invest_max_amount_tip,
                FormatUtils.formatCurrency(false, projectDetail.ableBuyAmount))));
        // The (int) cast drops the fraction, so a minimum of 100.5 shows as 100.
        amountInput.setHint(getString(R.string.current_invest_advise_buy_monoy_tip,
                (int) projectDetail.minAdviceInvestAmount + ""));
        Date date = FormatUtils.parseDefaultDate(projectDetail.earningsDate);
        // The date tip changes only when earningsDate parses; otherwise its earlier text stays.
        if (date != null) {
            String dataString = FormatUtils.formatDate(date,
                    getString(R.string.date_format_month_day2));
            tipDateView.setText(getString(R.string.current_invest_result_date_tip, dataString));
        }
        // The balance is reread from AccountManager each time a detail is shown.
        showRemainAmount();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Refresh Logic
    ///////////////////////////////////////////////////////////////////////////
    void loadProjectDetail(boolean isClearView) {
        // No request is sent once the page is finishing. isClearView true swaps in the loading
        // view, as on first entry without a detail; false keeps the current content, as on a pull
        // refresh.
        if (!isFinishing()) {
            if (isClearView) {
                getBaseViewContainer().showLoading();
            }

            // The dispatcher carries a BankCall52, and processUserCurrentProjectDetail subscribes
            // to that event type on the main thread.
            InvestApi.fetchUserCurrentProjectDetail(this.productType, this.productId,

                    new ResponseEventDispatcher(new BankCall52()));


        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Handler
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 充值点击
     *
     * @param view
     */
    void onRechargeClick(View view) {
        RechargeBankActivity.startPayActivity(this, 100);
        ClickStatistics.recordClick("60005");
    }

    @Override
    public void onShow(ActivityToast toast) {
        // Each toast in onSubmitClick registers this listener, so both the system keyboard and the
        // input's own keyboard are hidden whenever one shows.
        KeyboardUtils.hideSoftInput(mActivity);
        amountInput.hideKeyboard();
    }

    /**
     * 校验输入金额后进入支付确认页
     *
     * @param view
     */
    void onSubmitClick(View view) {
        ClickStatistics.recordClick("00002");
        Logger.error(simpleName, "onClickSubmit");


        // The user is read first but checked only after the amount checks, so an empty or
        // too-small amount is reported even when logged out.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        String editInputAmount = amountInput.getText().toString();
        if (TextUtils.isEmpty(editInputAmount)) {
            ActivityToast.show(mActivity, getString(R.string.current_invest_input_amount_tip))
                    .addListener(this).display();
            return;
        }

        double amount = NumberParser.parseDouble(editInputAmount);

        // A -1 result is treated as unparseable input and stops the submit.
        if (amount == -1) {
            ActivityToast.show(mActivity, getString(R.string.current_withdraw_exception_tip))
                    .addListener(this).display();
            return;
        }

        // With minInvestAmount 100.0, input 99.9 is rejected and the tip shows 100.
        if (amount < projectDetail.minInvestAmount) {
            String tip = getString(R.string.current_invest_min_amount_tip,
                    (int) projectDetail.minInvestAmount + "");
            ActivityToast.show(mActivity, tip).addListener(this).display();
            return;
        }

        // A logged-out user gets a toast, the login page opens and this page closes.
        if (userInfo == null) {
            ActivityToast.show(mActivity, getString(R.string.not_login)).addListener(this)
                    .display();
            LoginActivity.start(CurrentInvestActivity2.this);
            finish();
            return;
        }

        // With ableBuyAmount 5000.0, input 6000 is rejected and input 5000 passes, since the limit
        // itself is allowed.
        if (amount > projectDetail.ableBuyAmount) {
            String tip = getString(R.string.current_invest_max_amount_tip2,
                    FormatUtils.formatMoney(projectDetail.ableBuyAmount));
            ActivityToast.show(mActivity, tip).addListener(this).display();
            return;
        }

        fillProductInfo(projectDetail);

        // Empty strings go to the confirmation page when no rules config has arrived.
        String ruleUrl = "";
        String ruleName = "";

        if (!TextUtils.isEmpty(this.investRules)) {
            ruleUrl = RegexUtils.extractHrefUrl(this.investRules);
            ruleName = RegexUtils.extractAnchorText(this.investRules);
            if (!TextUtils.isEmpty(ruleName)) {
                // Removes the 《 》 book-title marks, so an anchor text 《Rules》 becomes Rules.
                ruleName = ruleName.replaceAll("《", "").replaceAll("》", "");
            }
        }
        // The amount goes as String.valueOf(double), so input 100 is sent as "100.0". Request code
        // 101 is the one onActivityResult matches.
        PayConfirmActivity4.start(this, projectDetail, ruleUrl,
                ruleName,
                String.valueOf(amount),
                101);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lift Circle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        this.projectDetail =
                (UserCurrentProjectDetailInfo)
                        bundle.getSerializable("detailInfo");

        this.productType = bundle.getString("productType");
        this.productId = bundle.getString("productId");
        this.productName = bundle.getString("productName");
        // Returns false when productType is empty. The other extras may be null, and detailInfo is
        // read with getSerializable.
        return !TextUtils.isEmpty(this.productType);
    }

    @Override
    protected boolean isUseEventBus() {
        // Must stay true, because the detail and the tip config reach this page through the
        // @Subscribe methods below.
        return true;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is passed on only when it is 1001 for request 101: the caller of start gets
        // 1001 and this page closes. Other results leave the page open.
        if (101 == requestCode
                && resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Other
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // The tag match keeps configs meant for other pages from changing this one.
        if (AppTipEvents.isTagMatch(simpleName, config)) {
            applyTipConfig(config);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserCurrentProjectDetail(BankCall52 event) {

        int state = event.state;
        Object jsonObject = event.result;
        Request request = event.request;

        // Runs before any branch, so a refresh in progress is handled whether the load succeeded
        // or failed.
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // Events whose request reports finished are ignored entirely.
        if (!request.isFinished()) {
            // Success needs state 200, a non-null body, isSuccess() and non-null data; anything
            // else ends in the error view.
            if (state == 200 && jsonObject != null) {
                Response detailResponse = (Response) jsonObject;
                if (detailResponse.isSuccess() && detailResponse.data != null) {
                    showProjectDetail(detailResponse.data);
                } else {
                    // A failed or empty response shows the server's message.
                    getBaseViewContainer().showError(detailResponse.message);
                }
            } else {
                // For other states, the error text is the network tip only when offline; when
                // online, null is passed to showError.
                String errorMsg = null;
                if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    errorMsg = getString(R.string.err_net_tip);
                }
                getBaseViewContainer().showError(errorMsg);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ViewCallback
    ///////////////////////////////////////////////////////////////////////////
    IBaseViewCallback viewCallback = new CurrentInvestViewCallback(this);

    /**
     * Returns the one callback built when the activity is constructed; it holds this activity to
     * bind views and run loads.
     */
    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the step to the tracing agent before the base class runs
        // it.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
