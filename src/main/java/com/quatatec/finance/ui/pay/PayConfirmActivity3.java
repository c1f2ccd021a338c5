/*
 * Drives the invest payment confirm screen. launch passes an InvestConfirmParamBean and the chosen
 * agreements in the Intent; verifyIntentData reads the bean, and PayConfirmViewCallback3 binds the
 * views, calls initPage and starts requestConfirmInfo. The confirm reply arrives over EventBus in
 * processEvent, which renders it through showConfirmInfo and stores confirmInfo, whose token the
 * pay click needs. PayConfirmClickListener checks the balance and submits. processPayResponse
 * clears the submitting flag, hides the loading dialog and routes to a result page under request
 * code 101, and that page's return in onActivityResult finishes this screen with a result for the
 * caller.
 */
package com.quatatec.finance.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestConfirmInfoBean;
import com.quatatec.finance.core.api.model.ProjectAgreement;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.bean.ButtonInfoBean;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.bean.response.ConfirmInfoResponseEvent;
import com.quatatec.finance.core.event.bean.response.InvestPayResponseEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.invest.InvestNavigator;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.ui.user.transfer.CommonAndTransferActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DialogQueueManager;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.investcofirm.FinanceInvestCouponView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投资支付确认页
 */
@NBSInstrumented
public class PayConfirmActivity3 extends BaseActivity implements TraceFieldInterface, ActivityToast.ToastCallback {

    /**
     * Ids given to the insufficient-balance dialog buttons; InsufficientDialogListener compares
     * the clicked id with the same values, 34 and 35.
     */
    private static final int BTN_ID_CANCEL = 34;
    private static final int BTN_ID_RECHARGE = 35;

    /**
     * Extra key under which onActivityResult hands submittedAmount back to the caller.
     */
    private static final String SUBMIT_AMOUNT_KEY = "submitAmount";
    /**
     * Extra key that launch writes and setupAgreementText reads.
     */
    private static final String AGREEMENT_LIST_KEY = "agreementList";
    /**
     * Set by applyTipConfig when the tip config arrives and empty until then; processPayResponse
     * places it in the network-error message.
     */
    private String serviceCallNumber = "";
    // 参数
    InvestConfirmParamBean investParam;
    // 服务器返回的确认信息
    InvestConfirmInfoBean confirmInfo;
    // 视图
    TextView productNameView;
    TextView rateRangeView;
    TextView durationView;
    AutofitTextView extraMoneyView;
    FinanceInvestCouponView couponView;
    TextView accountBalanceView;
    CheckBox agreementCheckBox;
    Button payButton;
    LinearLayout agreementLayout;
    TextView buyAmountView;
    TextView agreementTextView;

    /**
     * Non-null from showLoading until the dialog is dismissed, when LoadingDismissListener2 sets
     * it back to null.
     */
    LoadingDialog loadingDialog;
    private String buyCommText;
    /**
     * Taken from the pay response on success and sent back to the caller; it stays 0 when no
     * payment succeeded.
     */
    private double submittedAmount;
    /**
     * Double-submit guard: PayConfirmClickListener sets it before the request, and
     * processPayResponse clears it first thing.
     */
    boolean submitting;

    /**
     * Returned by createBaseViewCallback; its onInit fills the view fields above.
     */
    private final IBaseViewCallback viewCallback = new PayConfirmViewCallback3(this);

    public NBSTraceUnit traceUnit;

    /**
     * A null user counts as zero balance; otherwise the user's xnProductBalance is used as it is.
     */
    private double getAvailableBalance(UserInfo userInfo) {
        if (userInfo == null) {
            return 0;
        } else {
            return userInfo.xnProductBalance;
        }
    }

    /**
     * Runs from PayConfirmViewCallback3.onInit after the views are bound, because
     * setupAgreementText needs the check box and the agreement text view. buyCommText feeds the
     * fallback failure tip in processPayResponse.
     */
    final void initPage() {
        buyCommText = getString(R.string.buy_comm);
        setupAgreementText();
        requestTipConfig();
    }

    /**
     * Builds a centred two-button dialog whose message includes the shortfall. Clicks go to
     * InsufficientDialogListener, and its recharge button starts recharging with request code 100.
     */
    private void showInsufficientDialog(double remainNeedMoney) {
        DialogHelper.Builder builder = new DialogHelper.Builder().setBtn1(getString(R.string.common_cancel)).setBtnId1(BTN_ID_CANCEL).setBtn2(getString(R.string.account_recharge)).setBtnId2(BTN_ID_RECHARGE).setMsg(getString(R.string.join_input_amount_more_than_remain, FormatUtils.formatMoney(remainNeedMoney))).setMsgGravity(Gravity.CENTER);
        builder.setOnClickListener(new InsufficientDialogListener(this));
        DialogHelper.showDialog(mActivity, builder);
    }

    /**
     * Starts the screen for a result. When the result page returns, the caller gets either code
     * 1001 passed on from that page or RESULT_OK carrying SUBMIT_AMOUNT_KEY.
     */
    public static void launch(final Activity activity, InvestConfirmParamBean param, List<ProjectAgreement> checkedAgreement, int reqCode) {
        Intent intent = new Intent(activity, PayConfirmActivity3.class);
        intent.putExtra(InvestConfirmParamBean.class.getName(), param);
        // The cast needs a Serializable list such as ArrayList; any other list throws
        // ClassCastException.
        intent.putExtra(AGREEMENT_LIST_KEY, (Serializable) checkedAgreement);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Renders a confirm bean and keeps it in confirmInfo. adapteToken is 1 after a fresh load and
     * the request code (1 or 2) after onActivityResult, and it is passed on to
     * couponView.setCouponView.
     */
    @SuppressLint("SetTextI18n")
    private void showConfirmInfo(InvestConfirmInfoBean joinInvestConfirmInfo, int adapteToken) {
        confirmInfo = joinInvestConfirmInfo;
        productNameView.setText(joinInvestConfirmInfo.productName);
        // Wraps the term and its unit text in full-width parentheses; for example, terms 12 gives
        // （12 followed by the unit text）.
        durationView.setText("（" + joinInvestConfirmInfo.terms + TextSpanUtils.getTermUnitText(joinInvestConfirmInfo.unitOfTerms) + "）");

        SpannableStringBuilder rateRange;
        // An annualRate of exactly 0 selects the min–max range; any other value is shown as a
        // one-point range, for example 8.5 to 8.5.
        if (joinInvestConfirmInfo.annualRate == 0d) {
            rateRange = TextSpanUtils.percentRangeText(this, joinInvestConfirmInfo.minAnnualRate, joinInvestConfirmInfo.maxAnnualRate);
        } else {
            rateRange = TextSpanUtils.percentRangeText(this, joinInvestConfirmInfo.annualRate, joinInvestConfirmInfo.annualRate);
        }
        rateRangeView.setText(rateRange);

        String buyAmount = "¥" + FormatUtils.formatDecimal(joinInvestConfirmInfo.amount, 2, true, true, true);
        buyAmountView.setText(buyAmount);

        //加息券、红包
        couponView.init(mActivity, confirmInfo, investParam.projectDefailtInfo.type, investParam.projectDefailtInfo.specialArea);
        // The coupon view is set up before the code below reads its selected red packet and rate
        // coupon.
        couponView.setCouponView(adapteToken);

        // 收益计算
        String financeInterest = FormatUtils.formatCurrency(false, investParam.targetprofit, false);

        // Parts left empty stay blank in the reference_income format, so only selected coupons and
        // a transfer bonus appear.
        String interestBonus = "";
        String interestTips = "";
        String couponMoney = "";
        String packetMoney = "";

        if (couponView.getSelectRedPacket() != null)
            packetMoney = "+¥" + FormatUtils.formatMoney(couponView.getSelectRedPacket().bonusAmount, 2);
        if (couponView.getSelectRateCoupon() != null)
            couponMoney = "+¥" + FormatUtils.formatMoney(couponView.getSelectRateCoupon().extraAmount, 2);

        // Only transfer projects with a positive profitRatio add the bonus and its tip.
        if ("TRANSFER".equals(investParam.projectDefailtInfo.type) && investParam.profitRatio > 0) {
            interestBonus = "+" + FormatUtils.formatCurrency(false, investParam.profitRatio, false);
            interestTips = "(获得让利)";
        }

        extraMoneyView.setText(Html.fromHtml(getString(R.string.reference_income, financeInterest, interestBonus, interestTips, packetMoney, couponMoney)));

        // If no user is logged in, the screen closes; otherwise the balance line is filled with
        // two decimals.
        UserInfo user = AccountManager.getInstance().getUserInfo2();
        if (user == null) {
            finish();
        } else {
            String balance = FormatUtils.formatMoney(getAvailableBalance(user), 2);
            accountBalanceView.setText(Html.fromHtml(getString(R.string.account_balance, balance)));
        }
    }

    private void applyTipConfig(XNAppTipConfigBean config) {
        serviceCallNumber = config.serviceCall;
    }

    /**
     * Returns true when the amount fits the balance. With no user it starts LoginActivity, and a
     * shortfall opens the recharge dialog. For example, target "1000" with balance 600 shows a
     * need of 400 and returns false. An amount equal to the balance passes, because the test is
     * strict.
     */
    boolean checkBalance(String targetMoney) {
        double targetMoneyDouble = NumberParser.parseDouble(targetMoney);
        UserInfo user = getUserInfo();

        if (user == null) {
            LoginActivity.start(mActivity);
            return false;
        } else {
            //检查是否能够买入该投资品
            double balanceMoney = getAvailableBalance(user);

            if (targetMoneyDouble > balanceMoney) {
                double remainNeedMoney = targetMoneyDouble - balanceMoney;
                showInsufficientDialog(remainNeedMoney);
                return false;
            }
            return true;
        }
    }

    /**
     * Builds the agreement line: the lead text toggles the check box, and the first agreement name
     * opens the agreement page.
     */
    @SuppressWarnings("unchecked")
    private void setupAgreementText() {
        // The listener is attached before the reset so that unchecking an already checked box
        // updates the pay button; setChecked notifies the listener only on an actual change.
        agreementCheckBox.setOnCheckedChangeListener(checkedListener);
        agreementCheckBox.setChecked(false);

        String readAgreementText = getString(R.string.auth_pay_read_agreement);
        // Only the first agreement of the list passed to launch is shown.
        List<ProjectAgreement> mAgreements = (List<ProjectAgreement>) getIntent().getSerializableExtra(AGREEMENT_LIST_KEY);
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(readAgreementText);
        if (mAgreements != null && !mAgreements.isEmpty()) {
            ProjectAgreement agreement = mAgreements.get(0);
            text.append(agreement.name);
            ClickableSpan clickSpan = new AgreementClickSpan(this, agreement);
            // The spans split the text at the lead text's length. For example, a 6-char lead and
            // an 8-char name give the toggle span 0–6 and the link and colour spans 6–14.
            int start = readAgreementText.length();
            int end = text.length();
            text.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.user_agreement_link)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new CheckToggleSpan2(this), 0, readAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for ClickableSpan taps to fire; the transparent
            // highlight hides the tap highlight.
            agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementTextView.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
            agreementTextView.setText(text);
        } else {
            // With no agreements, only the lead text is set, with no spans and no movement method.
            agreementTextView.setText(text);
        }
    }

    private final CompoundButton.OnCheckedChangeListener checkedListener = new AgreementCheckListener3(this);

    View.OnClickListener clickListener = new PayConfirmClickListener(this);

    /**
     * Adjusts only the locally stored user copy; for example, 600 minus 100 leaves 500 for later
     * balance reads.
     */
    private void deductBalance(double amount) {
        UserInfo user = getUserInfo();
        if (user != null) {
            user.xnProductBalance -= amount;
            AccountManager.getInstance().saveUserInfo(user);
        }
    }

    /**
     * processConfig matches the reply by TAG.
     */
    private void requestTipConfig() {
        AppTipEvents.postTagUpdate(TAG);
    }

    /**
     * The event is tagged with TAG so that processEvent skips replies meant for other screens. The
     * amount is sent as String.valueOf, so 100.0 becomes "100.0".
     */
    final void requestConfirmInfo() {
        ConfirmInfoResponseEvent callEvent = new ConfirmInfoResponseEvent();
        callEvent.tag = TAG;
        ResponseEventDispatcher<Response<InvestConfirmInfoBean>> dispatcher = new ResponseEventDispatcher<Response<InvestConfirmInfoBean>>(callEvent);
        InvestApi.fetchInvestConfirmInfo(investParam.projectDefailtInfo.id, String.valueOf(investParam.amount), investParam.projectDefailtInfo.type, dispatcher);
    }

    /**
     * Called on return from recharging (request code 100); does nothing when no user is logged in.
     */
    private void refreshBalance() {
        UserInfo user = getUserInfo();
        if (user != null) {
            String balance = FormatUtils.formatCurrency(true, getAvailableBalance(user));
            accountBalanceView.setText(Html.fromHtml(getString(R.string.account_balance, balance)));
        }
    }

    /**
     * Reuses an existing dialog and sets the dismiss listener on every show. The dialog is made
     * non-cancelable, so the back key cannot close it; hideLoading in processPayResponse dismisses
     * it.
     */
    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, getString(R.string.loading_comit));
        }
        loadingDialog.setOnDismissListener(new LoadingDismissListener2(this));
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo2();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 carry an updated confirm bean on RESULT_OK. Code 100 is the return from
        // recharging and refreshes the balance whatever its result. Code 101 is the return from
        // the result page.
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                showConfirmInfo((InvestConfirmInfoBean) data.getSerializableExtra(InvestConfirmInfoBean.class.getName()), requestCode);
            }
        } else if (requestCode == 100) {
            refreshBalance();
        } else if (requestCode == 101) {
            // A 1001 from the result page is passed on unchanged. Any other code ends with
            // RESULT_OK and submittedAmount, which is 0 if no payment succeeded.
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
                return;
            }
            Intent result = new Intent();
            result.putExtra(SUBMIT_AMOUNT_KEY, submittedAmount);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    /**
     * These lifecycle overrides only report to the monitoring agent before calling through to
     * super.
     */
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // Only configs tagged for this screen are applied.
        if (AppTipEvents.isTagMatch(TAG, config)) {
            applyTipConfig(config);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(ConfirmInfoResponseEvent event) {
        if (event == null || TAG.equals(event.tag)) {
            Object resultObj = event.result;
            Request reqObj = event.request;
            if (getBaseViewContainer().isRefreshing()) {
                getBaseViewContainer().refresh();
            }
            // A request that reports isFinished is dropped without changing the view.
            if (reqObj.isFinished())
                return;

            // A non-empty message, formatted from the state and the result, means failure and
            // shows the error view.
            String errorMsg = CommonUtils.getFormattedTextWithFlag(mActivity, event.state, resultObj, true);
            if (!TextUtils.isEmpty(errorMsg)) {
                getBaseViewContainer().showError(errorMsg);
            } else {
                getBaseViewContainer().showContent();
                @SuppressWarnings("unchecked") Response<InvestConfirmInfoBean> response = (Response<InvestConfirmInfoBean>) resultObj;
                InvestConfirmInfoBean mInvestConfirmInfo = response.data;

                // Coupon defaults are reset before rendering with adapteToken 1, the fresh-load
                // case.
                couponView.initDefaultData();
                this.showConfirmInfo(mInvestConfirmInfo, 1);
            }
        }
    }

    /**
     * Receives every InvestPayResponseEvent, with no tag check. The flag and the loading dialog
     * are reset first so that any outcome allows another attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPayResponse(InvestPayResponseEvent payResponse) {
        Object resultObj = payResponse.result;
        int state = payResponse.state;
        int event = payResponse.type;
        submitting = false;

        hideLoading();
        ArrayList<ButtonInfoBean> allButton = new ArrayList<ButtonInfoBean>();
        ButtonInfoBean component = new ButtonInfoBean();
        // The single button object may be added in either result-page branch, and it carries
        // clearAllActivity in both.
        component.clearAllActivity = true;
        if (state == 200 && resultObj != null) {
            @SuppressWarnings("unchecked") Response<ProjectInvestResponse> response = (Response<ProjectInvestResponse>) resultObj;
            String errorCode = response.code;
            // These two codes just close the activity, without setting a result.
            if ("MF9998".equals(errorCode) || "MF9999".equals(errorCode)) {
                mActivity.finish();
            } else if (!response.isSuccess()) {
                // 暴露以下不对的接口的err tip

                String errorTip = response.message == null ? getString(R.string.invest_fail_tip, buyCommText) : response.message;
                // MB7001 shows a toast and queues a DialogQueueManager entry built with 4 and the
                // activity. Other failures open the result page with the error tip, status 1 and
                // request code 101.
                if ("MB7001".equals(errorCode)) {
                    ActivityToast.show(mActivity, errorTip).display();
                    DialogQueueManager.DialogInfo dialogInfo = new DialogQueueManager.DialogInfo(4, mActivity, null, null, null, null);
                    DialogQueueManager.getInstance().enqueue(dialogInfo);
                } else {
                    component.buttonName = getString(R.string.purchas_other);
                    component.redirectShowMainModule = 200;
                    allButton.add(component);
                    SubmitResultActivity.start(mActivity, getString(R.string.common_invest_result_title), errorTip, null, 1, null, null, allButton, null, null, 0, 101);
                }
            } else {
                // On success: announce the purchase by local broadcast, take the amount the click
                // listener stored as dispatcher data, deduct it locally, and open the result page
                // under request code 101.
                ProjectInvestResponse data = response.data;
                Intent broadcast = new Intent("BuyProjectSuccess");
                LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).sendBroadcast(broadcast);
                submittedAmount = (Double) payResponse.data;
                // 进入下一页
                deductBalance(submittedAmount);
                // Transfer projects open the result page with the profit flag set.
                boolean profit = "TRANSFER".equals(investParam.projectDefailtInfo.type);
                InvestNavigator.startResultPage(mActivity, investParam.projectDefailtInfo.id, investParam.projectDefailtInfo.type, investParam.projectDefailtInfo.typeName, true, data, profit, investParam.projectDefailtInfo.tzdbFlag, data.tzdbJoinDesc, 101);
            }
        } else if (event != 1000 && state == 2) {
            // Reached for state 2 when the type is not 1000. It opens a result page with status 2
            // and a button to CommonAndTransferActivity that takes the project type as its type
            // parameter, plus a message carrying serviceCallNumber.
            component.buttonName = getString(R.string.purchas_mycommon_transfer);
            component.redirectClassName = CommonAndTransferActivity.class.getName();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", investParam.projectDefailtInfo.type);
            component.redirectIntentParamMap = params;
            component.redirectShowMainModule = 300;
            allButton.add(component);
            SubmitResultActivity.start(mActivity, getString(R.string.common_invest_result_title), getString(R.string.common_invest_fail_network_error_tip, serviceCallNumber), null, 2, null, null, allButton, null, null, 0, 101);
        } else {
            //弹toast
            String failTip = TextSpanUtils.getErrorTip(state);
            // Any other failure only shows a toast with the error tip for the state; the screen
            // stays open.
            ActivityToast.show(mActivity, failTip).display();
        }
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        // Reads the bean that launch stored under the class-name key; returns false when it is
        // missing.
        investParam = (InvestConfirmParamBean) bundle.getSerializable(InvestConfirmParamBean.class.getName());
        return investParam != null;
    }
}
