/*
 * Shows one investment project's detail page and the bottom popup used to buy into it. The product
 * id, name and type come from the launch intent, and loadDetail fetches the project. The reply
 * arrives on the main thread as a BankCall55 event, and processProjectDetail stores it in project
 * and calls onViewReady, which runs renderAll to fill every section. The popup (investHelper)
 * holds the entered amount, which submitInvest validates, the profit calculators evaluate and
 * onAction passes to payment. While the status is COUNT, a countdown drives the button text and
 * switches the status to BID when it ends.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.business.api.model.FilterOptions;
import com.quatatec.finance.business.api.model.ProjectFeature;
import com.quatatec.finance.business.detail.BottomInputPopup;
import com.quatatec.finance.business.detail.AmountInputController;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.ProjectAgreement;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.api.model.RateText;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall55;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.invest.InvestPageCallback;
import com.quatatec.finance.ui.invest.MyLoanQuotaRequestHelper;
import com.quatatec.finance.ui.invest.detail.ProfitFormulaEvaluator;
import com.quatatec.finance.ui.pay.PayConfirmActivity2;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.scaleview.BaseScaleView;
import com.quatatec.finance.widget.scaleview.ColumnScaleScrollView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通项目详情
 */
@NBSInstrumented
public class NormProjectDetailActivity extends BaseActivity implements TraceFieldInterface, InvestPageCallback, BaseScaleView.OnScrollListener {
    /** 数量阀值 200元 **/
    private static final int AMOUNT_THRESHOLD = 200;

    /**
     * Filled from intent extras in verifyIntentData; launch stores all three, and the activity is
     * accepted only when each is non-empty.
     */
    private String productId;
    String productName;
    private String productType;
    /**
     * Set by pickAgreement from the first non-null agreement and handed to the payment screen in
     * startPayment; they keep their previous values when the project has no agreements.
     */
    private String agreementName;
    private String agreementUrl;
    /**
     * Filled only by processConfig through saveRiskConfig. If any of these three is empty,
     * onInvestClick skips the risk dialog and submits directly.
     */
    String assessQuestionUrl;
    private String noRiskAssessmentTip;
    private String riskAssessmentExpiredTip;
    /**
     * Derived from project.status in resolveStatus. ProjectCountdownListener.onFinish also sets it
     * to BID, and onActivityResult reads it to choose between a full refresh and a balance
     * refresh.
     */
    private KeyConstants.NormProjectStatus status;
    /**
     * Built in initImageOptions; feature and link images use it, so that call must come before the
     * first render.
     */
    private DisplayImageOptions displayOptions;

    /**
     * Created in initInvestHelper and released and set to null in onDestroy. Most render and
     * submit paths dereference it without a null check.
     */
    private BottomInputPopup investHelper;
    LoadingHelper pageLoader;

    /**
     * Stays null until processProjectDetail receives a successful response; renderAll and its bind
     * steps assume it is set.
     */
    private NormProject project;
    /**
     * Runs the delayed retry in onViewReady and the delayed refresh after login; onDestroy removes
     * every pending callback on it.
     */
    private Handler handler = new Handler();

    /**
     * Created lazily by startCountdown, which always uses timer id 0.
     */
    private CountdownTimer countdownTimer;

    /**
     * These four views live in the earnings view inflated by initInvestHelper, not in the activity
     * layout, so they stay null until that method runs.
     */
    me.grantland.widget.AutofitTextView availableTargetAmountValue;
    private RelativeLayout availableAmountLayout;
    private TextView availableAmountValue;
    private TextView availableTargetAmountText;

    /**
     * Set to true just before the risk dialog opens so a second join click does not stack another
     * dialog; the dismiss listener is given this activity.
     */
    boolean riskDialogShown = false;
    public View dividerView;
    private MyLoanQuotaRequestHelper loanQuotaHelper;

    /**
     * Starts empty, gets a string resource in initImageOptions, and is overwritten by
     * renderTransferRemark with the rate count plus a remark. buildDetailInfo sends the current
     * value to payment.
     */
    String profitRemark = "";
    public TextView transferDate;
    public TextView transferDateText;
    protected LinearLayout projectLayout;
    /**
     * True from the moment loadDetail sends a request until processProjectDetail receives the
     * reply; while true, further loadDetail calls return at once.
     */
    private boolean loading;
    public NBSTraceUnit _nbs_trace;

    /**
     * The base class obtains this through createBaseViewCallback.
     */
    IBaseViewCallback viewCallback = new WealthDetailViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * The extra keys must match the ones verifyIntentData reads. FLAG_ACTIVITY_CLEAR_TOP makes
     * Android close any activities above an existing instance in the task. The caller gets the
     * result through requestCode.
     */
    public static void launch(Activity activity, String productId, String productType, String productName, int requestCode) {
        Intent intent = new Intent(activity, NormProjectDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        intent.putExtra("productType", productType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Viewing needs no login; login is checked only when the join button is pressed.
     */
    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected boolean verifyIntentData(Bundle intentData) {
        // Each getString returns null for a missing key, and TextUtils.isEmpty treats null as
        // empty, so a missing extra fails the check.
        productId = intentData.getString("productId");
        productName = intentData.getString("productName");
        productType = intentData.getString("productType");
        return !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productType);
    }

    /**
     * Attached in initViews to the "check" label and to the annual-rate text.
     */
    private View.OnClickListener detailClickListener = new DetailClickListener(this);

    /**
     * 打开产品详情页
     */
    public void openDetailUrl() {
        // Does nothing until a project is loaded and it has a detail URL. The click is recorded
        // before the web page opens.
        if (project != null && !TextUtils.isEmpty(project.detailUrl)) {
            ClickStatistics.recordClick("90156");
            WebActivity.startMe(mActivity, project.detailUrl);
        }
    }

    /**
     * Called by the earnings scale when the selection changes. curIndex is zero-based, so index 2
     * shows month "3" and the third entry's earning, rounded to two decimals.
     */
    @Override
    public void onScaleScroll(int curIndex) {
        if (project != null && project.ratesAndEarnings != null && project.ratesAndEarnings.size() > curIndex) {
            // The size check above does not exclude negative indexes, so this check stops get(-1).
            if (curIndex < 0) return;
            earningsMonthText.setText(Html.fromHtml(getString(R.string.wealth_detail_earn_month, String.valueOf(curIndex + 1), TextSpanUtils.formatTermPer(project.termUnitText))));
            earningsMoneyText.setText(Html.fromHtml(getString(R.string.wealth_detail_earn_money, StringUtils.formatDecimalRounding(project.ratesAndEarnings.get(curIndex).earning, 2, false))));
        }
    }

    public TextView riseDate;
    public TextView riseDateText;

    /**
     * Turns each rate into a string for the scale. It returns null if the project or list is null
     * or if any single entry is null, and in that case bindScale hides the scale and
     * renderTransferRemark makes no change. An empty list gives a zero-length array, not null.
     */
    private String[] buildRateArray() {
        if (project == null || project.ratesAndEarnings == null) {
            return null;
        }
        List<RateText> rates = project.ratesAndEarnings;
        String[] values = new String[rates.size()];
        for (int i = 0; i < values.length; i++) {
            RateText rateText = rates.get(i);
            if (rateText == null) {
                return null;
            }
            values[i] = rateText.rate + "";
        }
        return values;
    }

    /**
     * Copies the risk-assessment URL and the two tip texts used by onInvestClick.
     */
    private void saveRiskConfig(XNAppTipConfigBean result) {
        assessQuestionUrl = result.assessQuestionUrl;
        noRiskAssessmentTip = result.noRiskAssessmentTip;
        riskAssessmentExpiredTip = result.riskAssessmentExpiredTip;
    }

    public TextView annualRateText;
    public TextView rateMinText;
    public TextView rateMaxText;
    public TextView newTipText;
    public LinearLayout newTipLayout;
    public TextView rateText;
    public TextView remainAmountText;

    /**
     * 详情活动
     **/
    public LinearLayout extensionsLayout;
    /**
     * 近期收益
     **/
    public TextView earningsMonthText;
    public TextView earningsMoneyText;
    public ColumnScaleScrollView scaleView;

    public TextView columnDescText;
    public TextView interestUpDescText;
    public TextView interestUpExampleText;

    /**
     * 详情特征
     **/
    public LinearLayout featuresLayout;
    public TextView buyLimitText;
    public TextView interestText;
    public TextView redemptionText;

    /**
     * 风险
     **/
    public LinearLayout riskLayout;
    public TextView riskDescText;

    /**
     * Looks up the section views in the given root. It must run before renderAll, because the bind
     * methods use these fields without null checks, and before initInvestHelper, which anchors the
     * popup to projectLayout.
     */
    void initViews(View rootView) {
        annualRateText = (TextView) rootView.findViewById(R.id.tv_product_annualrate);
        rateMinText = (TextView) rootView.findViewById(R.id.tv_product_rate_min);
        rateMaxText = (TextView) rootView.findViewById(R.id.tv_product_rate_max);

        newTipText = (TextView) rootView.findViewById(R.id.tv_new_tip);
        newTipLayout = (LinearLayout) rootView.findViewById(R.id.ll_new_tip);
        rateText = (TextView) rootView.findViewById(R.id.tv_product_rate);
        remainAmountText = (TextView) rootView.findViewById(R.id.tv_remain_amount);

        extensionsLayout = (LinearLayout) rootView.findViewById(R.id.ll_detail_activity_lay);
        earningsMonthText = (TextView) rootView.findViewById(R.id.tv_earnings_month);
        earningsMoneyText = (TextView) rootView.findViewById(R.id.tv_earnings_money);
        scaleView = (ColumnScaleScrollView) rootView.findViewById(R.id.v_earning_scale);

        columnDescText = (TextView) rootView.findViewById(R.id.tv_detail_column_des);
        interestUpDescText = (TextView) rootView.findViewById(R.id.tv_detail_interestUpDesc);
        interestUpExampleText = (TextView) rootView.findViewById(R.id.tv_detail_interestUpExample);

        featuresLayout = (LinearLayout) rootView.findViewById(R.id.ll_detail_features_lay);
        buyLimitText = (TextView) rootView.findViewById(R.id.tv_detail_buylimit);
        interestText = (TextView) rootView.findViewById(R.id.tv_detail_interest);
        redemptionText = (TextView) rootView.findViewById(R.id.tv_detail_redemption);

        // linksLayout is declared further down but is assigned here along with the other section
        // views.
        linksLayout = (LinearLayout) rootView.findViewById(R.id.ll_detail_links_lay);
        projectLayout = (LinearLayout) rootView.findViewById(R.id.linear_project_detail);
        riskLayout = (LinearLayout) rootView.findViewById(R.id.ll_detail_risk);
        riskDescText = (TextView) rootView.findViewById(R.id.detail_risk_desc);
        dividerView = rootView.findViewById(R.id.detail_line);
        riseDate = (TextView) rootView.findViewById(R.id.tv_rise_date);
        riseDateText = (TextView) rootView.findViewById(R.id.tv_rise_date_text);
        transferDate = (TextView) rootView.findViewById(R.id.tv_transfer_date);
        transferDateText = (TextView) rootView.findViewById(R.id.tv_transfer_date_text);

        rootView.findViewById(R.id.tv_detail_check).setOnClickListener(detailClickListener);
        annualRateText.setOnClickListener(detailClickListener);
    }

    /**
     * Set only by onAttachedToWindow; onViewReady waits on it before rendering.
     */
    private boolean attachedToWindow = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    /**
     * Called after each successful fetch. Rendering runs right away only if the window is already
     * attached; otherwise RefreshRunnable is posted after one second.
     */
    public void onViewReady() {
        if (!attachedToWindow) {
            // retry once the window is attached
            handler.postDelayed(new RefreshRunnable(this), 1000L);
        } else {
            renderAll();
        }
    }

    /**
     * Builds the bottom popup on projectLayout and connects the join click, the invest-all
     * callback and the amount-change listener. It also inflates the earnings view, which holds the
     * balance and profit fields that refreshUserBalance and renderMixAccount write to.
     */
    final void initInvestHelper() {
        investHelper = new BottomInputPopup(mActivity, productType, projectLayout,true);
        investHelper.setJoinClickListener(investClickListener);
        investHelper.setInputListener(investInputCallback);

        View earningsView = LayoutInflater.from(mActivity).inflate(R.layout.general_project_v3_item_earning_layout, null);
        availableTargetAmountText = (TextView) earningsView.findViewById(R.id.availble_target_amount_text);
        availableTargetAmountValue = (me.grantland.widget.AutofitTextView) earningsView.findViewById(R.id.availble_target_amount_value);

        availableAmountValue = (TextView) earningsView.findViewById(R.id.availble_amount_value);
        availableAmountLayout = (RelativeLayout) earningsView.findViewById(R.id.ll_availble_amount_value);

        investHelper.setEarningsView(earningsView);
        investHelper.setInputCallback(investAmountListener);
        investHelper.setEarningsView(earningsView);
    }


    /**
     * Shows the rate-calculation explanation as HTML in a one-button dialog. Auto-dismiss is off,
     * so DismissClickListener closes it.
     */
    public void showHistoryRateDialog(View view) {
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_one_line_layout, null);
        Spanned withdrawTipText = Html.fromHtml(getString(R.string.history_rate_calculated_info));
        ((TextView) mView.findViewById(R.id.dialog_message)).setText(withdrawTipText);
        new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_kown))
                .setBtnId1(R.string.common_kown)
                .setAutoDismiss(false)
                .setCancelable(true)
                .setContentView(mView)
                .setOnClickListener(new DismissClickListener(this))
                .show(NormProjectDetailActivity.this);
    }

    private View.OnClickListener investClickListener = new JoinClickListener(this);

    /**
     * Checks run in this order: login (request code 110, handled in onActivityResult), user info,
     * depository opening, risk assessment, and finally amount validation in submitInvest. Each
     * failed check stops the flow.
     */
    final void onInvestClick() {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(mActivity, 110);
            return;
        }

        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            return;
        }

        if (DepositoryDialog.showIfNeeded(mActivity, productType)) {
            return;
        }

        // With the risk switch off or any risk text missing, the dialog is skipped entirely.
        if (!userInfo.riskAssessmentSwitch || TextUtils.isEmpty(assessQuestionUrl) ||
                TextUtils.isEmpty(noRiskAssessmentTip) || TextUtils.isEmpty(riskAssessmentExpiredTip)) {
            submitInvest();
            return;
        }

        String btnText;
        String msg;
        // No assessment gives the first button text and tip; an expired assessment gives the
        // second. A valid assessment goes straight to submitInvest.
        if (!userInfo.hasRiskAssessment) {
            btnText = getString(R.string.mrn_detail_risk_dialog_btn1);
            msg = noRiskAssessmentTip;
        } else if (userInfo.riskAssessmentExpired) {
            btnText = getString(R.string.mrn_detail_risk_dialog_btn2);
            msg = riskAssessmentExpiredTip;
        } else {
            submitInvest();
            return;
        }

        if (riskDialogShown) return;
        riskDialogShown = true;

        new DialogHelper.Builder()
                .setBtn1(btnText)
                .setBtnId1(1)
                .setAutoDismiss(false)
                .setCancelable(true)
                .setMsg(msg)
                .setTitle(mActivity.getString(R.string.mrn_detail_risk_dialog_title))
                .setOnClickListener(new ProjectDialogClickListener(this))
                .setOnDismissListener(new DismissFlagListener(this))
                .show(this);
    }

    /**
     * Validates the popup amount before asking for the loan quota; -1 from getAmount is treated as
     * an error value. When the remaining amount is in (0, 200], only the maximum check applies, so
     * a fractional or below-minimum amount is allowed. For example, with 150 remaining, 120.5
     * passes and 150.5 is rejected.
     */
    private void submitInvest() {
        String amountStr = String.valueOf(investHelper.getAmount());

        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.showToast(getString(R.string.monthly_invest_input_amount_tip));
        } else if (amountStr == null || amountStr.equals("") || investHelper.getAmount() == -1) {
            ToastUtil.showToast(getString(R.string.join_input_amount_tip, getString(R.string.invest_buy)));
        } else {
            double amount = investHelper.getAmount();
            if (amount == 0) {
                ToastUtil.showToast(getString(R.string.join_amount_null_tip, getString(R.string.invest_buy)));
            } else if (amount == -1) {
                ToastUtil.showToast(R.string.current_withdraw_exception_tip);
            } else if (project.remainingAmount <= AMOUNT_THRESHOLD && project.remainingAmount > 0) {
                if (validateAmount(amount)) requestLoanQuota(amountStr);
            } else if (amount < project.remainingAmount && (amount != project.remainingAmount) && !CommonUtils.isWholeNumber(amount)) {
                ToastUtil.showToast(R.string.buy_contain_decimals_tip);
            } else if (amount < project.minBuyAmount) {
                ToastUtil.showToast(getString(R.string.monthly_invest_min_amount_tip, FormatUtils.formatGroupedPositive(project.minBuyAmount)));
            } else if (validateAmount(amount)) {
                // Checks the amount against the buy step, starting from the minimum. The casts
                // truncate toward zero. With a minimum of 100 and a step of 100, an amount of 250
                // gives (250-100)%100 = 50, so the step-multiple tip is shown and nothing is
                // submitted.
                if (project.divisorAmount > 0) {
                    int bidBegin = (int) project.minBuyAmount;
                    int bidStep = (int) project.divisorAmount;
                    int amountInt = (int) amount;
                    if ((amountInt - bidBegin) % bidStep != 0) {
                        if (bidStep != bidBegin && (amount % bidStep == bidBegin)) {
                            ToastUtil.showToast(getString(R.string.monthly_buy_integral_tip, bidStep));
                        } else {
                            ToastUtil.showToast(getString(R.string.monthly_buy_integral_multiple_tip, bidStep, bidBegin));
                        }
                        return;
                    }
                }

                requestLoanQuota(amountStr);
            }
        }
    }

    /**
     * The cap is the smaller of the per-user maximum and the remaining amount. With a maximum of
     * 5000 and 3000 remaining, the cap is 3000, so 3200 is rejected and the toast shows "3000.0"
     * because the cap is a double.
     */
    private boolean validateAmount(double amount) {
        double maxAmount;
        if (project.maxBuyAmount > project.remainingAmount) {
            maxAmount = project.remainingAmount;
        } else {
            maxAmount = project.maxBuyAmount;
        }
        if (amount > maxAmount) {
            ToastUtil.showToast(getString(R.string.monthly_invest_max_amount_tip2, String.valueOf(maxAmount)));
            return false;
        }
        return true;
    }

    /**
     * Request code 101 is handled in onActivityResult, where result code 1001 closes this page.
     */
    private void startPayment(String amount) {
        PayConfirmActivity2.launch(NormProjectDetailActivity.this, buildDetailInfo(), agreementUrl, agreementName, amount, 101);
    }

    /**
     * Both profit fields are computed from the popup amount at the moment of the call, so they
     * match what the user entered just before paying.
     */
    private MonthlyProjectDetailInfo buildDetailInfo() {
        MonthlyProjectDetailInfo detailInfo = new MonthlyProjectDetailInfo();
        detailInfo.productId = String.valueOf(project.id);
        detailInfo.productName = project.name;
        detailInfo.type = project.type;
        detailInfo.typeName = project.typeText;
        detailInfo.targetprofit = calcTargetProfit();
        detailInfo.profitRatio = calcExtraProfit();
        detailInfo.profitRemark = profitRemark;
        return detailInfo;
    }

    /**
     * The helper is created once and reused. It receives the page loader, the project's riskParam
     * and the assessment URL.
     */
    private void requestLoanQuota(String amount) {
        if (loanQuotaHelper == null) {
            loanQuotaHelper = new MyLoanQuotaRequestHelper(this, NormProjectDetailActivity.this, TAG, this.pageLoader);
        }

        loanQuotaHelper.requestLoanQuota(productType, amount, project.riskParam, assessQuestionUrl);
    }

    /**
     * The reply is not returned here; ResponseEventDispatcher delivers a BankCall55 event to
     * processProjectDetail. When showLoading is true, investHelper must already exist because it
     * is dismissed here.
     */
    void loadDetail(boolean showLoading) {
        if (loading || isFinishing()) {
            return;
        }

        if (showLoading) {
            getBaseViewContainer().showLoading();
            investHelper.dismissIfNeeded();
        }

        loading = true;
        InvestApi.fetchNormProjectDetail(productId, productType, TAG, "",
                new ResponseEventDispatcher(new BankCall55()));
    }

    /**
     * Listens for login and logout broadcasts. registerLoginReceiver adds it, and onDestroy
     * removes it.
     */
    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    final void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.login");
        filter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(loginReceiver, filter);
    }

    /**
     * The same placeholder covers loading, an empty URI and a failed load, and images are cached
     * in memory and on disk. The default profitRemark set here stays in use when
     * renderTransferRemark cannot build a rate array.
     */
    final void initImageOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_detail_module_default)
                .showImageForEmptyUri(R.drawable.icon_detail_module_default)
                .showImageOnFail(R.drawable.icon_detail_module_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        profitRemark = getString(R.string.user_transfer_interest_remark);
    }

    /**
     * The order matters. pickAgreement and resolveStatus fill the fields that updateInvestButton
     * and payment read. setupInvestInput shows the popup before refreshUserBalance puts an amount
     * in it. renderTransferRemark runs last, so its profitRemark is the value sent to payment.
     */
    private void renderAll() {
        getBaseViewContainer().showContent();
        trackPageView();
        pickAgreement();
        resolveStatus();

        bindRateInfo();
        renderExtensions();
        bindScale();
        bindProductInfo();

        bindFeatures();
        bindLinks();
        setupInvestInput();
        refreshUserBalance();
        updateInvestButton();

        renderTransferRemark();
    }

    /**
     * Works only once the earnings view exists. With 12 rate entries the remark becomes "12"
     * followed by the weekly remark string.
     */
    private void renderTransferRemark() {
        if (availableTargetAmountText != null) {

            String[] rateArray = buildRateArray();
            if (rateArray == null) {
                return;
            }
            profitRemark = rateArray.length + getString(R.string.user_week_transfer_interest_remark);
            availableTargetAmountText.setText(profitRemark);
        }
    }

    /**
     * Posts a tag update for TAG; processConfig accepts only config events whose tag matches TAG.
     */
    private void trackPageView() {
        AppTipEvents.postTagUpdate(TAG);
    }

    /**
     * Hides the section when there are no entries. Otherwise it rebuilds it from scratch, skips
     * null entries and hides the divider on the row at the last list index.
     */
    private void renderExtensions() {
        if (project == null || project.extensions == null || project.extensions.isEmpty()) {
            extensionsLayout.setVisibility(View.GONE);
            return;
        } else {
            extensionsLayout.removeAllViews();
            List<ProjectFlagIcon> extensions = project.extensions;
            for (int i = 0; i < extensions.size(); i++) {
                ProjectFlagIcon extension = extensions.get(i);
                if (extension == null) {
                    continue;
                }
                View layout = getLayoutInflater().inflate(R.layout.deposit_activity_module_layout, null);
                TextView detailText = (TextView) layout.findViewById(R.id.deposit_module_activity_detail);
                TextView titleText = (TextView) layout.findViewById(R.id.deposit_module_activity_title);
                extensionsLayout.addView(layout);
                if(i == extensions.size()-1){
                    layout.findViewById(R.id.deposit_module_activity_line).setVisibility(View.GONE);
                }
                bindExtensionItem(layout, titleText, detailText , extension);
            }
            extensionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hint shows the minimum buy amount. The input bounds are the fixed 200 threshold and the
     * remaining amount, and the icon shows only for a logged-in user.
     */
    private void setupInvestInput() {
        investHelper.show();

        String step = "" + FormatUtils.formatGroupedPositive(project.minBuyAmount);
        String hint = getString(R.string.invest_detail_input_hint, step);

        boolean isLogin = AccountManager.getInstance().isLogin();
        FilterOptions options = new FilterOptions()
                .setMinValue(AMOUNT_THRESHOLD)
                .setMaxValue(project.remainingAmount)
                .setShowIcon(isLogin)
                .setTitle(hint)
                .setCancelable(true)
                .setAutoClose(false)
                .setDismissOnTouch(true)
                .setIgnoreBack(true);
        investHelper.setFilterOptions(options);
    }

    /**
     * The risk section and its divider are shown or hidden together, depending only on whether the
     * tooltip text is non-empty.
     */
    private void bindProductInfo() {
        columnDescText.setText(getString(R.string.wealth_scale_tip, project.termUnitText));
        interestUpDescText.setText(project.interestUpDesc);
        interestUpExampleText.setText(project.interestUpExample);

        buyLimitText.setText(project.buyLimitText);
        interestText.setText(project.interestDesc);
        redemptionText.setText(project.quitDesc);

        if (!TextUtils.isEmpty(project.productRiskLevelTooltip)) {
            riskLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            riskDescText.setText(project.productRiskLevelTooltip);
        } else {
            riskLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Equal minimum and maximum rates show a single rate and hide both the maximum and the
     * separator text. The extra-rate tip needs both a non-zero extra rate and a non-empty
     * description.
     */
    private void bindRateInfo() {
        annualRateText.setText(project.annualRateText);

        if (project.minAnnualRate == project.maxAnnualRate) {
            rateMinText.setText(Html.fromHtml(getString(R.string.wealth_detail_single_rate_html, StringUtils.formatPercent(project.minAnnualRate))));
            rateMaxText.setVisibility(View.GONE);
            rateText.setVisibility(View.GONE);
        } else {
            rateMinText.setText(Html.fromHtml(getString(R.string.wealth_detail_single_rate_html, StringUtils.formatPercent(project.minAnnualRate))));
            rateMaxText.setText(Html.fromHtml(getString(R.string.wealth_detail_single_rate_html, StringUtils.formatPercent(project.maxAnnualRate))));
            rateText.setVisibility(View.VISIBLE);
            rateMaxText.setVisibility(View.VISIBLE);
        }

        if(project.extraAnnualRate != 0 && !TextUtils.isEmpty(project.extraAnnualRateDesc)){
            newTipText.setText(project.extraAnnualRateDesc);
            newTipLayout.setVisibility(View.VISIBLE);
        }else{
            newTipLayout.setVisibility(View.GONE);
        }


        // When a remark is null its views keep whatever text they had before.
        NormProject.Remark riseDateRemark = project.incrementCycleRemark;
        if (riseDateRemark != null && riseDateRemark != null) {
            riseDate.setText(riseDateRemark.name);
            riseDateText.setText(riseDateRemark.text);
        }
        NormProject.Remark transferRemark = project.transferCycleRemark;
        if (transferRemark != null && transferRemark != null) {
            transferDate.setText(transferRemark.name);
            transferDateText.setText(transferRemark.text);
        }

        String remainingAmount = FormatUtils.formatCurrency(true,project.remainingAmount);
        remainAmountText.setText(Html.fromHtml(getString(R.string.detail_user_account, remainingAmount)));

    }

    /**
     * The trace event is sent before the superclass callback runs.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Opens payment with the amount currently in the popup.
     */
    @Override
    public void onAction() {
        startPayment(String.valueOf(investHelper.getAmount()));
    }

    /**
     * After a successful login (110), a project in BID or COUNT status is fetched again after 10
     * ms, and in any other status only the balance is refreshed. From payment (101), result 1001
     * is passed on to the caller and closes this page; any other result reloads the detail with a
     * spinner.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == RESULT_OK) {
            if (status == KeyConstants.NormProjectStatus.BID || status == KeyConstants.NormProjectStatus.COUNT) {
                handler.postDelayed(new RefreshTask(this, this), 10);
            } else {
                refreshUserBalance();
            }
        } else if (requestCode == 101) {
            if (resultCode == 1001) {
                if (investHelper != null) {
                    investHelper.hideIfNotVisible();
                }
                setResult(resultCode);
                finish();
            } else {
                loadDetail(true);
            }
        }
    }

    /**
     * Takes the first non-null agreement and ignores the rest.
     */
    private void pickAgreement() {
        if (project == null || project.agreements == null || project.agreements.isEmpty()) {
            return;
        }

        List<ProjectAgreement> list = project.agreements;
        for (int i = 0; i < list.size(); i++) {
            ProjectAgreement agreement = list.get(i);
            if (agreement == null) continue;
            agreementName = agreement.name;
            agreementUrl = agreement.url;
            break;
        }
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a name that is not a constant and
     * NullPointerException for null, so project.status must be one of the NormProjectStatus names.
     */
    private void resolveStatus() {
        status = KeyConstants.NormProjectStatus.valueOf(project.status);
    }

    /**
     * COUNT shows the not-buyable state and starts the countdown. Otherwise the countdown stops: a
     * sold-out project is disabled with the "full" text. A logged-in user with no buy allowance
     * left is disabled, and BID is joinable. A logged-out user always sees a join button with
     * login text, and onInvestClick then sends them to login.
     */
    private void updateInvestButton() {
        if (project == null || investHelper == null) {
            return;
        }

        if (status == KeyConstants.NormProjectStatus.COUNT) {
            investHelper.showNotBuyState();
            startCountdown();
        } else {
            stopCountdown();

            if (project.remainingAmount <= 0) {
                investHelper.showDisabledState();
                investHelper.setStatusText(getString(R.string.full_tatus));
                return;
            }

            if (AccountManager.getInstance().isLogin()) {
                if (project.maxBuyAmount <= 0) {
                    investHelper.showDisabledState();
                    investHelper.setStatusText(getString(R.string.current_project_user_full_amount_tip));
                    return;
                }

                if (status == KeyConstants.NormProjectStatus.BID) {
                    investHelper.showJoinState();
                    investHelper.setBuyText(getString(R.string.detail_immediately_join));
                } else {
                    investHelper.showDisabledState();
                }

                return;
            }

            investHelper.showJoinState();
            investHelper.setBuyText(getString(R.string.deposit_but_product_login));
        }
    }

    /**
     * Formats each tick using the largest non-zero unit. With 0 days, 2 hours, 5 minutes and 9
     * seconds, the hour template gets 2, 5 and 9, and the "can join after" suffix is appended.
     */
    class ProjectCountdownListener implements CountdownTimer.CountdownListener {

        @Override
        public void onTick(int id, long dayValue, long hourValue, long minuteValue, long secondValue) {
            if (isFinishing()) return;

            Spanned statusText;
            if (dayValue != 0) {
                statusText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip, dayValue, hourValue, minuteValue,
                        secondValue));
            } else if (hourValue != 0) {
                statusText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip2, hourValue, minuteValue, secondValue));
            } else if (minuteValue != 0) {
                statusText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip3, minuteValue, secondValue));
            } else {
                statusText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip4, secondValue));
            }
            investHelper.setStatusText(statusText.toString() + "后可加入");
        }

        /**
         * Switches the status to BID and re-evaluates the button, so the project becomes joinable
         * without a new fetch.
         */
        @Override
        public void onFinish(int id) {
            NormProjectDetailActivity.this.status = KeyConstants.NormProjectStatus.BID;
            updateInvestButton();
        }
    }

    /**
     * Does nothing when the start time has already passed, and the button then stays not-buyable.
     * The timer uses elapsedRealtime, so wall-clock changes do not shift it. With 90 seconds left,
     * the end is start + 90000 ms. Cancelling id 0 first keeps repeated renders from running two
     * countdowns.
     */
    private void startCountdown() {
        final long diff = CommonUtils.getRemainingSeconds(project.startInvestingTime);
        if (diff <= 0) {
            return;
        }

        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer(this);
            countdownTimer.setListener(new ProjectCountdownListener());
        }

        long start = SystemClock.elapsedRealtime();
        long end = start + diff * 1000;
        int id = 0;
        countdownTimer.cancel(id);
        countdownTimer.start(id, start, end);
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancelAll();
        }
    }

    /**
     * A missing user counts as a zero balance. When logged in, the balance is shown, the profit
     * line is redrawn and the popup amount is set to the balance. When logged out, the balance row
     * is hidden, a zero profit is shown and the amount is set to 0.
     */
    private void refreshUserBalance() {

        Boolean isLogin = AccountManager.getInstance().isLogin();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        double balance = (userInfo == null ? 0.00 : userInfo.xnProductBalance);
        if (isLogin) {
            String balanceStr = FormatUtils.formatCurrency(false,balance);
            availableAmountValue.setText(balanceStr);
            availableAmountLayout.setVisibility(View.VISIBLE);
            renderMixAccount();

            investHelper.setAmount(balance);

        } else {
            availableAmountLayout.setVisibility(View.GONE);

            String allTargetAmount = FormatUtils.formatCurrency(false,0.0,false);
            availableTargetAmountValue.setText(Html.fromHtml(getString(R.string.detail_user_mix_account, allTargetAmount, "")));
            investHelper.setAmount(0);
        }
    }

    /**
     * Combines the target profit with a "+extra" suffix. The suffix is empty when the extra profit
     * is exactly 0.
     */
    final void renderMixAccount() {
        String targetAmount = FormatUtils.formatCurrency(false,calcTargetProfit(),false);
        double extraAmount = calcExtraProfit();
        String extraDesc = extraAmount == 0 ? "" : "+" + FormatUtils.formatCurrency(false,extraAmount,false);
        availableTargetAmountValue.setText(Html.fromHtml(getString(R.string.detail_user_mix_account, targetAmount, extraDesc)));
    }

    /**
     * Evaluates the extra formula only for a positive amount and returns 0 otherwise. Unlike
     * calcTargetProfit, it reads investHelper without a null check.
     */
    private double calcExtraProfit() {
        double extraProfit = 0;
        if (project != null) {
            double amount = investHelper.getAmount();
            if (amount > 0) {
                extraProfit = ProfitFormulaEvaluator.evaluateProfit(project, project.extraFormula, amount);
            }
        }
        return extraProfit;
    }

    /**
     * The amount falls back to 0 when the popup does not exist. The main formula is still
     * evaluated in that case, as long as a project is loaded.
     */
    private double calcTargetProfit() {
        double amount = 0;
        if (project != null) {
            if (investHelper != null) {
                amount = investHelper.getAmount();
            }
        }

        double targetAmount = 0;
        if (project != null) {
            targetAmount = ProfitFormulaEvaluator.evaluateProfit(project, project.formula, amount);
        }

        return targetAmount;
    }

    /**
     * The invest-all and amount-change callbacks hold this activity; initInvestHelper passes them
     * to the popup.
     */
    private AmountInputController.OnAllInvestListener investInputCallback = new StatusCallback(this);

    public LinearLayout linksLayout;

    AmountInputController.InputListener investAmountListener = new AccountCallback(this);

    /**
     * A null link list returns early and leaves the section as it was. Otherwise every row is
     * rebuilt, one per entry.
     */
    private void bindLinks() {

        if (project == null || project.links == null) {
            return;
        } else {
            linksLayout.removeAllViews();
            List<DetailImageText> links = project.links;
            for (int i = 0; i < links.size(); i++) {

                View layout = getLayoutInflater().inflate(R.layout.item_wealth_detail_link, null);
                linksLayout.addView(layout);
                TextView titleText = (TextView) layout.findViewById(R.id.tv_title);
                TextView numText = (TextView) layout.findViewById(R.id.tv_count);
                ImageView leftIcoImage = (ImageView) layout.findViewById(R.id.iv_lefticon);
                DetailImageText link = links.get(i);
                bindLinkItem(layout, titleText, leftIcoImage, numText, link);

            }
        }
    }

    /**
     * Hides the section when the list is null. A null entry still leaves its inflated row in the
     * layout, with the layout's default text and image.
     */
    private void bindFeatures() {

        if (project == null || project.features == null) {
            featuresLayout.setVisibility(View.GONE);
            return;
        } else {
            featuresLayout.removeAllViews();
            List<ProjectFeature> features = project.features;
            for (int i = 0; i < features.size(); i++) {
                View layout = getLayoutInflater().inflate(R.layout.item_wealth_detail_feature, null);
                featuresLayout.addView(layout);
                TextView titleText = (TextView) layout.findViewById(R.id.tv_title);
                TextView descText = (TextView) layout.findViewById(R.id.tv_description);
                ImageView leftIcoImage = (ImageView) layout.findViewById(R.id.iv_lefticon);
                ProjectFeature feature = features.get(i);
                if (feature == null) continue;
                titleText.setText(feature.name);
                descText.setText(feature.desc);
                ImageLoader.getInstance().displayImage(feature.img, leftIcoImage, displayOptions);
            }
            featuresLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicks on the row go to FlagIconClickListener with the clicked entry.
     */
    private void bindExtensionItem(View layout, TextView titleTxt, TextView detailTxt, ProjectFlagIcon moduleActivity) {
        detailTxt.setText(moduleActivity.description);
        titleTxt.setText(moduleActivity.name);
        layout.setOnClickListener(new FlagIconClickListener(this, moduleActivity));
    }

    /**
     * The arrow drawable needs bounds because setCompoundDrawables, unlike the intrinsic-bounds
     * variant, draws at the bounds it is given. A count of exactly "0" shows the empty-record text
     * without an arrow; any other value, including empty, shows the count with the arrow.
     */
    private void bindLinkItem(View layout, TextView titleTxt, ImageView leftIcoImage, TextView rightNumTV, DetailImageText link) {
        titleTxt.setText(link.name);
        ImageLoader.getInstance().displayImage(link.img, leftIcoImage, displayOptions);

        Drawable rightMoreDrawable = ContextCompat.getDrawable(mActivity, R.drawable.right_more);
        rightMoreDrawable.setBounds(0, 0, rightMoreDrawable.getMinimumWidth(), rightMoreDrawable.getMinimumHeight());
        if (TextUtils.isEmpty(link.num) || !link.num.equals("0")) {
            rightNumTV.setText(link.num);
            rightNumTV.setCompoundDrawables(null, null, rightMoreDrawable, null);
        } else {
            rightNumTV.setText(getString(R.string.empty_record));
            rightNumTV.setCompoundDrawables(null, null, null, null);
        }

        layout.setOnClickListener(new ImageTextClickListener(this, link));
    }

    /**
     * The initial selection is the middle index, so five rates start at index 2. A zero-length
     * array still makes the scale visible.
     */
    private void bindScale() {

        String[] array = buildRateArray();
        if (array != null) {
            scaleView.setVisibility(View.VISIBLE);
            scaleView.setScaleArray(array);
            scaleView.setCurScale(array.length / 2);
        } else {
            scaleView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles only config events that match this page's TAG.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean result) {
        if (AppTipEvents.isTagMatch(TAG, result)) {
            saveRiskConfig(result);
        }
    }

    /**
     * Clears loading first so a later loadDetail is not blocked, even after an error, and ends any
     * pull-to-refresh. The event is handled only when request.isFinished() is false. A non-empty
     * error text shows the error page; otherwise the response data is cast to NormProject and
     * rendering starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(BankCall55 t) {
        loading = false;

        Object response = t.result;
        Request request = t.request;
        int errorCode = t.state;
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        if (!request.isFinished()) {

            String errorText = CommonUtils.getFormattedText(this, errorCode, response);
            if (!TextUtils.isEmpty(errorText)) {
                getBaseViewContainer().showError(errorText);
                investHelper.dismissIfNeeded();
            } else {
                project = (NormProject) ((Response) response).data;
                onViewReady();
            }
        }
    }

    /**
     * Hides the popup's input panel each time the page comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        investHelper.hideInputPanel();
    }

    /**
     * Clears pending handler callbacks so the delayed retry and refresh tasks cannot run on a
     * destroyed page. It also releases the popup and sets it to null, stops the countdown and
     * unregisters the login receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loanQuotaHelper != null) {
            loanQuotaHelper.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (investHelper != null) {
            investHelper.release();
            investHelper = null;
        }
        stopCountdown();

        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginReceiver);
    }


    /**
     * The trace event is sent before the superclass runs onPostResume.
     */
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    /**
     * Reports the start to the app state monitor before the superclass runs onStart.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    /**
     * Reports the stop to the app state monitor before the superclass runs onStop.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
