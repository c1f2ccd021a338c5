/*
 * Shows the detail page of one fixed-term investment product and drives its purchase.
 * loadProjectDetail sends a request tagged with TAG. The reply arrives on the event bus in
 * processProjectDetail, which stores the NormProject. Once the window is attached, renderProject
 * fills the rate, term, time line, descriptions, modules, profit, balance and buy area from it.
 * The shared normProject and projectStatus must be set before any render, validation or invest
 * method runs. onBuyClick walks a chain of gates (login, real name and exchange card, exchange
 * agreement, risk assessment, amount checks, risk level) before handing a confirmation bean to the
 * payment screen, whose success result closes this page.
 */
package com.quatatec.finance.ui.financial.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.EarningsTimeLine;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall21;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.invest.detail.ProfitFormulaEvaluator;
import com.quatatec.finance.ui.invest.detail2.InvestAmountInput;
import com.quatatec.finance.ui.pay.PayConfirmActivity;
import com.quatatec.finance.ui.pay.auth.PayAuthActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FixInvestDetailActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Tags the detail request and the page-view event; processConfig also checks incoming config
     * events against this same tag.
     */
    public static final String TAG = FixInvestDetailActivity.class.getSimpleName();

    /**
     * Request code for the real-name and card binding screen; an OK result re-runs updateBuyButton
     * so the buy area reflects the new binding.
     */
    public static final int REQUEST_CODE_ACCOUNT = 1001;
    /**
     * Request code for the exchange agreement screen; its OK result matches a branch in
     * onActivityResult that takes no action.
     */
    public static final int REQUEST_CODE_EXCHANGE_AGREEMENT = 1002;

    /**
     * In both dialogs the left cancel button (btn1) gets BUTTON_ID_2 and the right confirm button
     * gets BUTTON_ID_1, so the ids are crossed relative to button position.
     */
    private static final int BUTTON_ID_2 = 2;
    private static final int BUTTON_ID_1 = 1;

    // 最大买线步数
    private static int MAX_BUYLINE_STEPS = 5;

    /**
     * The tips banner is hidden by a negative top margin of marginOffset; only a locked project
     * resets that margin to zero in getStatusText.
     */
    protected RelativeLayout statusTipsLayout;
    protected TextView statusTipsText;

    // 年利率
    protected TextView earningRateText;

    // 期限 invest＿term
    protected TextView investTermText;

    // 剩余金额 rest_money
    protected TextView restMoneyText;

    // 还款方式 repay_type
    protected TextView repayTypeText;

    // 买线 has_buyline
    protected LinearLayout buyLineLayout;

    // 动点
    protected LinearLayout dynamicPointLayout;

    // 购买条件 has_buyconditon
    protected TextView buyConditionText;

    // 交易信息 trade_info
    protected LinearLayout tradeInfoLayout;

    // 入口模块 has_module
    protected LinearLayout moduleLayout;

    /**
     * Anchors the bottom popup and is the root view handed to the amount input, so bindStatusViews
     * must run before bindInputViews and showStatusPopup.
     */
    protected LinearLayout detailLayout;

    /**
     * Set by processConfig; while it is empty, onBuyClick skips the risk assessment prompt and
     * goes straight to submitInvest.
     */
    String assessQuestionUrl;

    public NBSTraceUnit traceUnit;
    // 产品id
    private String productId;

    // 产品类型
    private String productType;

    // 投资产品
    private NormProject normProject;

    // 项目状态
    private KeyConstants.NormProjectStatus projectStatus;

    /************************* bottom buy UI ***************************/
    // 用户在项目上的可用余额
    private TextView availableAmountText;
    private TextView statusText;

    private LinearLayout joinLayout;
    private View lineView;
    private View earningsLayoutView;

    private TextView buyButton;
    private LinearLayout notBuyLayout;
    private ViewGroup inputViewContainer;
    /**
     * Owns the amount field; its getAmount value feeds the profit estimate, the amount checks and
     * the amount sent to payment.
     */
    InvestAmountInput inputController;
    TextView profitText;

    /**
     * Created lazily by showStatusPopup and reused afterwards; it is dismissed when content is not
     * visible and set to null in onDestroy.
     */
    PopupWindow popupWindow;
    View popupView;

    /**
     * Index i holds the step name view and the matching time view of the purchase time line,
     * filled once by initBuyLineViews.
     */
    private List<TextView> buyLineProcessViews = new ArrayList<TextView>();
    private List<TextView> buyLineTimeViews = new ArrayList<TextView>();

    /**
     * True from sending the detail request until processProjectDetail receives its reply;
     * loadProjectDetail refuses to send a second request meanwhile.
     */
    private boolean isRequesting;

    /**
     * 42 dp converted to pixels in initLayoutParams; the distance the tips banner is pulled up to
     * hide it.
     */
    private int marginOffset;

    private LinearLayout.LayoutParams statusTipsParams;

    private DisplayImageOptions displayImageOptions;
    /**
     * Runs the delayed render and refresh tasks; onDestroy removes every pending callback so none
     * runs after the page is gone.
     */
    Handler handler = new Handler();
    IBaseViewCallback viewCallback = new InvestDetailViewCallback(this);
    /**
     * Set only in onAttachedToWindow; until then refreshAfterAttach postpones renderProject.
     */
    private boolean isAttached = false;
    private InvestAmountInput.AmountInputListener inputListener = new InvestProfitCallback(this);
    private View.OnClickListener clickListener = new RetryClickListener(this);
    /**
     * Receives the login and logout local broadcasts once registerLoginReceiver has run;
     * unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    /**
     * Null-safe cleanup used both before finishing after a payment and in onDestroy, so the
     * keyboard and popup do not outlive the page.
     */
    private void hideInputAndPopup() {
        if (inputController != null) {
            inputController.hideKeyboard();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Threshold for isNearlyFull: a remaining amount at or below 200 counts as nearly full.
     */
    private final int limit = 200;

    /**
     * 保留两位小数点，直接截取，不四舍五入
     */
    private double truncateToCents(double origin) {
        // Truncates toward zero rather than rounding: 12.349 becomes 1234.9, the int cast gives
        // 1234, and the result is 12.34; -1.239 gives -1.23. The int cast limits exact results to
        // values up to about 21.47 million.
        return (int)(origin * 100) / 100.0;
    }

    /**
     * Starts the page for a result so the caller learns of a completed payment; productId and
     * productType are the extras verifyIntentData requires.
     */
    public static void start(final Activity activity, String productId, String productType, String productName, int requestCode) {
        final Intent intent = new Intent(activity, FixInvestDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        intent.putExtra("productName", productName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean verifyIntentData(final Bundle savedInstanceState) {
        // Both values must be non-empty, otherwise the method returns false.
        this.productType = savedInstanceState.getString("productType");
        this.productId = savedInstanceState.getString("productId");

        return (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productType));
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Must run before initLayoutParams, which reads statusTipsLayout, and before bindInputViews,
     * which passes detailLayout to the input.
     */
    void bindStatusViews(final View containerView) {
        statusTipsLayout = (RelativeLayout)containerView.findViewById(R.id.rl_project_status_tips);
        statusTipsText = (TextView)containerView.findViewById(R.id.txt_project_status_tips);
        // 收益率
        earningRateText = (TextView)containerView.findViewById(R.id.txt_earning_rate);
        // 期限
        investTermText = (TextView)containerView.findViewById(R.id.txt_project_invest_term);
        // 剩余可投金额
        restMoneyText = (TextView)containerView.findViewById(R.id.txt_project_rest_money);
        // 还款方式
        repayTypeText = (TextView)containerView.findViewById(R.id.txt_project_repay_type);
        buyLineLayout = (LinearLayout)containerView.findViewById(R.id.ll_buyline);
        dynamicPointLayout = (LinearLayout)containerView.findViewById(R.id.ll_dynam_point);
        // 购买条件
        buyConditionText = (TextView)containerView.findViewById(R.id.txt_project_buy_condiction);
        // 交易信息
        tradeInfoLayout = (LinearLayout)containerView.findViewById(R.id.ll_detail_tradeinfo);
        // 模块
        moduleLayout = (LinearLayout)containerView.findViewById(R.id.ll_detail_module);

        detailLayout = (LinearLayout)containerView.findViewById(R.id.linear_project_detail);

    }

    private void applyConfig(final XNAppTipConfigBean xnAppTipConfigBean) {
        assessQuestionUrl = xnAppTipConfigBean.assessQuestionUrl;
    }

    private void checkRiskThenInvest(final String inputStr) {
        // With no user info the method does nothing, so no dialog and no payment screen appear.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            // A lower user score than the project's blocks direct payment, e.g. score 30 against a
            // riskLevelScore of 50 shows the dialog. A true skipRiskCheck bypasses the comparison.
            if (userInfo.riskAssessmentScore < normProject.riskLevelScore && !skipRiskCheck) {
                showRiskAssessDialog(inputStr, userInfo.riskAssessmentLevelName);
            } else {
                // 风险等级满足，直接进行支付
                goInvest(inputStr);
            }
        }
    }

    /**
     * Defaults to false; while true, checkRiskThenInvest calls goInvest whatever the two scores
     * are.
     */
    boolean skipRiskCheck;

    private void showRiskAssessDialog(final String inputStr, final String riskAssessmentLevelName) {
        // The message names the project's risk level and the user's assessed level, both filled
        // into the format string.
        DialogHelper.Builder dialogBuider = new DialogHelper.Builder().
                setBtn1(getString(R.string.common_cancel)).
                setBtn2(getString(R.string.dialog_riskassesstips_right_btn_txt)).
                setBtnId2(BUTTON_ID_1).setBtnId1(BUTTON_ID_2).
                setTitle(getString(R.string.dialog_title)).
                setMsg(getString(R.string.dialog_riskassesstips_msg_tips, normProject.riskLevel, riskAssessmentLevelName))
                .setMsgGravity(Gravity.CENTER);
        // The listener is given the same amount string so the purchase can continue with the value
        // already validated.
        dialogBuider.setOnClickListener(new LoginDialogClickListener(this, inputStr));
        DialogHelper.showDialog(mActivity, dialogBuider);
    }

    /**
     * 获取产品详细
     */
    void loadProjectDetail(boolean forceRefresh) {
        // A pending request or a finishing activity drops the call; isRequesting is cleared only
        // in processProjectDetail.
        if (isRequesting || isFinishing()) {
            return;
        }

        // A forced refresh shows the loading state and closes the popup when content is no longer
        // visible.
        if (forceRefresh) {
            getBaseViewContainer().showLoading();
            dismissPopupIfIdle();
        }
        isRequesting = true;
        // The reply comes back as a BankCall21 event delivered on the main thread to
        // processProjectDetail.
        InvestApi.fetchNormProjectsByType(productId, productType, TAG, new ResponseEventDispatcher(
                new BankCall21()
        ));
    }

    private boolean hasExchangeCardBound(final UserInfo userInfo) {
        // Only the first account with type EXCHANGE decides: the loop stops there and returns true
        // only if its cardStatus is 5. A null user or account list gives false.
        boolean payCardBounded = false;
        if (userInfo != null && userInfo.bankAccounts != null) {
            for (int i = 0; i < userInfo.bankAccounts.size(); i++) {
                final UserInfo.UserBankInfo bankInfos = userInfo.bankAccounts.get(i);
                if ("EXCHANGE".equals(bankInfos.accountType)) {
                    if (bankInfos.cardStatus == 5) {
                        payCardBounded = true;
                    }
                    break;
                }
            }
        }
        return payCardBounded;
    }

    void bindInputViews(final View contentView) {
        profitText = (TextView)contentView.findViewById(R.id.tv_profit);
        availableAmountText = (TextView)contentView.findViewById(R.id.availble_amount_value);
        inputViewContainer = (ViewGroup)contentView.findViewById(R.id.input_view);
        // Tags the input container with the product type before the input layout is inflated into
        // it.
        inputViewContainer.setTag(productType);
        inputController = new InvestAmountInput(mActivity);
        inputController.setListener(inputListener);
        inputController.inflateInputLayout(inputViewContainer, R.layout.layout_bottom_input);
        // 购买入口
        joinLayout = (LinearLayout)contentView.findViewById(R.id.ll_join);
        joinLayout.setOnClickListener(clickListener);
        buyButton = (TextView)contentView.findViewById(R.id.tv_buy);
        notBuyLayout = (LinearLayout)contentView.findViewById(R.id.ll_not_buy);
        notBuyLayout.setOnClickListener(clickListener);
        statusText = (TextView)contentView.findViewById(R.id.tv_status);
        lineView = contentView.findViewById(R.id.line);
        earningsLayoutView = contentView.findViewById(R.id.earnings_layout);
        // Needs detailLayout from bindStatusViews; the white background and disabled adjust-pan
        // are set on the inner input view itself.
        inputController.getInputView().setRootView(detailLayout);
        inputController.getInputView().setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
        inputController.getInputView().setAdjustPan(false);
        inputController.getInputView().setOnKeyBoardStateListener(new KeyBoardStateListener(this));
        inputController.getInputView().setOnEditFocusListener(new EditFocusListener(this));
    }

    void goInvest(final String amountText) {
        // The parsed amount is rounded through StringUtils.formatTwoDecimals and parsed back, so
        // the bean carries a two-decimal value.
        double amount = NumberParser.parseDouble(amountText);
        amount = Double.parseDouble(StringUtils.formatTwoDecimals(amount));

        InvestConfirmParamBean paramBean = new InvestConfirmParamBean();
        paramBean.amount = amount;

        InvestProjectDetail detail = new InvestProjectDetail();
        // 产品类型
        detail.type = normProject.type;
        detail.id = normProject.id + "";
        detail.typeName = normProject.name;
        detail.remainingAmount = normProject.remainingAmount;
        detail.minLimitationAmount = normProject.minBuyAmount;
        detail.maxLimitationAmount = normProject.maxBuyAmount;
        detail.maxAccumulativeLimitAmount = normProject.quotaAmount;
        // The cast drops any fraction of the divisor, matching the int divisor used in
        // validateAmount.
        detail.divisorAmount = (int)normProject.divisorAmount;
        detail.terms = normProject.term;
        // 扩展标记中是否带有类型为3的标记
        detail.tzdbFlag = hasTzdbFlag();
        paramBean.projectDefailtInfo = detail;
        // Request code 101 is the one onActivityResult checks together with result code 1001 to
        // close the page after payment.
        PayConfirmActivity.startWithAgreements(this, paramBean, normProject.agreements, 101);
    }

    /**
     * 更新购买区域显示
     *
     * @param isBuyAreaVisible 是否显示申购区域
     */
    void updateBuyArea(final boolean isBuyAreaVisible) {
        // Hides the tips banner on every call; for a locked project getStatusText, called below,
        // sets the margin back to zero, so this must stay before it.
        statusTipsParams.setMargins(0, -marginOffset, 0, 0);

        if (isBuyAreaVisible) {
            joinLayout.setVisibility(View.VISIBLE);
            joinLayout.setEnabled(true);
            inputViewContainer.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            earningsLayoutView.setVisibility(View.VISIBLE);
            notBuyLayout.setVisibility(View.GONE);
        } else {
            // Status text is taken from projectStatus, so projectStatus must already be set by
            // renderProject.
            statusText.setText(getStatusText());
            joinLayout.setVisibility(View.GONE);
            inputViewContainer.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            earningsLayoutView.setVisibility(View.GONE);
            notBuyLayout.setVisibility(View.VISIBLE);
            // Disabled by default; updateBuyButton re-enables it when the text is a login or
            // authentication prompt the user can tap.
            notBuyLayout.setEnabled(false);
        }
    }

    /**
     * 是否已签署当前项目的交易所协议
     */
    private boolean hasExchangeAgreement(final com.quatatec.finance.core.api.model.UserInfo loginInfo) {
        boolean hasExchangeAgreement = false;
        // True only when the project's exchangeCode appears in the user's signed agreement list; a
        // null user or an empty list gives false.
        if (loginInfo != null && loginInfo.exchangeAgreements != null && loginInfo.exchangeAgreements.size() >= 1) {
            for (int i = 0; i < loginInfo.exchangeAgreements.size(); i++) {
                final String agreement = loginInfo.exchangeAgreements.get(i);
                if (agreement.equals(normProject.exchangeCode)) {
                    hasExchangeAgreement = true;
                    break;
                }
            }
        }
        return hasExchangeAgreement;
    }

    /**
     * 校验投资的金额
     */
    private boolean validateAmount(final String amountStr) {
        // Checks run in order and the first failing one shows a toast and leaves the result false;
        // a missing user opens login instead of any toast.
        boolean ret = false;
        final double amount = NumberParser.parseDouble(amountStr);
        final String investText = this.getString(R.string.invest_buy);
        if (AccountManager.getInstance().getUserInfo2() == null) {
            LoginActivity.start(this);
        } else if (amount == -1) {
            ToastUtil.showToast(R.string.current_withdraw_exception_tip);
        } else if (amount == 0) {
            ToastUtil.showToast(this.getString(R.string.join_amount_null_tip, investText));
        } else if (isNearlyFull() && (amount == normProject.remainingAmount)) {
            ret = true;
        } else if (amount > normProject.remainingAmount) {
            ToastUtil.showToast(this.getString(R.string.join_input_amount_too_large_tip, investText));
        } else if (normProject.minBuyAmount != -1 && amount < normProject.minBuyAmount) { // 小于起投金额
            ToastUtil.showToast(this.getString(R.string.join_input_amount_too_poor_tip, investText, normProject.minBuyAmount + ""));
        } else if (normProject.maxBuyAmount != -1 && amount > normProject.maxBuyAmount) { // 大于单笔限购金额
            ToastUtil
                    .showToast(this
                            .getString(R.string.join_input_amount_max_limit_tip,
                                    normProject.maxBuyAmount + ""));
        } else if (normProject.quotaAmount != -1 && normProject.quotaAmount != 0 && amount > normProject.quotaAmount) { // 大于累计限购总额
            ToastUtil.showToast(this.getString(
                    R.string.join_input_amount_max_accumulative_limit_tip,
                    investText, normProject.quotaAmount + ""));
        } else {

            final int divisorAmount = (int)normProject.divisorAmount;
            // The amount above the minimum must be a whole multiple of the divisor: with minimum
            // 1000 and divisor 100, 1300 passes (300 % 100 = 0) while 1250 fails (250 % 100 = 50).
            if (divisorAmount > 0 && ((int)(amount - (int)normProject.minBuyAmount) % divisorAmount) != 0) {
                final int minBuyAmount = (int)normProject.minBuyAmount;
                if (divisorAmount != minBuyAmount && (amount % divisorAmount) == minBuyAmount) {
                    ToastUtil.showToast(this.getString(R.string.monthly_buy_integral_tip, divisorAmount));
                } else {
                    // 必须是基数的整数倍
                    ToastUtil.showToast(this.getString(R.string.monthly_buy_integral_multiple_tip, divisorAmount, minBuyAmount));
                }
            } else {
                ret = true;
            }
        }

        return ret;
    }

    /****************************** UI *****************************/
    final void registerLoginReceiver() {
        // The receiver hears both login and logout actions from the local broadcast manager only,
        // not system-wide broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quatatec.finance.login");
        intentFilter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(loginReceiver, intentFilter);
    }

    final void initLayoutParams() {
        marginOffset = DisplayUtils.dp2pxWithContext(getApplicationContext(), 42.0f);
        statusTipsParams = (LinearLayout.LayoutParams)statusTipsLayout.getLayoutParams();
    }

    final void initImageOptions() {
        // Must run before updateModules, which passes these options to every icon load; the
        // default icon covers loading, empty URLs and failures.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_detail_module_default)
                .showImageForEmptyUri(R.drawable.icon_detail_module_default)
                .showImageOnFail(R.drawable.icon_detail_module_default)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /**
     * 设置界面
     */
    private void renderProject() {
        // Called only once the window is attached; showing content first lets dismissPopupIfIdle
        // keep the popup afterwards.
        getBaseViewContainer().showContent();
        trackPageView();
        // Showing a popup at detailLayout needs the window the activity is attached to, which is
        // why rendering waits for attachment.
        showStatusPopup();

        // Enum valueOf throws IllegalArgumentException for a status string with no matching
        // constant; the status must be set before updateBuyButton and getStatusText read it.
        projectStatus = KeyConstants.NormProjectStatus.valueOf(normProject.status);
        updateRate();

        // Joins the number and the unit text, e.g. term 12 followed by the text for its termUnit.
        final String term = normProject.term + TextSpanUtils.getTermUnitText(normProject.termUnit);
        investTermText.setText(term);

        String amountText = FormatUtils.formatCurrency(true, normProject.remainingAmount);
        restMoneyText.setText(getString(R.string.fix_project_rest_money_content, amountText));
        // 还款方式
        repayTypeText.setText(normProject.paymentTypeText);
        updateEarningsTimeLine();
        // 购买条件
        buyConditionText.setText(normProject.buyLimitText);
        updateDescriptions();
        updateModules();
        // 预测收益
        updateProfit();
        // 可用余额
        updateAvailableAmount();
        updateBuyButton();
        // Runs last, after updateAvailableAmount has passed the balance to the input controller.
        inputController.setupInput(normProject.minBuyAmount, normProject.remainingAmount, productType);
    }

    private void updateBuyButton() {
        // Only a project in BID status can show the buy area; every other status shows the status
        // text from getStatusText.
        if (normProject != null) {
            // 如果是申购中
            if (projectStatus == KeyConstants.NormProjectStatus.BID) {
                // A logged-out user sees a tappable login prompt in place of the buy area.
                if (!AccountManager.getInstance().isLogin()) {
                    updateBuyArea(false);
                    statusText.setText(R.string.fix_project_login_tips);
                    notBuyLayout.setEnabled(true);
                } else {
                    final UserInfo loginInfo = AccountManager.getInstance().getUserInfo2();
                    final boolean hasExchangeCard = hasExchangeCardBound(loginInfo);
                    // Missing real name or missing bound exchange card shows a tappable
                    // authentication prompt; a null user record while logged in falls through to
                    // the buy area.
                    if (loginInfo != null && (!loginInfo.hasRealName || !hasExchangeCard)) {
                        updateBuyArea(false);
                        statusText.setText(R.string.fix_project_name_auth_tips);
                        notBuyLayout.setEnabled(true);
                    } else {
                        updateBuyArea(true);
                        buyButton.setText(R.string.detail_immediately_do);
                    }
                }
            } else {
                updateBuyArea(false);
            }
        }
    }

    /**
     * 获取项目的当前状态
     */
    private String getStatusText() {
        String result = "";
        // Finished, repayment and payment-success statuses share one text; transfer, count and any
        // unlisted status share another.
        if (projectStatus == KeyConstants.NormProjectStatus.FINISHED_INVESTING) {
            result = getString(R.string.full_tatus);
        } else if (projectStatus == KeyConstants.NormProjectStatus.REPAYMENT) {
            result = getString(R.string.full_tatus);
        } else if (projectStatus == KeyConstants.NormProjectStatus.PAYMENT_SUC) {
            result = getString(R.string.full_tatus);
        } else if (projectStatus == KeyConstants.NormProjectStatus.TRANSFER) {
            result = getString(R.string.counting);
        } else if (projectStatus == KeyConstants.NormProjectStatus.COUNT) {
            result = getString(R.string.counting);
        } else if (projectStatus == KeyConstants.NormProjectStatus.LOCK) {
            // Locked projects show the buyer count, e.g. maxBuyUserCount 3 gives "(3人)" followed
            // by the locking text, and reveal the tips banner with the same count.
            result = "(" + normProject.maxBuyUserCount + "人)" + getString(R.string.locking);
            statusTipsText.setText(Html.fromHtml(String.format(getString(R.string.fix_project_lock_tips),
                    "" + normProject.maxBuyUserCount)));
            statusTipsParams.setMargins(0, 0, 0, 0);
        } else {
            result = getString(R.string.counting);
        }
        return result;
    }

    /**
     * 获取可用余额
     */
    private void updateAvailableAmount() {
        // A null user record counts as logged out, so the balance shown and passed to the input is
        // then zero.
        Boolean isLogin = AccountManager.getInstance().isLogin();
        final UserInfo loginInfo = AccountManager.getInstance().getUserInfo2();
        double exchangeBalance = 0;
        if (loginInfo == null) {
            isLogin = false;
            exchangeBalance = 0;
        } else {
            exchangeBalance = loginInfo.exchangeBalance;
        }

        if (isLogin) {
            final String formatBalance = FormatUtils.formatCurrency(true, exchangeBalance);
            availableAmountText.setText(Html.fromHtml(getString(R.string.fix_project_user_availble_amount, formatBalance)));
            // The balance is also handed to the input controller as the amount it works with.
            inputController.setInvestAmount(exchangeBalance);
        } else {
            availableAmountText.setText(getString(R.string.fix_project_user_availble_amount2, "--"));
            inputController.setInvestAmount(0.0);
        }
    }

    private void updateModules() {
        // Old module views are removed first so repeated renders do not stack duplicates.
        if (moduleLayout.getChildCount() > 0) {
            moduleLayout.removeAllViews();
        }

        if (normProject.links == null || normProject.links.isEmpty()) {
            moduleLayout.setVisibility(View.GONE);
        } else {
            final int moduleCounts = normProject.links.size();

            for (int i = 0; i < moduleCounts; i++) {
                final DetailImageText moduleInfo = normProject.links.get(i);
                final View moduleView = LayoutInflater.from(this).inflate(R.layout.layout_fixinvest_detail_module, null);
                final ImageView iconView = (ImageView)moduleView.findViewById(R.id.iv_module_icon);
                final TextView nameView = (TextView)moduleView.findViewById(R.id.tv_module_name);
                ImageLoader.getInstance().displayImage(moduleInfo.img, iconView, displayImageOptions);
                nameView.setText(moduleInfo.name);
                final String targetURL = moduleInfo.link;
                // Each module gets its own listener holding that module's link.
                final View.OnClickListener clickListener = new WebLinkClickListener(this, targetURL);
                moduleView.setOnClickListener(clickListener);
                final LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Weight 1 on every item splits the row equally among the links.
                itemLayoutParams.weight = 1;
                moduleLayout.addView(moduleView, itemLayoutParams);
            }
            moduleLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 更新交易信息
     */
    private void updateDescriptions() {
        // Cleared first so a refresh replaces the lines rather than appending to them.
        if (tradeInfoLayout.getChildCount() > 0) {
            tradeInfoLayout.removeAllViews();
        }

        if (normProject.descriptions == null || normProject.descriptions.isEmpty()) {
            tradeInfoLayout.setVisibility(View.GONE);
        } else {

            final int count = normProject.descriptions.size();
            int validDescCount = 0;
            for (int i = 0; i < count; i++) {
                final String description = normProject.descriptions.get(i);
                // Null entries are skipped; the section is hidden when every entry is null.
                if (description != null) {
                    final View descLine = LayoutInflater.from(this).inflate(R.layout.layout_fixinvest_detail_text, null);
                    final TextView descText = (TextView)descLine.findViewById(R.id.txt_content);
                    descText.setText(description);
                    tradeInfoLayout.addView(descLine, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    validDescCount++;
                }
            }
            if (validDescCount == 0) {
                tradeInfoLayout.setVisibility(View.GONE);
            } else {
                tradeInfoLayout.setVisibility(View.VISIBLE);
            }

        }

    }

    private void updateEarningsTimeLine() {
        final EarningsTimeLine timeLine = normProject.earningTimeLine;
        // 购买流程
        if (timeLine == null || timeLine.detail == null) {
            buyLineLayout.setVisibility(View.GONE);
        } else {
            // The views are looked up once, on the first render with a time line.
            if (buyLineProcessViews == null || buyLineProcessViews.isEmpty() || buyLineTimeViews == null
                    || buyLineTimeViews.isEmpty()) {
                // 初始化视图
                initBuyLineViews();
            }
            int timeSize = timeLine.detail.size();
            for (int i = 0; i < timeLine.detail.size(); i++) {
                // 共4个节点时，隐藏动点，第4个节点的文字显示在i+1的位置
                if (timeSize == 4 && i == 3) {
                    dynamicPointLayout.setVisibility(View.INVISIBLE);
                    buyLineProcessViews.get(i + 1).setText(timeLine.detail.get(i).node);
                    buyLineTimeViews.get(i + 1).setText(timeLine.detail.get(i).desc);
                } else {
                    buyLineProcessViews.get(i).setText(timeLine.detail.get(i).node);
                    buyLineTimeViews.get(i).setText(timeLine.detail.get(i).desc);
                }
            }
            buyLineLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initBuyLineViews() {

        if (buyLineProcessViews == null) {
            buyLineProcessViews = new ArrayList<TextView>();
        } else {
            buyLineProcessViews.clear();
        }

        if (buyLineTimeViews == null) {
            buyLineTimeViews = new ArrayList<TextView>();
        } else {
            buyLineTimeViews.clear();
        }

        // Ids are found by name through reflection on R.id, from txt_buyline_process_0 and
        // txt_buyline_time_0 up to index 4.
        for (int i = 0; i < MAX_BUYLINE_STEPS; i++) {
            try {
                final Field txt1Field = R.id.class.getDeclaredField("txt_buyline_process_" + i);
                final int txt1Id = txt1Field.getInt(R.id.class);

                final Field txt2Field = R.id.class.getDeclaredField("txt_buyline_time_" + i);
                final int txt2Id = txt2Field.getInt(R.id.class);

                final TextView txtView1 = (TextView)findViewById(txt1Id);
                final TextView txtView2 = (TextView)findViewById(txt2Id);
                buyLineProcessViews.add(txtView1);
                buyLineTimeViews.add(txtView2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void updateRate() {
        // The minimum annual rate is formatted to two decimals and inserted into an HTML string.
        final String annualRate = StringUtils.formatTwoDecimals(normProject.minAnnualRate);
        earningRateText.setText(Html.fromHtml(getString(R.string.detail_single_rate_html, annualRate)));

    }

    private void trackPageView() {
        // Posts a tag update for this page using TAG.
        AppTipEvents.postTagUpdate(TAG);

    }

    /**
     * 在详情布局底部显示弹出窗口
     */
    private void showStatusPopup() {

        // An existing popup is shown again only when hidden, so repeated renders do not stack
        // windows.
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(detailLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1,
                        -2);
            }
        } else {
            // Width -1 and height -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT.
            popupWindow = new PopupWindow(popupView, -1, -2);
            try {
                // Calls setWindowLayoutType by reflection with the attached-dialog window type;
                // any failure is printed and the popup is still shown with its default type.
                final Method method = PopupWindow.class.getMethod("setWindowLayoutType", new Class[]{
                        Integer.TYPE
                });
                method.setAccessible(true);
                method.invoke(popupWindow, new Object[]{
                        WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupWindow.showAtLocation(detailLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -2);
        }
    }

    /************************************** operation *****************************************/
    final void onBuyClick() {
        ClickStatistics.recordClick("90020");
        if (!AccountManager.getInstance().isLogin()) {
            // Request code 110 makes onActivityResult refresh the page after a successful login.
            LoginActivity.start(this, 110);
        } else {
            // 没有绑定，需要跳转到绑定页面
            final UserInfo loginInfo = AccountManager.getInstance().getUserInfo2();
            if (loginInfo != null) {

                final boolean hasExchangeCard = hasExchangeCardBound(loginInfo);
                // 进入实名绑卡流程
                if (!loginInfo.hasRealName || !hasExchangeCard) {
                    // Type 3 with account type EXCHANGE opens the real-name and card flow; its OK
                    // result comes back under REQUEST_CODE_ACCOUNT.
                    PayAuthActivity.startForResultWithTypeAndAccount(mActivity, 3,
                            "EXCHANGE", REQUEST_CODE_ACCOUNT);
                } else {
                    // 是否已经签署了交易所开户协议
                    if (!hasExchangeAgreement(loginInfo)) {
                        ExchangeAgreementActivity.start(this, normProject.exchangeCode, normProject.exchangeInvestTips,
                                normProject.exchangeAccountAgreement, REQUEST_CODE_EXCHANGE_AGREEMENT);
                    } else if (!loginInfo.hasRiskAssessment && !TextUtils.isEmpty(assessQuestionUrl)) {
                        showRiskAssessTip();
                    } else {
                        submitInvest();
                    }
                }

            }

        }
    }

    private void submitInvest() {

        // With no network the amount is not read or checked at all.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showToast(R.string.err_net_tip);
        } else {
            final String amountStr = String.valueOf(inputController.getAmount());
            // String.valueOf of a double is never empty, so the -1 amount is what marks a missing
            // amount here.
            if (TextUtils.isEmpty(amountStr) || inputController.getAmount() == -1) {
                // 请输入购买金额
                ToastUtil.showToast(getString(R.string.join_input_amount_tip, getString(R.string.invest_buy)));
            } else {
                if (validateAmount(amountStr)) {

                    // Amount checks come before the risk level comparison, so only valid amounts
                    // reach checkRiskThenInvest.
                    checkRiskThenInvest(amountStr);
                }
            }

        }

    }

    private boolean hasTzdbFlag() {
        // Any extension of type 3 sets the flag; a null or empty list gives false.
        boolean hasFlag = false;
        final ArrayList<ProjectFlagIcon> extensions = normProject.extensions;
        if (extensions != null && !extensions.isEmpty()) {
            for (int i = 0; i < extensions.size(); i++) {
                if (extensions.get(i).type == 3) {
                    hasFlag = true;
                    break;
                }
            }
        }

        return hasFlag;
    }

    /**
     * 项目是否接近满额
     */
    private boolean isNearlyFull() {
        // Either condition is enough: with minimum 1000, a remaining 800 is nearly full, and with
        // minimum 50, a remaining 180 is also nearly full by the 200 limit.
        return normProject.remainingAmount <= normProject.minBuyAmount
                || normProject.remainingAmount <= limit;
    }

    /**
     * 显示 风险评测对话框
     */
    private void showRiskAssessTip() {
        final DialogHelper.Builder dialogBuider = new DialogHelper.Builder().
                setBtn1(getString(R.string.common_cancel)).
                setBtn2(getString(R.string.dialog_riskassess_right_btn_txt)).
                setBtnId2(BUTTON_ID_1).setBtnId1(BUTTON_ID_2).
                setTitle(getString(R.string.dialog_title)).
                setMsg(getString(R.string.dialog_riskassess_msg_tips)).setMsgGravity(Gravity.CENTER);
        // The listener gets the activity so it can act on the chosen button.
        dialogBuider.setOnClickListener(new ResultDialogClickListener(this));
        DialogHelper.showDialog(mActivity, dialogBuider);
    }

    /*************************************** Profit *****************************************/
    private void updateProfit() {
        // The profit text is filled into the HTML format string for the profit line.
        final String profitValue = calcProfitText();
        profitText.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), profitValue)));
    }

    final String calcProfitText() {
        double profitValue = calcProfit();
        // The estimate is truncated to cents before formatting, never rounded up.
        return FormatUtils.formatCurrency(true, truncateToCents(profitValue));
    }

    private double calcProfit() {
        final double amount = inputController.getAmount();
        // A missing term unit or formula gives zero profit without calling the evaluator.
        if (normProject.termUnit == null || TextUtils.isEmpty(normProject.formula)) {
            // 无收益公式
            return 0;
        }

        double profitValue = 0.0;
        // ProfitFormulaEvaluator receives the project, its formula and the current input amount.
        profitValue = ProfitFormulaEvaluator.evaluateProfit(normProject, normProject.formula, amount);

        return profitValue;
    }

    /**
     * 关闭弹出窗口
     */
    private void dismissPopupIfIdle() {
        // The popup is closed only while the content is not visible. Otherwise it is left as it
        // is.
        if (!getBaseViewContainer().isContentVisible() && popupWindow != null
                && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void refreshAfterAttach() {
        // Before attachment the render is retried by a task posted one second later instead of
        // rendering now.
        if (!isAttached) {
            // 尚未附加到窗口，延时处理
            handler.postDelayed(new DelayedCallRunnable(this), 1000);
        } else {
            renderProject();
        }
    }

    public void dimWindow() {
        // Alpha 0.5 fades this window and dimAmount 0.5 darkens what lies behind it.
        final WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(params);
    }

    public void restoreWindow() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Alpha 1 and dimAmount 0 return the window to full opacity with no dimming.
        params.alpha = 1f;
        params.dimAmount = 0.0f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(params);
    }

    @Override
    protected boolean isNeedLogin() {
        // The page opens without login; login is asked for only on buy actions.
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        // Enables the event bus so the two @Subscribe methods receive config and detail events.
        return true;
    }

    /************************************** system operation ********************************/
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login from onBuyClick the page is refreshed by a task posted 10 ms later.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // 重新刷新界面
            handler.postDelayed(new RefreshTask(this, this), 10);
        } else if (requestCode == REQUEST_CODE_ACCOUNT && resultCode == RESULT_OK) {
            // 刷新购买按钮状态
            updateBuyButton();
        } else if (requestCode == REQUEST_CODE_EXCHANGE_AGREEMENT && resultCode == RESULT_OK) {
        } else if (requestCode == 101 && resultCode == 1001) {
            // The keyboard and popup are cleared before finishing so they do not remain after the
            // page closes.
            hideInputAndPopup();
            // 支付成功，回传结果并关闭界面
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending render and refresh tasks so none touches views after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        hideInputAndPopup();
        popupWindow = null;
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(loginReceiver);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace engine is notified before the framework callback runs.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 界面恢复，隐藏键盘
        if (inputController != null) {
            inputController.hideKeyboard();
        }
    }

    @Override
    public void onStart() {
        // The state monitor is told of start and stop before the framework callbacks.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * 投资app提示配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(final XNAppTipConfigBean event) {
        // Config events for other tags are ignored.
        if (!AppTipEvents.isTagMatch(TAG, event)) {
            return;
        }

        applyConfig(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(BankCall21 event) {
        // Cleared before anything else so later requests are allowed again, even after an error
        // reply.
        isRequesting = false;
        final Object result = event.result;
        Request request = event.request;
        int status = event.state;
        // 完成刷新，恢复界面状态
        if (getBaseViewContainer().isRefreshing()) {
            // Ends a pull-to-refresh that triggered this request.
            getBaseViewContainer().refresh();
        }

        // A reply whose request reports finished is ignored and the screen is left as it is.
        if (request.isFinished()) {
            return;
        }

        // A non-empty message means the request failed; the error page replaces the content and
        // the popup is closed when content is hidden.
        final String errorMessage = CommonUtils.getFormattedText(this, status, result);
        if (!TextUtils.isEmpty(errorMessage)) {
            // 显示错误页面
            getBaseViewContainer().showError(errorMessage);
            dismissPopupIfIdle();
        } else {
            // 加载产品详细信息
            normProject = (NormProject)((Response)result).data;
            // Rendering is deferred until the window is attached; the title is set right away.
            refreshAfterAttach();
            getBaseViewContainer().setCenterTitle(normProject.name);
        }
    }

}
