/*
 * Shows the payment confirmation screen for one investment product and submits the purchase. The
 * product, amount and agreement link arrive in the launch intent; PayConfirmViewCallback4 binds
 * the views and calls loadProductInfo then requestConfirmInfo, whose reply reaches the BankCall135
 * handler and fills the screen, including the server token. A confirm click checks the amount
 * against product limits and the local balance, then submits with that token; the BankCall150
 * handler deducts the balance locally and opens a result screen, whose outcome onActivityResult
 * passes to the caller. The requesting and submitting flags keep a second request of either kind
 * from starting while one is pending.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestConfirmInfoBean;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserCurrentProjectDetailInfo;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall135;
import com.quatatec.finance.core.http.BankCardEvents.BankCall150;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.invest.InvestNavigator;
import com.quatatec.finance.ui.invest.InvestResultActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DialogQueueManager;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class PayConfirmActivity4 extends BaseActivity implements TraceFieldInterface {

    /**
     * Extra keys written by start and read back in verifyIntentData; the product itself is keyed
     * by its class name instead.
     */
    public static final String PARAM_AMOUNT = "param_amount";
    public static final String PARAM_AGREEMENT_URL = "param_agreementurl";
    public static final String PARAM_AGREEMENT_NAME = "param_agreementname";
    /**
     * Result extra under which onActivityResult returns the submitted amount to the caller.
     */
    public static final String SUBMIT_AMOUNT = "submitAmount";

    /**
     * Request codes whose RESULT_OK reply carries a fresh InvestConfirmInfoBean that
     * onActivityResult passes to showConfirmInfo.
     */
    public static final int REQUEST_INVEST_CONFIRM = 1;
    public static final int REQUEST_INVEST_PAY = 2;

    /**
     * Button ids for the insufficient-balance dialog; DialogClickListener compares against the
     * same values 3 and 4 as literals.
     */
    private static final int BUTTON_CANCEL_ID = 3;
    private static final int BUTTON_RECHARGE_ID = 4;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        // Only a missing product fails validation; the amount and agreement values may be null,
        // which onConfirmClick and showAgreement treat as empty.
        productInfo = (UserCurrentProjectDetailInfo) bundle.getSerializable(UserCurrentProjectDetailInfo.class.getName());
        amountInput = bundle.getString(PARAM_AMOUNT);
        agreementUrl = bundle.getString(PARAM_AGREEMENT_URL);
        agreementName = bundle.getString(PARAM_AGREEMENT_NAME);
        return productInfo != null;
    }

    private UserCurrentProjectDetailInfo productInfo;//产品信息
    /**
     * Reply of the confirm-info request; onConfirmClick submits only once this holds a non-empty
     * token, so paying does nothing until processEvent has stored it.
     */
    private InvestConfirmInfoBean confirmInfo;

    private String amountInput;
    /**
     * Service contact and the two delay tips come from applyTipConfig; until a config arrives
     * serviceCall stays empty and both tips stay null.
     */
    private String serviceCall = "";
    private String investDelayCurrentTip;
    private String investDelayTip2;

    /**
     * Opens the screen for a result; the outcome returns as RESULT_OK with SUBMIT_AMOUNT, or as
     * the pass-through code 1001.
     */
    public static void start(Activity activity, UserCurrentProjectDetailInfo productDetailInfo, String agreementUrl, String agreementName, String amount, int requestCode) {
        Intent intent = new Intent(activity, PayConfirmActivity4.class);
        intent.putExtra(UserCurrentProjectDetailInfo.class.getName(), productDetailInfo);
        intent.putExtra(PARAM_AMOUNT, amount);
        intent.putExtra(PARAM_AGREEMENT_URL, agreementUrl);
        intent.putExtra(PARAM_AGREEMENT_NAME, agreementName);
        activity.startActivityForResult(intent, requestCode);
    }

    TextView productNameView;
    TextView rateRangeView;
    TextView durationView;
    TextView orderSumView;
    DualIconTxtView redPacketView;
    DualIconTxtView rateCouponView;
    TextView accountBalanceView;
    CheckBox agreementCheckBox;
    Button confirmButton;
    View dividerView;//分隔view
    /**
     * Which balance the purchase draws on, XN or EXCHANGE; set by updateBalanceType, read by
     * deductBalance, getBalance and buildBalanceText, and handed to the recharge screen.
     */
    String balanceType = "XN";
    private String productName;
    private String productType;
    private final boolean initialized = true;
    /**
     * Set while a submit is in flight and cleared by processInvestConfirmResponse, so repeated
     * taps send one order.
     */
    private boolean submitting;
    private RedPacketListBean.RedPacketItem redPacketItem;
    private RateCouponListBean.RateCouponItem rateCouponItem;
    /**
     * Amount of the last successful submit, returned to the caller in onActivityResult.
     */
    private double submittedAmount;

    /**
     * Keeps requestConfirmInfo from overlapping; processEvent clears it when a BankCall135
     * arrives.
     */
    private boolean requesting;

    public NBSTraceUnit _nbs_trace;

    /**
     * Writes the reduced balance back to AccountManager at once, so later reads of the cached user
     * reflect the purchase; example: XN balance 1000 and amount 300 leaves 700.
     */
    private void deductBalance(double amount) {
        UserInfo userInfo = getCurrentUserInfo();
        if (userInfo != null) {
            if ("EXCHANGE".equals(balanceType)) {
                userInfo.exchangeBalance -= amount;
            } else {
                userInfo.xnProductBalance -= amount;
            }
            AccountManager.getInstance().setUserInfo(userInfo);
        }
    }

    /**
     * Announces the invested amount to receivers inside this app through the local broadcast
     * manager.
     */
    private void broadcastInvestAmount(double amount) {
        Intent intent = new Intent("com.quatatec.finance.current.invest");
        intent.putExtra("amount", amount);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Must run after the views are bound, since showAgreement uses the checkbox, and before
     * requestConfirmInfo, which sends productType.
     */
    final void loadProductInfo() {
        productType = productInfo.type;
        productName = productInfo.productName;
        // processConfig accepts only tip configs that match this same TAG.
        AppTipEvents.postTagUpdate(TAG);
        updateBalanceType();
        showAgreement();
    }

    /**
     * Stores the reply so showRate and onConfirmClick can use it; only CURRENT products show the
     * interest date and the divider.
     */
    private void showConfirmInfo(InvestConfirmInfoBean confirmInfo) {
        this.confirmInfo = confirmInfo;
        productNameView.setText(productName);
        showRate();
        if ("CURRENT".equals(productType)) {
            durationView.setText(confirmInfo.interestDate);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            durationView.setText("");
            dividerView.setVisibility(View.GONE);
        }
        // The order sum shows the amount from the reply, formatted to two decimals, not the raw
        // input text.
        orderSumView.setText(Html.fromHtml(getString(R.string.bug_amount_desc, StringUtils.formatTwoDecimals(confirmInfo.amount))));
        rateCouponView.setVisibility(View.GONE);
        redPacketView.setVisibility(View.GONE);
        // Both coupon rows were hidden just above, so this check hides their shared parent row
        // too.
        if (redPacketView.getVisibility() == View.GONE && rateCouponView.getVisibility() == View.GONE) {
            ((View) redPacketView.getParent()).setVisibility(View.GONE);
        } else {
            ((View) redPacketView.getParent()).setVisibility(View.VISIBLE);
        }
        UserInfo userInfo = getCurrentUserInfo();
        // With no logged-in user the screen closes; resultSent is set so finish skips its exit
        // statistic.
        if (userInfo == null) {
            resultSent = true;
            finish();
        } else {
            accountBalanceView.setText(buildBalanceText(userInfo));
        }

    }

    private void updateBalanceType() {
        // EXCHANGE and CURRENT products spend the exchange balance; every other type, for example
        // CURRENT2, spends the XN balance.
        if ("EXCHANGE".equals(productType) || "CURRENT".equals(productType)) {
            balanceType = "EXCHANGE";
        } else {
            balanceType = "XN";
        }
    }

    private UserInfo getCurrentUserInfo() {
        return AccountManager.getInstance().getUserInfo2();
    }

    /**
     * Built during field initialisation with this activity and handed to the base class through
     * createBaseViewCallback.
     */
    IBaseViewCallback viewCallback = new PayConfirmViewCallback4(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Subscribe for event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(BankCall135 response) {
        // Cleared before the tag check, so a reply for another screen also allows a new request.
        requesting = false;
        // Events carrying another screen's tag are ignored; requestConfirmInfo sets this screen's
        // tag on its event.
        if (response != null && !TAG.equals(response.tag)) {
            return;
        }

        Request request = response.request;
        if (getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showContent();
        }
        // A request already marked finished is not processed again.
        if (request.isFinished()) {
            return;
        }
        //判断请求是否成功
        String msg = CommonUtils.getFormattedTextWithFlag(mActivity, response.state, response.result, true);
        if (!TextUtils.isEmpty(msg)) {
            //如果有错误码
            getBaseViewContainer().showError(msg);
        } else {
            getBaseViewContainer().showContent();
            InvestConfirmInfoBean confirmInfo = (InvestConfirmInfoBean) ((Response) response.result).data;
            showConfirmInfo(confirmInfo);
        }
    }

    final void requestConfirmInfo() {
        // A finishing activity or a pending request makes this a no-op; example: onRefreshData
        // during the first load sends nothing.
        if (requesting || isFinishing()) {
            return;
        }
        requesting = true;
        BankCall135 event = new BankCall135();
        event.tag = TAG;
        // The dispatcher carries the tagged BankCall135 back to processEvent when the reply
        // arrives.
        ResponseEventDispatcher<BankCall135> callback = new ResponseEventDispatcher(event);
        InvestApi.fetchInvestConfirmInfo(productInfo.productId, amountInput, productType, callback);
    }

    /**
     * Subscribe for event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processInvestConfirmResponse(BankCall150 response) {
        // Reset first so the pay button works again whatever the outcome.
        submitting = false;
        hideLoading();
        // Default failure text; CURRENT and CURRENT2 products swap in the tips stored by
        // applyTipConfig.
        String errorTip = getString(R.string.current_invest_fail_network_tip, productName, serviceCall);
        if ("CURRENT".equals(productType)) {
            errorTip = investDelayCurrentTip;
        } else if ("CURRENT2".equals(productType)) {
            errorTip = investDelayTip2;
        }
        // State 200 with a result means the call completed; the result's own success flag then
        // decides between a finished order and a business error.
        if (response.state == 200 && response.result != null) {
            Response result = (Response) response.result;
            if (result.isSuccess()) {
                //投资完成
                broadcastInvestAmount((Double) response.data);
                submittedAmount = (Double) response.data;
                deductBalance(submittedAmount);
                ProjectInvestResponse investResponse = (ProjectInvestResponse) result.data;
                if ("CURRENT".equals(productType)) {
                    // Both result screens use request code 101, so their outcome reaches
                    // onActivityResult, which closes this screen.
                    InvestResultActivity.start(mActivity, productType, true, investResponse, 101);
                } else {
                    InvestNavigator.start(mActivity, productInfo.productId, productType, productName, true, investResponse, 101);
                }
            } else {
                // An empty server message falls back to the generic unknown-error text.
                ActivityToast.show(mActivity, TextUtils.isEmpty(result.message) ? getString(R.string.common_unknow_error) : result.message).display();

                //投资失败弹对话框
                if ("MB7001".equals(result.code)) {
                    DialogQueueManager.getInstance().enqueue(new DialogQueueManager.DialogInfo(4, mActivity, null, null, null, null));
                }
            }
        } else {
            // A type other than 1000 with state 2 opens the failure result screen with errorTip;
            // every other failure only shows a toast built from the state.
            if (response.type != 1000 && response.state == 2) {
                //投资失败, 显示操作结果
                SubmitResultActivity.start(mActivity, getString(R.string.current_invest_result_title), errorTip, null, 2, null, null, null, null, null, 0, 0);
            } else {
                String errorTip2 = TextSpanUtils.getErrorTip(response.state);
                ActivityToast.show(mActivity, errorTip2).display();
            }
        }
    }

    /**
     * Subscribe for event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(final XNAppTipConfigBean response) {
        // Configs meant for other screens are dropped.
        if (!AppTipEvents.isTagMatch(TAG, response)) {
            return;
        }
        applyTipConfig(response);
    }

    private void applyTipConfig(XNAppTipConfigBean response) {
        serviceCall = response.serviceCall;
        // Missing delay tips fall back to the network-failure text built from productName and the
        // config's service number.
        investDelayCurrentTip = response.investDelayCurrentTip == null ? getString(R.string.current_invest_fail_network_tip, productName, response.serviceCall) : response.investDelayCurrentTip;
        investDelayTip2 = response.investDelayTip2 == null ? getString(R.string.current_invest_fail_network_tip, productName, response.serviceCall) : response.investDelayTip2;
    }

    /**
     * Checks run in order and stop at the first failure: login, non-empty amount, parseable
     * amount, minimum, maximum, balance; only then is the order submitted.
     */
    void onConfirmClick(View view) {
        if ("CURRENT".equals(productType)) {
            ClickStatistics.recordClick("91053");
        }
        UserInfo userInfo = getCurrentUserInfo();
        if (userInfo == null) {
            ActivityToast.show(mActivity, getString(R.string.not_login)).display();
            LoginActivity.start(this);
            resultSent = true;
            finish();
            return;
        }
        //检验购买金额
        String amountStr = amountInput;
        if (TextUtils.isEmpty(amountStr)) {
            ActivityToast.show(mActivity, getString(R.string.current_invest_input_amount_tip)).display();
            return;
        }
        // A result of -1 is treated as an unparseable amount.
        double investAmount = NumberParser.parseDouble(amountStr);
        if (investAmount == -1) {
            ActivityToast.show(mActivity, getString(R.string.current_withdraw_exception_tip)).display();
            return;
        }
        if (investAmount < productInfo.minInvestAmount) {
            // The minimum is shown as a whole number; example: 100.0 appears as 100.
            String tip = getString(R.string.current_invest_min_amount_tip, String.valueOf((int) productInfo.minInvestAmount));
            ActivityToast.show(mActivity, tip).display();
            return;
        }

        double maxInvestAmount;
        // CURRENT products are capped by maxInvestAmount, all others by ableBuyAmount.
        if ("CURRENT".equals(productType)) {
            maxInvestAmount = productInfo.maxInvestAmount;
        } else {
            maxInvestAmount = productInfo.ableBuyAmount;
        }
        if (investAmount > maxInvestAmount) {
            String tip = getString(R.string.current_invest_max_amount_tip2, FormatUtils.formatMoney(maxInvestAmount));
            ActivityToast.show(mActivity, tip).display();
            return;
        }

        double balance = getBalance(userInfo);
        // Example: amount 500 against balance 320 opens the dialog with 180 missing and submits
        // nothing.
        if (investAmount > balance) {
            //余额不足提示充值
            showInsufficientBalanceDialog(investAmount - balance);
            return;
        }

        // Without the token from processEvent, or while a submit is pending, the click goes no
        // further.
        if (confirmInfo != null &&
                !TextUtils.isEmpty(confirmInfo.token) && !submitting) {
            submitting = true;
            // The request sends the amount rounded to two decimals through text formatting, while
            // the callback carries the unrounded investAmount back to
            // processInvestConfirmResponse.
            double submitAmount =
                    NumberParser.parseDouble(StringUtils.formatTwoDecimals(investAmount));
            showLoading();
            String redPkgId = redPacketItem == null ? "" : redPacketItem.redBagId;
            String rateTicketId = rateCouponItem == null ? null : rateCouponItem.couponId + "";
            BankCall150 bankCall150 = new BankCall150();
            ResponseEventDispatcher<BankCall150> cb = new ResponseEventDispatcher(bankCall150);
            cb.setData(investAmount);
            InvestApi.submitProjectInvest(productInfo.productId, confirmInfo.token, submitAmount, productType, redPkgId, rateTicketId, cb);
        }
    }

    private Spanned buildBalanceText(UserInfo info) {
        // The label resource is chosen by balanceType, so exchange and XN balances get their own
        // wording.
        String balanceTip = FormatUtils.formatCurrency(true, getBalance(info));
        if ("EXCHANGE".equals(balanceType)) {
            return Html.fromHtml(getString(R.string.account_balance2, balanceTip));
        }
        return Html.fromHtml(getString(R.string.account_balance, balanceTip));
    }

    private double getBalance(UserInfo info) {
        // Reads the balance field matching balanceType; a null user gives 0.
        return info == null ? 0 : "EXCHANGE".equals(balanceType) ? info.exchangeBalance : info.xnProductBalance;
    }


    public String agreementUrl;
    public String agreementName;

    private void showAgreement() {
        // Without both a name and a URL the checkbox is hidden and no listener is attached, so it
        // never changes the pay button.
        if (TextUtils.isEmpty(agreementName) || TextUtils.isEmpty(agreementUrl)) {
            agreementCheckBox.setVisibility(View.GONE);
            return;
        }
        Spanned spanned = Html.fromHtml(getString(R.string.agreement_with_something, agreementUrl, agreementName));
        spanned = TextSpanUtils.applyLinksDefaultColor(spanned, new WebLinkOpener(mActivity), false);
        // LinkMovementMethod makes the link in the checkbox label clickable, and the transparent
        // highlight removes the colored flash when it is pressed.
        agreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreementCheckBox.setText(spanned);
        agreementCheckBox.setHighlightColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
        agreementCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new AgreementCheckListener4(this);

    /**
     * 显示余额不足对话框
     *
     * @param comValue amount missing from the balance for this purchase
     */
    private void showInsufficientBalanceDialog(double comValue) {
        String msg = getString(R.string.join_input_amount_more_than_remain, FormatUtils.formatMoney(comValue));
        // The button ids set here are the values DialogClickListener compares against.
        DialogHelper.Builder builder = new DialogHelper.Builder().setBtn1(getString(R.string.common_cancel)).setBtnId1(BUTTON_CANCEL_ID).setBtn2(getString(R.string.account_recharge)).setBtnId2(BUTTON_RECHARGE_ID).setMsg(msg).setMsgGravity(Gravity.CENTER);
        builder.setOnClickListener(new DialogClickListener(this));
        DialogHelper.showDialog(mActivity, builder);
    }


    LoadingDialog loadingDialog;

    private void showLoading() {
        // Reuses the dialog if one exists; LoadingDismissListener3 nulls the field on dismiss, so
        // a new one is built after each dismiss.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, getString(R.string.loading_comit));
        }
        loadingDialog.setOnDismissListener(new LoadingDismissListener3(this));
        loadingDialog.show();
        // Not cancelable, so the user cannot close it while the submit is pending.
        loadingDialog.setCancelable(false);
    }

    //隐藏可loading的对话框
    private void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Confirm and pay screens return new confirm info; 100 comes from the recharge screen
        // opened by DialogClickListener, 101 from the result screens opened after a successful
        // submit.
        if (requestCode == REQUEST_INVEST_CONFIRM || requestCode == REQUEST_INVEST_PAY) {
            if (resultCode == RESULT_OK) {
                showConfirmInfo((InvestConfirmInfoBean) data.getSerializableExtra(InvestConfirmInfoBean.class.getName()));

            }
        } else if (requestCode == 100) {
            refreshBalance();
        } else if (requestCode == 101) {
            // 1001 is passed to the caller unchanged; any other result becomes RESULT_OK with the
            // submitted amount.
            if (resultCode == 1001) {
                setResult(resultCode);
                resultSent = true;
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra(SUBMIT_AMOUNT, submittedAmount);
                setResult(RESULT_OK, intent);
                resultSent = true;
                finish();
            }

        }
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * 充值后刷新余额
     */
    private void refreshBalance() {
        UserInfo userInfo = getCurrentUserInfo();
        if (userInfo != null) {
            accountBalanceView.setText(buildBalanceText(userInfo));
        }
    }

    private void showRate() {
        if (confirmInfo != null) {
            // CURRENT2 with positive base and added rates shows both; otherwise an annualRate of 0
            // shows the min-to-max range, and any other value appears alone as two-decimal text
            // followed by a percent sign.
            if ("CURRENT2".equals(productType) && confirmInfo.addRate > 0 && confirmInfo.baseRate > 0) {
                rateRangeView.setText(Html.fromHtml(getString(R.string.add_rate_value, StringUtils.formatTwoDecimals(confirmInfo.baseRate), FormatUtils.formatTwoDecimalsFixed(confirmInfo.addRate))));
            } else {
                String rate = confirmInfo.annualRate == 0 ? TextSpanUtils.formatPercentRange(confirmInfo.minAnnualRate, confirmInfo.maxAnnualRate) : StringUtils.formatTwoDecimals(confirmInfo.annualRate) + "%";
                rateRangeView.setText(rate);
            }
        }
    }

    /**
     * finish 是否已发送result
     */
    private boolean resultSent;

    @Override
    public void onStart() {
        // Reports start and stop to the tracing monitor before the base lifecycle call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void finish() {
        // For CURRENT products the exit statistic is recorded only when no result was marked as
        // sent.
        if (!resultSent && "CURRENT".equals(productType)) {
            ClickStatistics.recordClick("91054");
        }
        resultSent = false;
        super.finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Same tracing hook, run before the base post-create and post-resume handling.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
