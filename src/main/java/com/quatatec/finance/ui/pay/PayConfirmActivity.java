/*
 * Runs a purchase-confirmation screen: it fetches confirmation info (rates, amount, submit token)
 * for the parameters passed in the intent, shows it with coupons and the balance of the chosen
 * fund account, and submits the investment. PayConfirmViewCallback2 drives startup in this order:
 * bindViews, then setupPage, then requestConfirmInfo. The BankCall135 event fills the page through
 * showInvestInfo. The pay button calls submitInvest, and the BankCall134 event is handled by
 * processPayResponse, which deducts the cached balance and opens a result screen. fundType, chosen
 * in setupPage, decides which balance is read, shown, recharged and deducted, and result screens
 * opened with request code 101 end this page.
 */
package com.quatatec.finance.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.richtext.view.widget.RichTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestConfirmInfoBean;
import com.quatatec.finance.core.api.model.ProjectAgreement;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.bean.ButtonInfoBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.invest.InvestNavigator;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DialogQueueManager;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.investcofirm.FinanceInvestCouponView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买确认
 */
@NBSInstrumented
public class PayConfirmActivity extends BaseActivity
        implements TraceFieldInterface, ActivityToast.ToastCallback {
    /**
     * Extra key under which the submitted amount is handed back to the caller when a result screen
     * opened with code 101 returns.
     */
    private final static String SUBMIT_AMOUNT_KEY = "submitAmount";
    TextView productNameText;
    TextView rateRangeText;
    TextView extraRateText;
    TextView durationText;
    TextView buyAmountText;
    RichTextView extraMoneyText;
    TextView accountBalanceText;
    CheckBox agreementCheckBox;
    Button payButton;
    TextView agreementText;
    ImageView questionIcon;
    FinanceInvestCouponView couponView;
    LinearLayout agreementLayout;
    LoadingDialog loadingDialog;
    /**
     * Button ids for the insufficient-balance dialog; RechargeDialogClickListener compares the
     * clicked id against the same literal values 34 and 35.
     */
    private static final int CANCEL_BTN_ID = 34, RECHARGE_BTN_ID = 35;
    private static final String AGREEMENT_LIST_KEY = "agreementList";
    /**
     * "NEO_DEPOSIT" makes every balance read, display and deduction use depositBalance; any other
     * value uses xnProductBalance. chooseFundType overwrites it during setupPage.
     */
    String fundType = "XN";
    /**
     * Created while the activity is constructed, so it posts to that thread's looper;
     * BalanceUpdateListener uses it to refresh the balance text.
     */
    Handler handler = new Handler();
    private InvestConfirmParamBean investParam;
    /**
     * Set by showInvestInfo; submitInvest does nothing while this is null or its token is empty.
     */
    private InvestConfirmInfoBean investInfo;
    private boolean neoEnabled = false;
    private AccountManager.UserInfoListener balanceListener;
    /**
     * Amount echoed back through the submit callback's data, deducted locally and returned to the
     * caller as SUBMIT_AMOUNT_KEY.
     */
    private double submitAmount;
    /**
     * Blocks a second submit while one request is in flight; set in submitInvest and cleared first
     * thing in processPayResponse.
     */
    private boolean submitting;
    private String buyTitle;
    /**
     * Filled asynchronously by AgreementLoadListener and inserted into the network-failure
     * message; stays empty until that callback runs.
     */
    String errorDetail = "";
    /**
     * Message for the tip dialog opened from the question icon; showExtraRate assigns it only when
     * the extra-rate tips text is non-empty.
     */
    String rateTips;
    /**
     * Cuts to two decimals toward zero instead of rounding, e.g. 12.349 becomes 12.34 and -1.239
     * becomes -1.23; BigDecimal.valueOf goes through the double's decimal string, so 0.1 stays
     * exactly 0.1.
     */
    private double truncateToCents(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).doubleValue();
    }
    /**
     * Returns 0 for a missing user, so callers comparing an amount against it treat any positive
     * amount as exceeding the balance.
     */
    private double getAvailableBalance(UserInfo userInfo) {
        if (userInfo == null) {
            return 0;
        }
        if ("NEO_DEPOSIT".equals(fundType)) {
            return userInfo.depositBalance;
        }
        return userInfo.xnProductBalance;
    }

    /**
     * The parameter bean is stored under its class name, which is the key verifyIntentData reads
     * back; without it the page does not proceed.
     */
    public static void start(Activity context, InvestConfirmParamBean investConfirmParamBean,
                               int requestCode) {
        Intent starter = new Intent(context, PayConfirmActivity.class);
        starter.putExtra(InvestConfirmParamBean.class.getName(), investConfirmParamBean);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * The list is cast to Serializable, so the passed List must be serializable at runtime;
     * setupAgreement links only its first entry.
     */
    public static void startWithAgreements(Activity context, InvestConfirmParamBean investConfirmParamBean,
                                            List<ProjectAgreement> agreements, int requestCode) {
        Intent starter = new Intent(context, PayConfirmActivity.class);
        starter.putExtra(InvestConfirmParamBean.class.getName(), investConfirmParamBean);
        starter.putExtra(AGREEMENT_LIST_KEY, (Serializable) agreements);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * Must run before setupPage, because setupAgreement and the later display methods use these
     * fields; it also wires the async detail lookup and both click listeners.
     */
    void bindViews(View view) {
        this.productNameText = (TextView) view.findViewById(R.id.tv_item_name);
        this.rateRangeText = (TextView) view.findViewById(R.id.tv_rate_range);
        this.extraRateText = (TextView) view.findViewById(R.id.tv_rate_range_ext);
        this.durationText = (TextView) view.findViewById(R.id.tv_duration);
        this.buyAmountText = (TextView) view.findViewById(R.id.tv_buy_amount);
        this.extraMoneyText = (RichTextView) view.findViewById(R.id.tv_rate_extraMoney);
        this.couponView = (FinanceInvestCouponView) view.findViewById(R.id.v_investcoupon);
        this.accountBalanceText = (TextView) view.findViewById(R.id.tv_account_balance);
        this.agreementCheckBox = (CheckBox) view.findViewById(R.id.check_agreement);
        this.payButton = (Button) view.findViewById(R.id.btn_payconfirm);
        this.agreementText = (TextView) view.findViewById(R.id.tv_agreement);
        this.agreementLayout = (LinearLayout) view.findViewById(R.id.ll_agreement);
        this.questionIcon = (ImageView) view.findViewById(R.id.iv_question);

        ServiceCallHolder.requestServiceCall(new AgreementLoadListener(this));
        questionIcon.setOnClickListener(new WarmPromptClickListener(this));
        payButton.setOnClickListener(new SubmitClickListener(this));

    }

    /**
     * Shown only for a non-zero extra rate: a small "+" followed by the highlighted percent with a
     * smaller "%". durationText is reused here for the extra-rate description and is hidden
     * together with the rate when there is none.
     */
    private void showExtraRate(InvestConfirmInfoBean investInfo) {
        if (investInfo.extraAnnualRate != 0) {
            SpannableStringBuilder extraRateStrBuilder = new SpannableStringBuilder();
            final SpannableString previewRs = TextSpanUtils.sizedText(this, "+", 8);
            final SpannableString afterTax = TextSpanUtils.highlightSizedText(this,
                    StringUtils.formatPercent(investInfo.extraAnnualRate), "%", 10, 8);
            extraRateStrBuilder.append(previewRs).append(afterTax);
            extraRateText.setVisibility(View.VISIBLE);
            extraRateText.setText(extraRateStrBuilder);
            if(!TextUtils.isEmpty(investInfo.extraAnnualRateTips)){
                questionIcon.setVisibility(View.VISIBLE);
                rateTips = investInfo.extraAnnualRateTips;
            }else {
                questionIcon.setVisibility(View.GONE);
            }
            durationText.setText(getString(R.string.extra_rate_desc, investInfo.extraAnnualRateDesc));
            durationText.setVisibility(View.VISIBLE);

        } else {
            extraRateText.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showInvestInfo(InvestConfirmInfoBean investInfo, int requestCode) {
        this.investInfo = investInfo;

        productNameText.setText(investInfo.productName);
        SpannableStringBuilder annualSpan;
        // A zero annualRate means a range from minAnnualRate to maxAnnualRate; otherwise the fixed
        // rate is passed as both ends of the range.
        if (investInfo.annualRate == 0) {
            annualSpan = TextSpanUtils.percentRangeText(this, investInfo.minAnnualRate,
                    investInfo.maxAnnualRate);
        } else {
            annualSpan = TextSpanUtils.percentRangeText(this, investInfo.annualRate,
                    investInfo.annualRate);
        }
        rateRangeText.setText(annualSpan);

        showExtraRate(investInfo);
        String amount = "¥" + FormatUtils.formatDecimal(investInfo.amount, 2, true, true, true);
        buyAmountText.setText(amount);

        // couponView must be initialised and given the request code before getSelectRedPacket and
        // getSelectRateCoupon are read below.
        couponView.init(mActivity, this.investInfo, investParam.projectDefailtInfo.type, investParam.projectDefailtInfo.specialArea);
        couponView.setCouponView(requestCode);
        // Each part is truncated separately before adding, e.g. targetprofit 10.456 and
        // profitRatio 2.019 give 10.45 + 2.01 = 12.46.
        String referenceIncome = FormatUtils.formatCurrency(false,
                truncateToCents(investParam.targetprofit) + truncateToCents(investParam.profitRatio), false);
        // Left as empty strings when no coupon is selected, so those format slots render blank.
        String userRB="",userRC="";
        if (couponView.getSelectRedPacket() != null) {
            userRB = "+¥" + FormatUtils.formatMoney(couponView.getSelectRedPacket().bonusAmount, 2);
        }
        if (couponView.getSelectRateCoupon() != null) {
            userRC =  "+¥" + FormatUtils.formatMoney(couponView.getSelectRateCoupon().extraAmount,2);
        }
        extraMoneyText.setText(Html.fromHtml(getString(R.string.reference_income_param, investParam.profitRemark, referenceIncome, "", "", userRB, userRC)));

        UserInfo userInfo = getCurrentUser();
        // Without a logged-in user the page closes instead of showing a balance.
        if (userInfo == null) {
            finish();
        } else {
            String balance = FormatUtils.formatCurrency(true, getAvailableBalance(userInfo));
            if ("NEO_DEPOSIT".equals(fundType)) {
                accountBalanceText.setText(Html.fromHtml(getString(R.string.account_balance3, balance)));
            } else {
                accountBalanceText.setText(Html.fromHtml(getString(R.string.account_balance, balance)));
            }

        }
    }
    /**
     * Parses the amount string and compares it with the fund-type balance: no user opens login,
     * and a shortfall shows the recharge dialog with the difference, e.g. amount 1000 against
     * balance 750.5 reports 249.5. Both cases return false and stop the submit.
     */
    private boolean checkBalance(String amount) {
        double amountNumber = NumberParser.parseDouble(amount);
        double balance;
        UserInfo userInfo = getCurrentUser();
        if (userInfo == null) {
            LoginActivity.start(mActivity);
            return false;
        } else {
            balance = getAvailableBalance(userInfo);
            if (amountNumber > balance) {
                showInsufficientDialog(amountNumber - balance);
                return false;
            }
            return true;
        }
    }

    /**
     * Registers only in deposit mode; the listener is kept in a field so onDestroy can unregister
     * it.
     */
    private void registerBalanceListener() {
        if (neoEnabled && "NEO_DEPOSIT".equals(fundType)) {
            balanceListener = new BalanceUpdateListener(this);
            AccountManager.getInstance().addUserInfoListener(balanceListener);
        }
    }

    /**
     * Cancel and recharge buttons carry CANCEL_BTN_ID and RECHARGE_BTN_ID. The recharge path
     * starts a screen with request code 100, and onActivityResult answers that code by refreshing
     * the balance.
     */
    private void showInsufficientDialog(double deficit) {
        DialogHelper.Builder builder = new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel)).setBtnId1(CANCEL_BTN_ID)
                .setBtn2(getString(R.string.account_recharge)).setBtnId2(RECHARGE_BTN_ID)
                .setMsg(getString(R.string.join_input_amount_more_than_remain,
                        FormatUtils.formatMoney(deficit)))
                .setMsgGravity(Gravity.CENTER);
        builder.setOnClickListener(new RechargeDialogClickListener(this));
        DialogHelper.showDialog(mActivity, builder);
    }

    /**
     * chooseFundType must come before registerBalanceListener, which checks fundType, and the
     * agreement setup needs the views bound earlier by bindViews.
     */
    final void setupPage() {
        buyTitle = getString(R.string.buy_comm);
        chooseFundType();
        setupAgreement();
        registerBalanceListener();
    }

    /**
     * After a successful purchase, the submitted amount is subtracted from the cached user's
     * matching balance, and the user is stored back through AccountManager so the new balance is
     * available without a reload.
     */
    private void deductBalance(double submitAmount) {
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null) {
            if ("NEO_DEPOSIT".equals(fundType)) {
                userInfo.depositBalance -= submitAmount;
            } else {
                userInfo.xnProductBalance -= submitAmount;
            }
            AccountManager.getInstance().setUserInfo(userInfo);
        }
    }

    /**
     * Deposit mode applies only when neoEnabled is set and the project type is "COMMON"; every
     * other combination falls back to "XN".
     */
    private void chooseFundType() {
        if (neoEnabled && "COMMON".equals(investParam.projectDefailtInfo.type)) {
            fundType = "NEO_DEPOSIT";
        } else {
            fundType = "XN";
        }
    }

    /**
     * The listener is attached before the box is forced unchecked, so if it was checked the
     * listener sees the change.
     */
    private void setupAgreement() {
        agreementCheckBox.setOnCheckedChangeListener(checkedListener);
        agreementCheckBox.setChecked(false);
        String base = getString(R.string.auth_pay_read_agreement);

        // Unchecked cast of the optional extra; it is absent when the page was opened with start
        // rather than startWithAgreements.
        List<ProjectAgreement> agreements = (List<ProjectAgreement>) getIntent()
                .getSerializableExtra(AGREEMENT_LIST_KEY);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(base);

        // Without agreements only the plain sentence is shown, with no tappable parts.
        if (agreements == null || agreements.isEmpty()) {
            agreementText.setText(spanBuilder);
            return;
        }

        // Only the first agreement is linked. With a 6-character base sentence and a 4-character
        // name, the agreement spans cover 6..10 and the toggle span covers 0..6.
        ProjectAgreement agreement = agreements.get(0);
        spanBuilder.append(agreement.name);
        ProjectAgreementSpan span = new ProjectAgreementSpan(this, agreement);
        int startIndex = base.length(), endIndex = spanBuilder.length();
        spanBuilder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = ContextCompat.getColor(this, R.color.user_agreement_link);
        spanBuilder.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new CheckToggleSpan(this), 0, base.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets clickable spans in a TextView receive taps, and the
        // transparent highlight hides the tap highlight on them.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        agreementText.setText(spanBuilder);
    }

    /**
     * The event tag is set to this page's TAG so processEvent can ignore confirm-info responses
     * meant for other screens; the amount is sent as its string form.
     */
    final void requestConfirmInfo() {
        BankCardEvents.BankCall135 responseData = new BankCardEvents.BankCall135();
        responseData.tag = TAG;
        ResponseEventDispatcher<InvestConfirmInfoBean> callback = new ResponseEventDispatcher<InvestConfirmInfoBean>(
                responseData);
        InvestApi.fetchInvestConfirmInfo(investParam.projectDefailtInfo.id,
                String.valueOf(investParam.amount), investParam.projectDefailtInfo.type, callback);
    }

    /**
     * Produces the same balance text as showInvestInfo; it is invoked from BalanceRefreshTask and
     * after returning from recharge (request code 100), and does nothing when no user is logged
     * in.
     */
    final void refreshBalance() {
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null) {
            String balance = FormatUtils.formatCurrency(true, getAvailableBalance(userInfo));
            if ("NEO_DEPOSIT".equals(fundType)) {
                accountBalanceText.setText(Html.fromHtml(getString(R.string.account_balance3, balance)));
            } else {
                accountBalanceText.setText(Html.fromHtml(getString(R.string.account_balance, balance)));
            }

        }
    }

    /**
     * Reuses one dialog instance across submits and re-attaches the dismiss listener on each show;
     * back-cancel is disabled while it is up.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, getString(R.string.loading_comit));
        }
        loadingDialog.setOnDismissListener(new DialogDismissListener(this));
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private UserInfo getCurrentUser() {
        return AccountManager.getInstance().getUserInfo2();
    }

    /**
     * Checks run in order: network, balance (which may open login or the recharge dialog),
     * presence of confirm info with a token, then the in-flight guard. The amount is rounded to
     * two decimals through formatTwoDecimals and reparsed, and it rides along as callback data so
     * processPayResponse can deduct exactly what was sent.
     */
    public void submitInvest() {
        ClickStatistics.recordClick("90011");

        if (!NetworkUtils.isNetworkAvailable(mActivity.getApplicationContext())) {
            ActivityToast.show(mActivity, getString(R.string.err_net_tip)).display();
            return;
        }
        if (!checkBalance(String.valueOf(investParam.amount))) {
            return;
        }
        if (investInfo == null || TextUtils.isEmpty(investInfo.token)) {
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;

        final double amountToSubmit = Double.parseDouble(StringUtils.formatTwoDecimals(investParam.amount));
        showLoading();

        String pid = investParam.projectDefailtInfo.id;
        // With nothing selected, the red packet id is sent as an empty string while the rate
        // coupon id is sent as null.
        String redBagId = "";
        if (couponView.getSelectRedPacket() != null) {
            redBagId = couponView.getSelectRedPacket().redBagId;
        }
        String plusId = null;
        if (couponView.getSelectRateCoupon() != null) {
            plusId = "" + couponView.getSelectRateCoupon().couponId;
        }

        ResponseEventDispatcher<String> callback = new ResponseEventDispatcher<String>(
                new BankCardEvents.BankCall134());
        callback.setData(amountToSubmit);
        InvestApi.submitProjectInvest(pid, investInfo.token, amountToSubmit,
                investParam.projectDefailtInfo.type, redBagId, plusId, callback);
    }

    @Override
    public void onShow(ActivityToast toast) {

    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Codes 1 and 2 with RESULT_OK redisplay the bean returned by the child screen; 100 follows a
     * recharge; 101 comes back from a result screen and always finishes this page, passing 1001
     * through unchanged and otherwise returning RESULT_OK with the submitted amount.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 || requestCode == 2 ) {
            if (resultCode == Activity.RESULT_OK) {
                showInvestInfo((InvestConfirmInfoBean) data.getSerializableExtra(InvestConfirmInfoBean.class.getName()),requestCode);
            }
        }else if(requestCode == 100){
            refreshBalance();
        } else if (requestCode == 101) {
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra(SUBMIT_AMOUNT_KEY, submitAmount);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Unregisters the balance listener so AccountManager stops posting refreshes to a destroyed
     * page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (balanceListener != null) {
            AccountManager.getInstance().removeUserInfoListener(balanceListener);
        }
    }

    private final IBaseViewCallback viewCallback = new PayConfirmViewCallback2(this);

    private final CompoundButton.OnCheckedChangeListener checkedListener = new AgreementCheckListener2(this);

    /**
     * 网络请求结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(BankCardEvents.BankCall135 responseData) {
        if (responseData != null && !TAG.equals(responseData.tag)) {
            return;
        }
        Object data = responseData.result;
        Request request = responseData.request;

        if (getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showContent();
        }
        if (request.isFinished()) {
            return;
        }
        String errorTip = CommonUtils.getFormattedTextWithFlag(mActivity, responseData.state, data, true);
        if (!TextUtils.isEmpty(errorTip)) {
            getBaseViewContainer().showError(errorTip);
        } else {
            getBaseViewContainer().showContent();
            Response<InvestConfirmInfoBean> response = (Response<InvestConfirmInfoBean>) data;
            final InvestConfirmInfoBean investInfo = response.data;

            couponView.initDefaultData();
            showInvestInfo(investInfo, 1);
        }
    }

    /**
     * 网络请求结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPayResponse(BankCardEvents.BankCall134 responseData) {
        final Object data = responseData.result;
        final int state = responseData.state;
        final int type = responseData.type;
        submitting = false;
        hideLoading();
        ArrayList<ButtonInfoBean> buttons = new ArrayList<ButtonInfoBean>();
        ButtonInfoBean buttonInfoBean1 = new ButtonInfoBean();
        buttonInfoBean1.buttonName = "其他项目";
        buttonInfoBean1.clearAllActivity = true;
        buttonInfoBean1.redirectShowMainModule = 200;
        buttons.add(buttonInfoBean1);
        if (state == 200 && data != null) {
            @SuppressWarnings("unchecked")
            final Response<ProjectInvestResponse> response = (Response<ProjectInvestResponse>) data;
            // These two codes close the page without any message.
            if("MF9998".equals(response.code) || "MF9999".equals(response.code)){
                mActivity.finish();
            }else if (!response.isSuccess()) {
                // Falls back to the generic failure text built from buyTitle when the server sends
                // no message.
                String message = response.message == null ? getString(R.string.invest_fail_tip, buyTitle)
                        : response.message;
                // This code shows a toast and also queues a type-4 dialog on DialogQueueManager.
                if ("MB7001".equals(response.code)) {
                    ActivityToast.show(mActivity, message).display();
                    DialogQueueManager.getInstance()
                            .enqueue(new com.quatatec.finance.utils.DialogQueueManager.DialogInfo(
                                    4, mActivity, null, null,
                                    null, null));
                } else if (neoEnabled && ("MB7002".equals(response.code) || "MB7003".equals(response.code))) {
                    ActivityToast.show(mActivity, message).display();
                } else {
                    SubmitResultActivity.start(mActivity, getString(R.string.invest_fail_tip, buyTitle),
                            message, null, 1, null, null, buttons, null, null,
                            0, 101);
                }
            } else {
                // On success a local "BuyProjectSuccess" broadcast is sent, the echoed amount is
                // deducted from the cached balance, and the result screen opens with code 101;
                // "AXN" and "TRANSFER" project types are flagged as transfers.
                final ProjectInvestResponse resData = response.data;
                Intent intent = new Intent("BuyProjectSuccess");
                LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).sendBroadcast(intent);
                submitAmount = (Double) responseData.data;
                deductBalance(submitAmount);
                boolean transfer = "AXN".equals(investParam.projectDefailtInfo.type) ||
                        "TRANSFER".equals(investParam.projectDefailtInfo.type);
                InvestNavigator.startInvestResult(mActivity, investParam.projectDefailtInfo.id,
                        investParam.projectDefailtInfo.type, investInfo.productName, true, resData, transfer, investParam.projectDefailtInfo.tzdbFlag, resData.tzdbJoinDesc,
                        101);
            }
        } else if (type != 1000 && state == 2) {
            // For state 2 with a type other than 1000, a failure result screen opens whose text
            // includes errorDetail.
            SubmitResultActivity.start(mActivity, buyTitle,
                    getString(R.string.invest_fail_network_error_tip, errorDetail), null,
                    2, null, null, buttons, null, null, 0, 101);
        } else {
            // Every remaining state is reported only as a toast with the tip for that state.
            String errorTip = TextSpanUtils.getErrorTip(state);
            ActivityToast.show(mActivity, errorTip).display();
        }
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        // Returning false when the parameter bean is missing keeps the page from proceeding, since
        // almost every method here reads investParam.
        investParam = (InvestConfirmParamBean) bundle.getSerializable(InvestConfirmParamBean.class.getName());
        return investParam != null;
    }

    public NBSTraceUnit traceUnit;


    /**
     * These lifecycle overrides report the event to the NBS tracing agent before delegating to the
     * superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
