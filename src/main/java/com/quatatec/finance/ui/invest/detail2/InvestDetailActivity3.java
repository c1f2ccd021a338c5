/*
 * Shows the detail page for one investment project and takes the user from choosing an amount to
 * the payment confirmation screen. The view callback binds the views, builds the bottom buy panel
 * and calls loadProjectDetail. The answer comes back as a ProjectDetailEvent; processProjectDetail
 * stores the NormProject, and showProject fills the rate, term, features, balance, expected
 * earnings and join button from it. A join click first passes the login and risk-assessment
 * checks. Then checkAmountAndInvest tests the amount against the project's minimum, maximum, step
 * and remaining amount before requestLoanQuota sends it on. onAction builds the bean for
 * PayConfirmActivity3, and onActivityResult either finishes with that page's result or reloads.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatatec.finance.R;
import com.quatatec.finance.business.api.model.FilterOptions;
import com.quatatec.finance.business.detail.AmountInputController;
import com.quatatec.finance.business.detail.BottomInputPopup;
import com.quatatec.finance.business.detail.ImageTextModuleView;
import com.quatatec.finance.business.detail.ProjectFeatureView;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.project.ProjectDetailEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.invest.InvestPageCallback;
import com.quatatec.finance.ui.invest.MyLoanQuotaRequestHelper;
import com.quatatec.finance.ui.invest.detail.ProfitFormulaEvaluator;
import com.quatatec.finance.ui.pay.PayConfirmActivity3;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.dialog.DialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class InvestDetailActivity3 extends BaseActivity implements TraceFieldInterface, InvestPageCallback {
    /**
     * Id given to the single button of the risk-assessment dialog in onJoinClick.
     */
    private static final int DEFAULT_BTN_ID = 1;

    /**
     * Product type sent with the detail request. The values "TRANSFER" and "COMMON" also change
     * the characteristic title, the tax line and whether a transfer profit is computed.
     */
    private String productType;

    /**
     * 产品版本号
     */
    private String productVersion;


    private BottomInputPopup buyPanel;
    me.grantland.widget.AutofitTextView earningValueView;
    private RelativeLayout availableAmountLayout;
    private TextView balanceValueView;
    private TextView balanceRemarkView;
    /**
     * Project from the last successful detail response. The render, validation and onAction
     * methods read it without null checks, so they must only run after processProjectDetail has
     * set it.
     */
    NormProject project;
    /**
     * Parsed from project.status in updateProjectStatus. It decides the join button state and
     * whether a login result reloads the page or only refreshes the balance.
     */
    private KeyConstants.NormProjectStatus projectStatus;
    private DisplayImageOptions displayOptions;
    /**
     * Set by applyTipConfig together with the next two tips. onJoinClick only offers the risk
     * dialog when all three are non-empty.
     */
    String assessQuestionUrl;
    private String noRiskAssessmentTip;
    private String riskAssessmentExpiredTip;
    LoadingHelper dataHelper;
    private MyLoanQuotaRequestHelper loanQuotaHelper;


    LinearLayout projectDetailLayout;
    TextView annualRateView;
    TextView termRemarkView;
    TextView paymentTypeRemarkView;
    TextView remainingAmtRemarkView;
    TextView yearRateView;
    TextView termValueView;
    TextView repayTypeView;
    TextView remainNumView;
    TextView transferTextView;
    TextView reduceTaxTextView;
    ProjectFeatureView featureLayout;
    ImageTextModuleView linksLayout;
    View textsLine;
    TextView projectRiskView;
    TextView lenderDemandView;

    public NBSTraceUnit traceUnit;

    /**
     * 项目id
     */
    private String productId;
    String productName;

    /**
     * Passed as the tag of the detail request in loadProjectDetail.
     */
    final String logTag = TAG;

    /**
     * True while a detail request is in flight. loadProjectDetail sets it and processProjectDetail
     * clears it, so repeated refreshes don't start overlapping requests.
     */
    private boolean loading = false;
    /**
     * Runs the delayed show and login-refresh tasks; onDestroy removes everything still pending on
     * it.
     */
    protected Handler handler = new Handler();

    /**
     * Keeps a second risk dialog from opening while this flag is set.
     */
    boolean riskDialogShowing = false;

    IBaseViewCallback viewCallback = new InvestDetailViewCallback(this);

    View.OnClickListener clickListener = new ProductDetailClickListener(this);

    AmountInputController.InputListener onInvestListener = new MixAccountCallback(this);

    /**
     * Set in onAttachedToWindow. Until then, showProjectWhenReady defers rendering.
     */
    private boolean attachedToWindow = false;

    /**
     * Registered in InvestDetailViewCallback.onCreateContentView and unregistered in onDestroy.
     */
    BroadcastReceiver loginReceiver = new ProjectLoginReceiver(this);

    /**
     * With checkMax set and a positive cap, amounts above project.maxBuyAmount get a toast and no
     * request; a maxBuyAmount of 0 or less means no cap. Otherwise the amount goes out as text,
     * with the risk parameter and assessment URL, through a helper that is created on first use
     * and then reused. Example: max 50000, amount 60000 and checkMax true give the max-amount
     * toast.
     */
    private void requestLoanQuota(double amount, boolean checkMax) {
        if (checkMax && amount > project.maxBuyAmount && project.maxBuyAmount > 0.0) {
            ToastUtil.showToast(getString(R.string.common_detail_toast_maxamount_tips,
                    FormatUtils.formatMoney(project.maxBuyAmount)));
        } else {
            if (loanQuotaHelper == null) {
                loanQuotaHelper = new MyLoanQuotaRequestHelper(this, this, TAG, dataHelper);
            }
            loanQuotaHelper.requestLoanQuota(productType, String.valueOf(amount), project.riskParam, assessQuestionUrl);
        }
    }

    public static void start(Activity activity, String productId, String productType, String productName,
            int requestCode) {
        // Opens the page for a result with FLAG_ACTIVITY_CLEAR_TOP. The three extras use the keys
        // verifyIntentData reads; productVersion is not set here, so on this path it stays null.
        Intent intent = new Intent(activity, InvestDetailActivity3.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        intent.putExtra("productType", productType);
        activity.startActivityForResult(intent, requestCode);
    }

    private void applyTipConfig(XNAppTipConfigBean bean) {
        assessQuestionUrl = bean.assessQuestionUrl;
        noRiskAssessmentTip = bean.noRiskAssessmentTip;
        riskAssessmentExpiredTip = bean.riskAssessmentExpiredTip;
    }

    void loadProjectDetail(boolean showLoading) {
        // Skips the call while a request is in flight or the activity is finishing. With
        // showLoading, the buy panel is also dismissed, so initBuyPanel must have run before this.
        if (!loading && !isFinishing()) {
            if (showLoading) {
                getBaseViewContainer().showLoading();
                buyPanel.dismissIfNeeded();
            }
            loading = true;
            InvestApi.fetchNormProjectDetail(productId, productType, logTag, productVersion,
                    new ResponseEventDispatcher(new ProjectDetailEvent()));
        }
    }

    /**
     * Builds the bottom buy panel over projectDetailLayout, along with the earnings view it shows.
     * The earnings, balance and remark views bound here are written later by showBalance and
     * showExpectedEarnings, and input changes go to onInvestListener.
     */
    final void initBuyPanel() {
        buyPanel = new BottomInputPopup(mActivity, productType, projectDetailLayout, true);
        buyPanel.setJoinClickListener(clickListener);
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.transfer_common_detail_buttomview_earning_layout, null);
        earningValueView = (me.grantland.widget.AutofitTextView) view.findViewById(R.id.interest_value);
        balanceValueView = (TextView) view.findViewById(R.id.balance_value);
        balanceRemarkView = (TextView) view.findViewById(R.id.balance_remark);
        availableAmountLayout = (RelativeLayout) view.findViewById(R.id.ll_availble_amount_value);
        buyPanel.setEarningsView(view);
        buyPanel.setInputCallback(onInvestListener);
    }

    final void onJoinClick() {
        // A user who is not logged in is sent to login with request code 110, which
        // onActivityResult handles. If the user is logged in but no user info is cached, nothing
        // happens.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(mActivity, 110);
        } else {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            if (userInfo != null) {
                // The risk dialog is only considered when the user's switch is on and all three
                // tip values from applyTipConfig are non-empty; otherwise the amount is checked at
                // once.
                if (userInfo.riskAssessmentSwitch && !TextUtils.isEmpty(assessQuestionUrl)
                        && !TextUtils.isEmpty(noRiskAssessmentTip) && !TextUtils.isEmpty(riskAssessmentExpiredTip)) {
                    String btnText;
                    String message;
                    // With no assessment, the dialog uses the first button text and the
                    // missing-assessment tip. An expired assessment uses the second text and the
                    // expired tip. A valid one goes straight to the amount check.
                    if (!userInfo.hasRiskAssessment) {
                        btnText = getString(R.string.mrn_detail_risk_dialog_btn1);
                        message = noRiskAssessmentTip;
                    } else {
                        if (!userInfo.riskAssessmentExpired) {
                            checkAmountAndInvest();
                            return;
                        }
                        btnText = getString(R.string.mrn_detail_risk_dialog_btn2);
                        message = riskAssessmentExpiredTip;
                    }
                    // The dialog's click and dismiss handlers both receive this activity.
                    if (!riskDialogShowing) {
                        riskDialogShowing = true;
                        new DialogHelper.Builder().setBtn1(btnText)
                                .setBtnId1(DEFAULT_BTN_ID).setAutoDismiss(false).setCancelable(true).setMsg(message)
                                .setTitle(mActivity.getString(R.string.mrn_detail_risk_dialog_title))
                                .setOnClickListener(new ProtocolDialogListener(this))
                                .setOnDismissListener(new ProductDetailDismissListener(this)).show(this);
                    }
                } else {
                    checkAmountAndInvest();
                }
            }
        }
    }

    /**
     * Checks the panel amount in a fixed order and calls requestLoanQuota only when it passes.
     * Each failure shows one toast and may rewrite the input. An amount equal to the remaining
     * amount is accepted before the whole-number, minimum and step checks, so the last part of a
     * project can be bought even when it breaks those rules.
     */
    private void checkAmountAndInvest() {
        double amount = buyPanel.getAmount();
        String amountText = String.valueOf(amount);
        // A value of -1.0 from the panel gets the prompt to enter an amount.
        if (amount == -1.0) {
            ToastUtil.showToast(getString(R.string.join_input_amount_tip, getString(R.string.invest_buy)));
        } else if (amountText.equals("0.0")) {
            ToastUtil.showToast(getString(R.string.join_input_buy_amount_more_than_0_tip));
            buyPanel.showInputPanel();
        } else if (project.remainingAmount <= project.minBuyAmount && project.remainingAmount > 0.0) {
            if (project.remainingAmount == amount) {
                requestLoanQuota(amount, false);
            } else {
                ToastUtil.showToast(getString(R.string.common_detail_toast_allbuy_tips,
                        FormatUtils.formatMoney(project.minBuyAmount)));
                buyPanel.setInputText(FormatUtils.formatMoney(project.remainingAmount));
            }
        } else if (project.remainingAmount == amount) {
            requestLoanQuota(amount, true);
        } else if (!CommonUtils.isWholeNumber(amount)) {
            ToastUtil.showToast(getString(R.string.common_detail_toast_nodecimal_tips));
            buyPanel.setInputText(String.valueOf((int) amount));
        } else if (amount < project.minBuyAmount) {
            ToastUtil.showToast(getString(R.string.common_detail_toast_minamount_tips,
                    FormatUtils.formatMoney(project.minBuyAmount)));
        } else {
            // With a positive step, the part above the minimum must be a whole multiple of the
            // step, using int casts. Example: min 1000, step 100 and amount 1250 give a diff of
            // 250, and 250 % 100 = 50, so the step toast shows; 1300 passes.
            if (project.divisorAmount > 0.0) {
                int diff = (int) amount - (int) project.minBuyAmount;
                int divisor = (int) project.divisorAmount;
                if (diff % divisor != 0) {
                    ToastUtil.showToast(getString(R.string.common_detail_toast_integral_tip, divisor));
                    return;
                }
            }
            // An amount above the remainder is refused; any other amount is sent with the max
            // check.
            if (amount > project.remainingAmount) {
                ToastUtil.showToast(getString(R.string.common_detail_toast_remainamount_tips));
            } else {
                requestLoanQuota(amount, true);
            }
        }
    }

    final void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_detail_module_default)
                .showImageForEmptyUri(R.drawable.icon_detail_module_default)
                .showImageOnFail(R.drawable.icon_detail_module_default).cacheInMemory(true).cacheOnDisk(true).build();
    }

    private void showProject() {
        // Order matters here: updateProjectStatus must run before updateJoinButton, which reads
        // projectStatus. initAmountInput shows the panel and sets its bounds before showBalance
        // fills it.
        getBaseViewContainer().showContent();
        loadTipConfig();
        updateProjectStatus();
        showProjectInfo();
        initAmountInput();
        showBalance();
        updateJoinButton();
    }

    private void loadTipConfig() {
        // processConfig applies only a config whose tag matches the TAG posted here.
        AppTipEvents.postTagUpdate(TAG);
    }

    private void updateProjectStatus() {
        // Enum.valueOf throws if the status is null or not a constant name, so an unknown status
        // stops rendering at this point.
        projectStatus = KeyConstants.NormProjectStatus.valueOf(project.status);
    }

    private void showProjectInfo() {
        showAnnualRate();
        annualRateView.setText(project.annualRateText);
        termRemarkView.setText(project.termRemark);
        paymentTypeRemarkView.setText(project.paymentTypeRemark);
        remainingAmtRemarkView.setText(project.remainingAmtRemark);
        // The tax line shows for TRANSFER products, or when transferProfitsText is non-empty.
        if (!"TRANSFER".equals(productType) && TextUtils.isEmpty(project.transferProfitsText)) {
            reduceTaxTextView.setVisibility(View.GONE);
            textsLine.setVisibility(View.GONE);
        } else {
            reduceTaxTextView.setText(project.transferProfitsText);
            reduceTaxTextView.setVisibility(View.VISIBLE);
            textsLine.setVisibility(View.VISIBLE);
        }
        // This block runs after the tax block, so textsLine ends up with the visibility chosen
        // here by the transfer text.
        if (!TextUtils.isEmpty(project.trsanferText)) {
            transferTextView.setText(project.trsanferText);
            transferTextView.setVisibility(View.VISIBLE);
            textsLine.setVisibility(View.VISIBLE);
        } else {
            transferTextView.setVisibility(View.GONE);
            textsLine.setVisibility(View.GONE);
        }
        // The term number followed directly by the unit text from getTermUnitText, with no
        // separator.
        String term = project.term + TextSpanUtils.getTermUnitText(project.termUnit);
        termValueView.setText(term);
        repayTypeView.setText(project.paymentTypeTextFit);
        remainNumView.setText(getString(R.string.detail_user_account, FormatUtils.formatMoney(project.remainingAmount)));
        featureLayout.bindFeatures(productType, getCharacteristicTitle(), null, null, project.features, displayOptions);
        linksLayout.setModules(productType, project.links, displayOptions);
        // The risk row and its divider are hidden when there is no risk level. investorLevel is
        // only shown together with a risk level.
        if (TextUtils.isEmpty(project.productRiskLevel)) {
            findViewById(R.id.ll_project_risk).setVisibility(View.GONE);
            findViewById(R.id.v_ll_project_risk_div).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_project_risk).setVisibility(View.VISIBLE);
            findViewById(R.id.v_ll_project_risk_div).setVisibility(View.VISIBLE);
            projectRiskView.setText(getString(R.string.project_risk_level, project.productRiskLevel));
            lenderDemandView.setText(getString(R.string.tv_lender_demand, project.investorLevel));
        }
    }

    private String getCharacteristicTitle() {
        // Types other than TRANSFER and COMMON get an empty title.
        return "TRANSFER".equals(productType) ? getString(R.string.user_transfer_characteristic)
                : "COMMON".equals(productType) ? getString(R.string.user_common_characteristic) : "";
    }

    private void showAnnualRate() {
        new String();
        // Shows a range when the max and min rates differ and a single value otherwise, with "%"
        // added. For example, 8.5 and 6.0 give "8.5 - 6.0%", and two rates of 7.0 give "7.0%".
        SpannableString rateText = TextSpanUtils.highlightSizedText(this,
                (project.maxAnnualRate != project.minAnnualRate
                        ? project.maxAnnualRate + " - " + project.minAnnualRate
                        : String.valueOf(project.maxAnnualRate)) + "%", "%", 38, 12);
        yearRateView.setText(rateText);
    }

    /**
     * A logged-in user sees xnProductBalance, or 0 when no user info is cached, and that value is
     * passed to the panel. When logged out, the text is "--", the panel gets 0 and the
     * available-amount row is hidden. The method ends by redrawing the expected earnings.
     */
    private void showBalance() {
        Boolean isLogin = AccountManager.getInstance().isLogin();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        double balance;
        if (userInfo == null) {
            balance = 0.0;
        } else {
            balance = userInfo.xnProductBalance;
        }
        if (isLogin) {
            String balanceText = FormatUtils.formatCurrency(false, balance);
            balanceValueView.setText(balanceText);
            buyPanel.setAmount(balance);
            availableAmountLayout.setVisibility(View.VISIBLE);
        } else {
            balanceValueView.setText("--");
            buyPanel.setAmount(0.0);
            availableAmountLayout.setVisibility(View.GONE);
        }
        balanceRemarkView.setText(project.balanceRemark);
        showExpectedEarnings();
    }

    private double calculateProfit() {
        double amount = buyPanel.getAmount();
        // Evaluates the project's formula for the current panel amount.
        return ProfitFormulaEvaluator.evaluateProfit(project, project.formula, amount);
    }

    private double calculateTransferProfit() {
        double amount = buyPanel.getAmount();
        // Uses profitsFormula, and gives 0 unless the product is TRANSFER and the amount is
        // positive.
        return "TRANSFER".equals(productType) && amount > 0.0
                ? ProfitFormulaEvaluator.evaluateProfit(project, project.profitsFormula, amount) : 0.0;
    }

    final void showExpectedEarnings() {
        String profitText = FormatUtils.formatCurrency(false, calculateProfit(), false);
        double transferProfit = calculateTransferProfit();
        // A transfer profit of zero drops the suffix. Otherwise the suffix is "+", the formatted
        // value and a fixed text.
        String transferText = transferProfit == 0.0 ? ""
                : "+" + FormatUtils.formatCurrency(false, transferProfit, false) + "(\u83b7\u5f97\u8ba9\u5229)";
        earningValueView.setText(Html.fromHtml(getString(R.string.detail_user_mix_account, profitText, transferText)));
    }

    private void updateJoinButton() {
        // Does nothing until both the project and the panel exist. Finished, repayment and paid
        // states disable the panel and show the server's status text. Otherwise, a logged-out user
        // gets an enabled login button, and a logged-in user can join only in the BID state.
        if (project != null && buyPanel != null) {
            if (projectStatus != KeyConstants.NormProjectStatus.FINISHED_INVESTING
                    && projectStatus != KeyConstants.NormProjectStatus.REPAYMENT
                    && projectStatus != KeyConstants.NormProjectStatus.PAYMENT_SUC) {
                if (AccountManager.getInstance().isLogin()) {
                    if (projectStatus == KeyConstants.NormProjectStatus.BID) {
                        buyPanel.showJoinState();
                        buyPanel.setBuyText(getString(R.string.detail_immediately_loan));
                    } else {
                        buyPanel.showDisabledState();
                    }
                } else {
                    buyPanel.showJoinState();
                    buyPanel.setBuyText(getString(R.string.login_immediately));
                }
            } else {
                buyPanel.showDisabledState();
                buyPanel.setStatusText(project.statusText);
            }
        }
    }

    private void initAmountInput() {
        buyPanel.show();
        String hint = getString(R.string.deposit_input_hint, FormatUtils.formatGroupedPositive(project.minBuyAmount));
        boolean isLogin = AccountManager.getInstance().isLogin();
        // Input is bounded between minBuyAmount and remainingAmount. The icon is shown only when
        // the user is logged in.
        FilterOptions config = new FilterOptions()
                .setMinValue(project.minBuyAmount).setMaxValue(project.remainingAmount).setShowIcon(isLogin)
                .setTitle(hint).setCancelable(true).setAutoClose(false);
        buyPanel.setFilterOptions(config);
    }

    @Override
    public void onAction() {
        // Packs the panel amount, both profit values and the project's type, id and name for the
        // payment page. The page is opened with request code 101, which onActivityResult handles.
        InvestConfirmParamBean bean = new InvestConfirmParamBean();
        bean.amount = buyPanel.getAmount();
        bean.targetprofit = calculateProfit();
        bean.profitRatio = calculateTransferProfit();
        InvestProjectDetail detail = new InvestProjectDetail();
        detail.type = project.type;
        detail.id = String.valueOf(project.id);
        detail.typeName = project.name;
        bean.projectDefailtInfo = detail;
        PayConfirmActivity3.launch(this, bean, project.agreements, 101);
    }

    public void showRateInfoDialog(View view) {
        // Shows the rate explanation as HTML in a one-button dialog whose button id is the string
        // resource id.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_one_line_layout, null);
        Spanned message = Html.fromHtml(getString(R.string.history_rate_calculated_info));
        ((TextView) contentView.findViewById(R.id.dialog_message)).setText(message);
        new DialogHelper.Builder().setBtn1(getString(R.string.common_kown))
                .setBtnId1(R.string.common_kown).setAutoDismiss(false).setCancelable(true)
                .setContentView(contentView).setOnClickListener(new DismissDialogListener(this)).show(this);
    }

    public void showProjectWhenReady() {
        // 界面未附着到窗口前，延迟再展示
        if (!attachedToWindow) {
            // The delayed task is dropped if onDestroy clears the handler first.
            handler.postDelayed(new ShowProjectRunnable(this), 1000L);
        } else {
            showProject();
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A project open for bidding is reloaded shortly after login,
        // otherwise only the balance is refreshed.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            if (projectStatus == KeyConstants.NormProjectStatus.BID) {
                handler.postDelayed(new LoginRefreshTask(this, this), 10L);
            } else {
                showBalance();
            }
        } else if (requestCode == 101) {
            // A 1001 result from the payment page hides the panel, passes the code on and closes
            // this page. Any other result, including cancel, reloads the project with the loading
            // screen.
            if (resultCode == 1001) {
                if (buyPanel != null) {
                    buyPanel.hideIfNotVisible();
                }
                setResult(resultCode);
                finish();
            } else {
                loadProjectDetail(true);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes every pending runnable, including the deferred show and the login refresh,
            // so none of them runs after the panel is released.
            handler.removeCallbacksAndMessages(null);
        }
        if (buyPanel != null) {
            buyPanel.release();
        }
        buyPanel = null;
        if (loanQuotaHelper != null) {
            loanQuotaHelper.release();
        }
        // Pairs with the registration in InvestDetailViewCallback.onCreateContentView.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collapses the amount input each time the page resumes; this needs the panel built by
        // initBuyPanel.
        buyPanel.hideInputPanel();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean bean) {
        // Only configs tagged for this page are applied; all others on the bus are ignored.
        if (AppTipEvents.isTagMatch(TAG, bean)) {
            applyTipConfig(bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(ProjectDetailEvent event) {
        // Cleared first, so a new load is allowed whatever the outcome.
        loading = false;
        Object result = event.result;
        Request request = event.request;
        int state = event.state;
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // Only a request that is not marked finished is handled. In that case, a non-empty
        // formatted error shows the error view and dismisses the panel, and an empty one is
        // treated as success.
        if (!request.isFinished()) {
            String error = CommonUtils.getFormattedText(this, state, result);
            if (!TextUtils.isEmpty(error)) {
                getBaseViewContainer().showError(error);
                buyPanel.dismissIfNeeded();
            } else {
                // The response data is cast to NormProject and rendered once the window is
                // attached.
                project = (NormProject) ((Response) result).data;
                showProjectWhenReady();
            }
        }
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        productId = bundle.getString("productId");
        productName = bundle.getString("productName");
        productType = bundle.getString("productType");
        productVersion = bundle.getString("productVersion");
        // productVersion is optional; the other three extras must be non-empty or the check fails.
        return !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productType);
    }
}
