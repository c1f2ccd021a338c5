/*
 * Shows the detail page for one investment project, chosen from a template's project list, and
 * walks the user into buying it. loadDetail sends a request, and the reply comes back as a
 * BankResponse05 event to processProjectDetail. That method picks the project into selectedProject
 * and runs bindProjectDetail, which fills the remark, flag, feature, timeline and rule views and
 * builds the bottom buy panel. A buy tap goes through onBuyClick, which checks login, depository
 * and risk-assessment state; startInvest then validates the amount and hands it to
 * MyLoanQuotaRequestHelper. onAction, the InvestPageCallback entry point, builds the confirmation
 * parameters and opens PayConfirmActivity, while projectStatusController decides whether the buy
 * panel shows a join button, a status text or a countdown.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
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
import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.business.api.model.FilterOptions;
import com.quatatec.finance.business.api.model.ProjectFeature;
import com.quatatec.finance.business.detail.AmountInputController;
import com.quatatec.finance.business.detail.BottomInputPopup;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.CostBonusList;
import com.quatatec.finance.core.api.model.EarningsTimeLine;
import com.quatatec.finance.core.api.model.GeneralProjectResponse;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.invest.InvestPageCallback;
import com.quatatec.finance.ui.invest.MyLoanQuotaRequestHelper;
import com.quatatec.finance.ui.invest.detail.ProfitFormulaEvaluator;
import com.quatatec.finance.ui.invest.generalproject.EarningsTimeLineView;
import com.quatatec.finance.ui.invest.generalproject.ProductRuleView;
import com.quatatec.finance.ui.invest.generalproject.ProjectFeatureView;
import com.quatatec.finance.ui.invest.projectcards.DetailImageListView;
import com.quatatec.finance.ui.invest.projectcards.FlagIconsView;
import com.quatatec.finance.ui.invest.projectcards.RemarkListView;
import com.quatatec.finance.ui.pay.PayConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.amount.InvestLimits;
import com.quatatec.finance.utils.amount.Validator;
import com.quatatec.finance.utils.amount.ValidatorFactory;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class GeneralProjectDetailActivity extends BaseActivity implements TraceFieldInterface, InvestPageCallback {
    private static final int MAX_AMOUNT_LIMIT = 200;
    private static final String TAG = "GeneralProjectDetailActivityV4";
    /**
     * Risk questionnaire URL taken from the tip config. While it is empty, onBuyClick skips the
     * risk dialog and starts investing directly.
     */
    String assessQuestionUrl;
    private TextView availableAmountView;
    private RelativeLayout availableAmountContainer;
    AutofitTextView availableTargetAmountValue;
    private TextView availableTargetAmountText;
    BottomInputPopup buyPanel;
    LinearLayout contentContainer;
    private View.OnClickListener detailClickListener = new DetailClickListener(this);
    private DisplayImageOptions displayImageOptions;
    /**
     * Main-thread handler used for the delayed refresh after login; onDestroy removes every
     * pending task on it.
     */
    private Handler uiHandler = new Handler();
    BroadcastReceiver refreshReceiver = new LoginReceiver(this);
    String productTypeCode;
    private String productType;
    String productId;
    String productName;
    String templateId;
    String productSuperType;
    private String noRiskAssessmentTip;
    private String riskAssessmentExpiredTip;
    /**
     * True while a detail request is outstanding. loadDetail ignores calls while it is set, and
     * processProjectDetail clears it on every reply.
     */
    private boolean requestInFlight;
    private Dialog riskDialog;
    /**
     * Set just before the risk dialog is first requested, so repeated buy taps do not ask for it
     * again while the flag stays true.
     */
    boolean riskDialogShown = false;
    IBaseViewCallback viewCallback = new DetailViewCallback(this);
    private MyLoanQuotaRequestHelper loanQuotaHelper;
    private Validator validator;
    /**
     * Sent as profitRemark to the confirm page. It holds only the interest suffix by default and
     * becomes term plus suffix once showTermText runs.
     */
    private String profitRemark;
    /**
     * Position and project chosen from the last response. It is null until the first successful
     * load, and the binding, profit and quota methods require it to be set.
     */
    Pair<Integer, NormProject> selectedProject = null;
    ProductRateView projectInfoView;
    RemarkListView remarksView;
    FlagIconsView flagIconsView;
    View flagsContainer;
    EarningsTimeLineView earningsTimeLineView;
    ProductRuleView buyLimitView;
    ProjectStatusController projectStatusController;
    DetailImageListView linksView;
    ProjectFeatureView featureView;
    public LinearLayout tipLayout;
    public TextView tipText;
    private AmountInputController.OnAllInvestListener buyPanelListener = new NoOpCallback(this);
    AmountInputController.InputListener buyPanelCallback = new AccountCallback(this);
    /**
     * Passed to MyLoanQuotaRequestHelper when startInvest first creates it.
     */
    LoadingHelper loanQuotaCallback;
    public NBSTraceUnit _nbs_trace;

    /**
     * Finds the matching project by ID, or defaults to first.
     */
    private Pair<Integer, NormProject> findSelectedProject(ArrayList<NormProject> projectList) {
        // Returns null only for a null or empty list. Ids are compared as strings ignoring case:
        // with productId "42" and list ids [7, 42] the result is (1, second project). When nothing
        // matches, or productId is empty, the result is (0, first project).
        if (projectList != null && !projectList.isEmpty()) {
            if (!TextUtils.isEmpty(this.productId)) {
                for (int i = 0; i < projectList.size(); i++) {
                    NormProject project = projectList.get(i);
                    if (String.valueOf(project.id).equalsIgnoreCase(this.productId)) {
                        return Pair.create(i, project);
                    }
                }
                return Pair.create(0, projectList.get(0));
            }
            return Pair.create(0, projectList.get(0));
        }
        return null;
    }

    /**
     * Puts only the id, type and name extras. The request code returns to the caller's
     * onActivityResult when this page finishes.
     */
    public static void start(Activity activity, String productId, String productType, String productName, int requestCode) {
        Intent intent = new Intent(activity, GeneralProjectDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the shorter overload, but also puts the templateId and productSuperType extras under
     * those keys.
     */
    public static void start(Activity activity, String productId, String templateId, String productType, String productSuperType, String productName, int requestCode) {
        Intent intent = new Intent(activity, GeneralProjectDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("templateId", templateId);
        intent.putExtra("productType", productType);
        intent.putExtra("productSuperType", productSuperType);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, requestCode);
    }

    private void showEarningsTimeLine(EarningsTimeLine timeLine) {
        if (timeLine != null) {
            this.earningsTimeLineView.bindTimeLine(timeLine);
        }
    }

    /**
     * Overwrites the launch values with the selected project's own type, id and name. This runs
     * only on the first successful load, so every later reload searches by this stored id.
     */
    private void saveProjectFields(NormProject project) {
        this.productType = project.type;
        this.productId = String.valueOf(project.id);
        this.productName = project.name;
    }

    /**
     * Reached only for configs matched to this page's tag. Together with the user's risk switch,
     * these three values decide whether onBuyClick shows the risk dialog.
     */
    private void applyTipConfig(XNAppTipConfigBean config) {
        this.assessQuestionUrl = config.assessQuestionUrl;
        this.noRiskAssessmentTip = config.noRiskAssessmentTip;
        this.riskAssessmentExpiredTip = config.riskAssessmentExpiredTip;
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. A null or empty tooltip hides the whole tip row, not
     * just its text.
     */
    private void showTip(String riskLevel) {
        if (!TextUtils.isEmpty(riskLevel)) {
            this.tipLayout.setVisibility(0);
            this.tipText.setText(riskLevel);
            return;
        }
        this.tipLayout.setVisibility(8);
    }

    private void showRiskDialog(String msg, String btn1Text) {
        // Does nothing while the activity is finishing or the dialog is already showing. A dialog
        // built once is kept and shown again on later calls, still carrying the message and button
        // text it was built with.
        if (!isFinishing() && (this.riskDialog == null || !this.riskDialog.isShowing())) {
            if (this.riskDialog == null) {
                this.riskDialog = ((DialogHelper.Builder) ((DialogHelper.Builder) new DialogHelper.Builder()
                        .setBtn1(btn1Text)
                        .setBtnId1(1)
                        .setAutoDismiss(false)
                        .setCancelable(true)
                        .setMsg(msg))
                        .setTitle(this.mActivity.getString(R.string.mrn_detail_risk_dialog_title)))
                        .setOnClickListener(new ConfirmClickListener(this))
                        .setOnDismissListener(new DismissListener(this))
                        .show(this);
            } else {
                this.riskDialog.show();
            }
        }
    }

    private void showFeatures(String detailUrl, List<ProjectFeature> features) {
        this.featureView.setFeatures(detailUrl, features, this.displayImageOptions);
    }

    private void showImageTexts(List<DetailImageText> links) {
        this.linksView.setDetailItems(links);
    }

    private void loadDetail(boolean showLoading) {
        // Skipped while a request is outstanding or the activity is finishing, so two replies
        // cannot both try to set selectedProject.
        if (!this.requestInFlight && !isFinishing()) {
            // With a visible loading state, the buy panel is also dismissed so it does not stay on
            // top of the loading view.
            if (showLoading) {
                getBaseViewContainer().showLoading();
                if (this.buyPanel != null) {
                    this.buyPanel.dismissIfNeeded();
                }
            }
            // Set before sending. The reply is delivered as a BankResponse05 event to
            // processProjectDetail, which clears the flag again.
            this.requestInFlight = true;
            InvestApi.fetchGeneralProjectsByTemplate(
                    this.productSuperType, this.templateId, this.productTypeCode,
                    TAG, new ResponseEventDispatcher(new BankCardEvents.BankResponse05()));
        }
    }

    private void bindBuyLimit(boolean specialReq, String buyLimitText, String interestDesc, String quitDesc, String rookieRateText) {
        this.buyLimitView.setRules(specialReq, buyLimitText, interestDesc, quitDesc, rookieRateText);
    }

    private double getTargetProfit() {
        // Requires selectedProject. The amount is 0 until the buy panel exists, and the project's
        // formula string is evaluated for that amount.
        NormProject project = this.selectedProject.second;
        double amount = this.buyPanel == null ? 0D : this.buyPanel.getAmount();
        return ProfitFormulaEvaluator.evaluateProfit(project, project.formula, amount);
    }

    private void showTermText(NormProject project) {
        // The term number is joined with the unit text for termUnit and then the interest suffix,
        // and the result becomes profitRemark. The label exists only after initBuyPanel, which
        // bindProjectDetail runs before this method.
        String unit = TextSpanUtils.getTermUnitText(project.termUnit);
        String termStr = project.term + unit;
        if (this.availableTargetAmountText != null) {
            String suffix = getString(R.string.user_transfer_interest_remark);
            this.profitRemark = termStr + suffix;
            this.availableTargetAmountText.setText(this.profitRemark);
        }
    }

    private void showRemarks(List<NormProject.Remark> remarks) {
        this.remarksView.setRemarks(remarks);
    }

    private boolean checkQuota(String amount) {
        // Created on the first check and reused afterwards. Each check rebuilds the limits from
        // the currently selected project, so a reload that changes the project also changes the
        // bounds.
        if (this.validator == null) {
            this.validator = ValidatorFactory.create(this.mActivity, 1);
        }
        return this.validator.validate(amount, buildQuotaParams());
    }

    /**
     * Checks if any flag icon indicates "TZDB".
     */
    private boolean hasTzdbFlag(ArrayList<ProjectFlagIcon> extensions) {
        if (extensions == null || extensions.isEmpty()) {
            return false;
        }
        for (int i = 0; i < extensions.size(); i++) {
            // A single icon with type 3 is enough. The result is copied into tzdbFlag for the
            // confirm page.
            if (extensions.get(i).type == 3) {
                return true;
            }
        }
        return false;
    }

    private double getExtraProfit() {
        // Unlike getTargetProfit, this reads the buy panel directly, so the panel must exist. A
        // zero or negative amount yields 0 without evaluating extraFormula.
        NormProject project = this.selectedProject.second;
        double amount = this.buyPanel.getAmount();
        return amount > 0D ? ProfitFormulaEvaluator.evaluateProfit(project, project.extraFormula, amount) : 0D;
    }

    private void showFlagIcons(List<ProjectFlagIcon> extensions) {
        // Runs after showRemarks in bindProjectDetail, because the visibility check also reads the
        // remark list.
        this.flagIconsView.setFlagIcons(extensions);
        updateFlagsVisibility();
    }

    private void showBuyInfo(NormProject project) {
        // Posts this page's tag; tip config tagged to match comes back later through
        // processConfig.
        logPageEvent();
        this.projectStatusController.refreshView();
        String buyBtnText =
                getString(R.string.invest_detail_input_hint, "" + FormatUtils.formatGroupedPositive(project.minBuyAmount));
        boolean isLogin = AccountManager.getInstance().isLogin();
        // The panel accepts amounts from minBuyAmount up to remainingAmount, and the icon appears
        // only for logged-in users.
        FilterOptions filterOptions = new FilterOptions()
                .setMinValue(project.minBuyAmount)
                .setMaxValue(project.remainingAmount)
                .setShowIcon(isLogin)
                .setTitle(buyBtnText)
                .setAutoClose(false)
                .setCancelable(true)
                .setDismissOnTouch(true);
        this.buyPanel.setFilterOptions(filterOptions);
        refreshUserBalance();
    }

    final void updateMixAccountText() {
        // The target profit always fills the first argument. When the extra profit is not exactly
        // 0, the second argument is "+" followed by its formatted value; otherwise it is empty, so
        // nothing is appended. The filled resource is rendered as HTML.
        String profit = FormatUtils.formatCurrency(false, this.getTargetProfit(), false);
        double extraProfit = this.getExtraProfit();
        String extraProfitText = "";
        if (extraProfit != 0D) {
            extraProfitText = "+" + FormatUtils.formatCurrency(false, extraProfit, false);
        }
        String text = getString(R.string.detail_user_mix_account, profit, extraProfitText);
        Spanned spanned = Html.fromHtml(text);
        availableTargetAmountValue.setText(spanned);
    }

    private void refreshDetail() {
        bindProjectDetail();
    }

    final void bindProjectDetail() {
        // The old countdown is stopped before rebinding, so a timer started for the previous
        // project cannot keep writing to the panel.
        this.projectStatusController.stopCountdown();
        NormProject project = this.selectedProject.second;
        this.projectStatusController.bindProject(project);
        showRemarks(project.remarks);
        showFlagIcons(project.extensions);
        showFeatures(project.detailUrl, project.features);
        showEarningsTimeLine(project.earningTimeLine);
        bindBuyLimit(project.matchSpecialRequirement, project.buyLimitText, project.interestDesc, project.quitDesc, project.rookieRateText);
        showImageTexts(project.links);
        // Must run before showBuyInfo and showTermText, which use the panel and the earnings
        // labels that initBuyPanel creates.
        refreshBuyPanel();
        showBuyInfo(project);
        showTip(project.productRiskLevelTooltip);
        showTermText(project);
    }

    private void refreshBuyPanel() {
        // The panel and its earnings views are created once and reused across reloads. onDestroy
        // releases the panel and sets the field back to null.
        if (this.buyPanel == null) {
            initBuyPanel();
        }
        this.buyPanel.show();
    }

    private void updateFlagsVisibility() {
        // The shared container is hidden only when neither the remark list nor the flag icons are
        // visible.
        if (this.remarksView.getVisibility() != 0 && this.flagIconsView.getVisibility() != 0) {
            this.flagsContainer.setVisibility(8);
        } else {
            this.flagsContainer.setVisibility(0);
        }
    }

    final void initImageOptions() {
        this.displayImageOptions = new DisplayImageOptions.Builder()
                .b(R.drawable.icon_detail_module_default)
                .c(R.drawable.icon_detail_module_default)
                .d(R.drawable.icon_detail_module_default)
                .b(true)
                .d(true)
                .d();
        // Default remark without a term. showTermText replaces it once a project is bound.
        this.profitRemark = getString(R.string.user_transfer_interest_remark);
    }

    final void initBuyPanel() {
        // Uses productType as it is at creation time; later reloads reuse this panel and do not
        // rebuild it.
        this.buyPanel = new BottomInputPopup(this.mActivity, this.productType, this.contentContainer, true);
        this.buyPanel.setJoinClickListener(this.detailClickListener);
        this.buyPanel.setInputListener(this.buyPanelListener);
        // Inflated without a parent and handed to the panel. These label fields stay null until
        // this method has run, which is why refreshBuyPanel must come before refreshUserBalance.
        View rootView = LayoutInflater.from(this.mActivity).inflate(R.layout.general_project_v3_item_earning_layout, null);
        this.availableTargetAmountText = (TextView) rootView.findViewById(R.id.availble_target_amount_text);
        this.availableTargetAmountValue = (AutofitTextView) rootView.findViewById(R.id.availble_target_amount_value);
        this.availableAmountView = (TextView) rootView.findViewById(R.id.availble_amount_value);
        this.availableAmountContainer = (RelativeLayout) rootView.findViewById(R.id.ll_availble_amount_value);
        this.buyPanel.setEarningsView(rootView);
        this.buyPanel.setInputCallback(this.buyPanelCallback);
        this.contentContainer.setOnTouchListener(new DetailTouchListener(this));
    }

    private void refreshUserBalance() {
        // With no user info, the balance counts as 0.
        Boolean isLogged = AccountManager.getInstance().isLogin();
        UserInfo info = AccountManager.getInstance().getUserInfo2();
        double balance = info == null ? 0D : info.xnProductBalance;
        // Logged in: shows the balance and pre-fills the amount with it. Logged out: hides the
        // balance row, shows a zero profit and sets the amount to 0.
        if (isLogged) {
            String balanceText = FormatUtils.formatCurrency(false, balance);
            this.availableAmountView.setText(balanceText);
            this.availableAmountContainer.setVisibility(0);
            updateMixAccountText();
            this.buyPanel.setAmount(balance);
        } else {
            this.availableAmountContainer.setVisibility(8);
            String profit = FormatUtils.formatCurrency(false, 0D, false);
            String text = getString(R.string.detail_user_mix_account, profit, "");
            Spanned spanned = Html.fromHtml(text);
            this.availableTargetAmountValue.setText(spanned);
            this.buyPanel.setAmount(0D);
        }
    }

    final void onBuyClick() {
        // A logged-out tap opens login with request code 110, which onActivityResult handles. A
        // logged-in user with no user info gets no response to the tap.
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(this.mActivity, 110);
        } else {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            if (userInfo != null) {
                ClickStatistics.recordClick("90173");
                // When showIfNeeded returns true, the tap goes no further.
                if (!DepositoryDialog.showIfNeeded(this.mActivity, this.productType)) {
                    // The risk check runs only when the user's switch is on and all three config
                    // strings are present; otherwise investing starts at once.
                    if (!userInfo.riskAssessmentSwitch || TextUtils.isEmpty(this.assessQuestionUrl) || TextUtils.isEmpty(this.noRiskAssessmentTip) || TextUtils.isEmpty(this.riskAssessmentExpiredTip)) {
                        startInvest();
                        return;
                    }
                    String dialogMsg = "";
                    String btn1Text = "";
                    // A missing assessment and an expired one each lead to the dialog with their
                    // own message and button text. A current assessment invests directly.
                    if (!userInfo.hasRiskAssessment) {
                        btn1Text = getString(R.string.mrn_detail_risk_dialog_btn1);
                        dialogMsg = this.noRiskAssessmentTip;
                    } else if (!userInfo.riskAssessmentExpired) {
                        startInvest();
                        return;
                    } else {
                        btn1Text = getString(R.string.mrn_detail_risk_dialog_btn2);
                        dialogMsg = this.riskAssessmentExpiredTip;
                    }
                    if (!this.riskDialogShown) {
                        this.riskDialogShown = true;
                        showRiskDialog(dialogMsg, btn1Text);
                    }
                }
            }
        }
    }

    private InvestLimits buildQuotaParams() {
        // Maps the project's limits onto the validator fields; available is always set to 200
        // here.
        InvestLimits limits = new InvestLimits();
        NormProject project = this.selectedProject.second;
        limits.maxAmount = project.remainingAmount;
        limits.minAmount = project.minBuyAmount;
        limits.maxLimit = project.maxBuyAmount;
        limits.maxAccumulative = project.quotaAmount;
        limits.divisor = project.divisorAmount;
        limits.available = 200D;
        return limits;
    }

    private void startInvest() {
        // With no network, a toast is shown and nothing else happens. With no buy panel, the tap
        // does nothing.
        if (!NetworkUtils.isNetworkAvailable(this.mActivity.getApplicationContext())) {
            ToastUtils.showToast(this.mActivity, R.string.err_net_tip);
        } else if (this.buyPanel != null) {
            String amountStr = String.valueOf(this.buyPanel.getAmount());
            // A panel amount of -1.0 counts as no amount entered and shows the input prompt toast.
            if (amountStr == null || amountStr.equals("") || this.buyPanel.getAmount() == -1.0) {
                ToastUtil.showToast(getString(R.string.join_input_amount_tip, getString(R.string.invest_buy)));
            } else if (this.checkQuota(amountStr)) {
                // For YXN_MEMBER products, the project must report a matching level. Otherwise a
                // non-cancelable dialog shows notMatchLevelTips instead of continuing.
                if (!this.productSuperType.equals("YXN_MEMBER") || this.selectedProject.second.hasMatchLevel) {
                    // Created once, with the page's tag and loanQuotaCallback, and released in
                    // onDestroy.
                    if (this.loanQuotaHelper == null) {
                        this.loanQuotaHelper = new MyLoanQuotaRequestHelper(this, this, "GeneralProjectDetailActivityV4", this.loanQuotaCallback);
                    }
                    // With a selected project, the request carries its riskParam and the
                    // questionnaire URL. The other branch passes a null riskParam and no URL.
                    if (this.selectedProject != null && this.selectedProject.second != null) {
                        MyLoanQuotaRequestHelper helper = this.loanQuotaHelper;
                        String projectType = this.productType;
                        String amount = amountStr;
                        String riskParam = this.selectedProject.second.riskParam;
                        String assessUrl = this.assessQuestionUrl;
                        helper.requestLoanQuota(projectType, amount, riskParam, assessUrl);
                    } else {
                        MyLoanQuotaRequestHelper helper = this.loanQuotaHelper;
                        String projectType = this.productType;
                        String amount = amountStr;
                        String riskParam = null;
                        helper.requestLoanQuota(projectType, amount, riskParam);
                    }
                } else {
                    DialogHelper.Builder builder = new DialogHelper.Builder();
                    builder.setBtn1(this.mActivity.getString(R.string.axn_level_tip)).setBtnId1(1).
                            setAutoDismiss(true).setCancelable(false).setMsg(this.selectedProject.second.notMatchLevelTips).
                            setOnClickListener(new FinishClickListener(this)).show(this.mActivity);
                }
            }
        }
    }

    private void goToConfirm() {
        // The panel amount goes through StringUtils.formatTwoDecimals and is parsed back, so the
        // confirm page receives the value of that two-decimal string.
        String amount = StringUtils.formatTwoDecimals(NumberParser.parseDouble(String.valueOf(this.buyPanel.getAmount())));
        double amountValue = Double.parseDouble(amount);
        NormProject selected = this.selectedProject.second;

        InvestConfirmParamBean param = new InvestConfirmParamBean();
        param.amount = amountValue;

        InvestProjectDetail investProjectDetail = new InvestProjectDetail();
        // The type is always "YXN", whatever productType holds.
        investProjectDetail.type = "YXN";
        investProjectDetail.id = String.valueOf(selected.id);
        investProjectDetail.typeName = selected.name;
        investProjectDetail.remainingAmount = selected.remainingAmount;
        investProjectDetail.minLimitationAmount = selected.minBuyAmount;
        // A maximum buy amount of 0 is sent as -1.
        investProjectDetail.maxLimitationAmount = selected.maxBuyAmount == 0D ? -1D : selected.maxBuyAmount;
        investProjectDetail.maxAccumulativeLimitAmount = selected.quotaAmount;
        investProjectDetail.divisorAmount = (int) selected.divisorAmount;
        investProjectDetail.terms = selected.term;
        investProjectDetail.tzdbFlag = hasTzdbFlag(selected.extensions);

        // Both profits are recomputed from the panel's current amount, not from the reformatted
        // amount above.
        param.targetprofit = getTargetProfit();
        param.profitRatio = getExtraProfit();
        param.profitRemark = this.profitRemark;
        param.projectDefailtInfo = investProjectDetail;
        // Request code 101 returns to onActivityResult, where result 1001 closes this page and any
        // other result reloads it.
        PayConfirmActivity.startWithAgreements(this.mActivity, param, selected.agreements, 101);
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo2();
    }

    private void logPageEvent() {
        AppTipEvents.postTagUpdate(TAG);
    }

    @Override
    public void onAction() {
        goToConfirm();
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return this.viewCallback;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 with result -1 (RESULT_OK) is a successful login started from onBuyClick.
        if (requestCode == 110 && resultCode == -1) {
            // Outside BID and COUNT, only the balance is redrawn, and only when a project is
            // selected. In those two states, a RefreshTask is posted on uiHandler after 10 ms.
            if (this.projectStatusController.getStatus() != KeyConstants.NormProjectStatus.BID && this.projectStatusController.getStatus() != KeyConstants.NormProjectStatus.COUNT) {
                if (this.selectedProject != null) {
                    refreshUserBalance();
                }
            } else {
                this.uiHandler.postDelayed(new RefreshTask(this, this), 10L);
            }
        } else if (requestCode == 101) {
            // Result 1001 from the confirm page is passed on to the caller and this page finishes.
            // Any other result reloads the detail with the loading view.
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                loadDetail(true);
            }
        } else if (requestCode == 111 && resultCode == 111) {
            Bundle bundle = data.getBundleExtra("intent_data");
            CostBonusList.CostBonusListItem item = (CostBonusList.CostBonusListItem) bundle.get("bundle_data");
        }
    }

    @Override
    public void onBackPressed() {
        // The input panel is hidden first, and the normal back handling runs only when the
        // activity is not already finishing.
        if (this.buyPanel != null) {
            this.buyPanel.hideInputPanel();
        }
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onClickTitleBack() {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loanQuotaHelper != null) {
            this.loanQuotaHelper.release();
        }
        if (this.uiHandler != null) {
            // Removing pending tasks stops a delayed RefreshTask from running after destruction.
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        if (this.buyPanel != null) {
            this.buyPanel.release();
        }
        // Nulled so the null checks in loadDetail, onBackPressed and onResume skip the released
        // panel.
        this.buyPanel = null;
        if (this.projectStatusController != null) {
            this.projectStatusController.stopCountdown();
        }
        LocalBroadcastManager.getInstance(this.mActivity).unregisterReceiver(this.refreshReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadDetail(true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The monitoring hook reports the lifecycle event before the framework call; onPostResume,
        // onStart and onStop follow the same pattern.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any open input panel is hidden each time the page returns to the foreground.
        if (this.buyPanel != null) {
            this.buyPanel.hideInputPanel();
        }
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
    public void processConfig(XNAppTipConfigBean config) {
        // Configs for other tags are ignored; only one matched to TAG updates the risk settings.
        if (AppTipEvents.isTagMatch(TAG, config)) {
            applyTipConfig(config);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(BankCardEvents.BankResponse05 response) {
        // Cleared for every reply, success or failure, so loadDetail can send again.
        this.requestInFlight = false;
        Object data = response.result;
        Request request = response.request;
        int state = response.state;
        // A pull-to-refresh in progress is ended before the reply is handled.
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // Handling continues only when the request does not report itself finished; otherwise the
        // reply is dropped after the flag reset above.
        if (!request.isFinished()) {
            // A non-empty formatted message marks the reply as failed. The page shows that message
            // and dismisses the buy panel.
            String errorMessage = CommonUtils.getFormattedText(this, state, data);
            if (!TextUtils.isEmpty(errorMessage)) {
                getBaseViewContainer().showError(errorMessage);
                if (this.buyPanel != null) {
                    this.buyPanel.dismissIfNeeded();
                    return;
                }
                return;
            }
            // The payload is read as a Response carrying a GeneralProjectResponse, and its list
            // feeds project selection.
            GeneralProjectResponse projectsResponse = (GeneralProjectResponse) ((Response) data).data;
            if (this.selectedProject == null) {
                // On the first load, a null or empty list leaves selectedProject null and shows
                // the loading error. A hit stores the project's own id, type and name.
                this.selectedProject = findSelectedProject(projectsResponse.list);
                if (this.selectedProject == null) {
                    getBaseViewContainer().showError(getString(R.string.err_loading_tip));
                    if (this.buyPanel != null) {
                        this.buyPanel.dismissIfNeeded();
                        return;
                    }
                    return;
                }
                saveProjectFields(this.selectedProject.second);
            } else {
                // On reload a found project replaces the selection; if nothing is found, the
                // previous selection is kept and an error is shown.
                Pair<Integer, NormProject> found = findSelectedProject(projectsResponse.list);
                if (found == null) {
                    getBaseViewContainer().showError(getString(R.string.err_loading_tip));
                    if (this.buyPanel != null) {
                        this.buyPanel.dismissIfNeeded();
                    }
                    return;
                }
                this.selectedProject = found;
            }
            if (this.projectInfoView != null) {
                // The rate view receives both the chosen pair and the full list.
                this.projectInfoView.setData(this.selectedProject, projectsResponse.list);
            }
            refreshDetail();
            // Content is shown only after all views are bound.
            getBaseViewContainer().showContent();
        }
    }
}
