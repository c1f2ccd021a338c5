/*
 * Runs the payment confirmation screen for one product purchase. launch packs the product detail,
 * amount and agreement link into the intent, and verifyIntentData reads them back, failing only
 * when the product detail is missing. PayConfirmContentView binds the views into this activity's
 * fields, then onViewReady builds the agreement line and requestConfirm fetches confirmation data.
 * That data arrives through the event bus in processEvent and is drawn by bindConfirmInfo. A
 * submit result arrives in processInvestConfirmResponse, which deducts the amount from the cached
 * balance and opens the result page under request code 101; onActivityResult passes that page's
 * answer back to the caller.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.InvestConfirmInfoBean;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.http.task.InvestConfirmCall;
import com.quatatec.finance.core.event.http.task.InvestSubmitCall;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.invest.InvestNavigator;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DialogQueueManager;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.investcofirm.FinanceInvestCouponView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付确认页
 */
@NBSInstrumented
public class PayConfirmActivity2 extends BaseActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    /**
     * Intent keys written by launch and read back in verifyIntentData; the product detail itself
     * is stored under its class name.
     */
    public static final String PARAM_AMOUNT = "param_amount";

    /**
     * Result extra holding investedAmount, returned to the caller when the page opened with
     * request code 101 answers with anything other than 1001.
     */
    public static final String SUBMIT_AMOUNT = "submitAmount";

    public static final String PARAM_AGREEMENT_URL = "param_agreement_url";

    public static final String PARAM_AGREEMENT_NAME = "param_agreement_name";

    /**
     * 投资金额
     */
    String investAmount;

    /**
     * Opened by UserAgreementSpan. If it or agreementName is empty, the whole agreement row is
     * hidden.
     */
    String agreementUrl;

    /**
     * 产品详情信息
     */
    MonthlyProjectDetailInfo projectDetail;

    /**
     * 投资确认信息
     */
    InvestConfirmInfoBean confirmInfo;

    //view
    TextView productNameView;

    TextView rateRangeView;

    TextView rateRangeExtView;

    TextView durationView;

    TextView buyAmountView;

    me.grantland.widget.AutofitTextView extraMoneyView;

    ImageView questionIcon;

    FinanceInvestCouponView couponView;

    TextView accountBalanceView;

    CheckBox agreementCheckBox;

    Button payButton;

    /**
     * 用户协议与分险告知展示
     */
    TextView agreementView;

    private String investDelayTip;

    private String agreementName;

    /**
     * Set from the last successful submit and returned under SUBMIT_AMOUNT; it stays 0 until a
     * submit succeeds.
     */
    private double investedAmount;

    /**
     * Tip text for the question icon. It is set only when the confirm info carries non-empty tips.
     */
    String extraRateTips;

    /**
     * showLoading reuses this dialog while it is non-null.
     */
    LoadingDialog loadingDialog;

    /**
     * Cleared whenever a submit result arrives, whatever its outcome.
     */
    boolean submitting;

    /**
     * Built during field initialization with this activity, so the callback and both listeners
     * already exist when PayConfirmContentView.onInit wires them to views.
     */
    IBaseViewCallback baseViewCallback = new PayConfirmContentView(this);

    CompoundButton.OnCheckedChangeListener agreementCheckListener = new ConfirmCheckListener(this);

    View.OnClickListener clickListener = new PayPageClickListener(this);

    /**
     * Starts the screen for a result; requestCode comes back to the calling activity's
     * onActivityResult.
     */
    public static void launch(
            Activity context,
            MonthlyProjectDetailInfo projectDetail,
            String agreementUrl,
            String agreementName,
            String amount,
            int requestCode) {

        Intent intent = new Intent(context, PayConfirmActivity2.class);
        intent.putExtra(MonthlyProjectDetailInfo.class.getName(),
                projectDetail);
        intent.putExtra(PARAM_AMOUNT, amount);
        intent.putExtra(PARAM_AGREEMENT_URL, agreementUrl);
        intent.putExtra(PARAM_AGREEMENT_NAME, agreementName);

        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 保留两位小数，舍入模式为舍去
     */
    private double truncateToCents(double amount) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 1.999 becomes 1.99 and
        // never rounds up to 2.00.
        BigDecimal decimal = BigDecimal.valueOf(amount);
        // DOWN cuts toward zero, so a negative value shrinks in magnitude too: -1.999 gives -1.99.
        BigDecimal retDecimal = decimal.setScale(2, RoundingMode.DOWN);
        return retDecimal.doubleValue();
    }

    /**
     * A missing user counts as a zero balance.
     */
    private double getBalance(UserInfo userInfo) {
        if (userInfo == null) {
            return 0;
        }
        return userInfo.xnProductBalance;
    }

    /**
     * Requests tip config under TAG, which processConfig requires to match, then builds the
     * agreement line. The view fields must already be bound.
     */
    final void onViewReady() {
        AppTipEvents.postTagUpdate(TAG);
        setupAgreementText();
    }

    /**
     * 设置支付确认协议与告知展示相关内容
     */
    private void setupAgreementText() {
        if (!TextUtils.isEmpty(agreementUrl) && !TextUtils.isEmpty(agreementName)) {
            // The listener is attached before unchecking. If the box starts checked, the change
            // reaches ConfirmCheckListener and disables the pay button; an already unchecked box
            // fires nothing.
            agreementCheckBox.setOnCheckedChangeListener(agreementCheckListener);
            agreementCheckBox.setChecked(false);

            String agreementBody = getString(R.string.auth_pay_read_agreement);
            SpannableStringBuilder builder = new SpannableStringBuilder();

            builder.append(agreementBody);
            builder.append(agreementName);
            final UserAgreementSpan userSpan = new UserAgreementSpan(this);
            // The name follows the body text. With a 6-character body and an 8-character name, the
            // link and color spans cover 6 to 14, and the toggle span covers 0 to 6.
            final int start = agreementBody.length();
            final int end = builder.length();

            builder.setSpan(userSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.user_agreement_link)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AgreementToggleSpan(this), 0, agreementBody.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod, taps would never reach the ClickableSpans.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            //去除点击文字时的背景色
            agreementView.setHighlightColor(
                    ContextCompat.getColor(this, R.color.transparent));
            agreementView.setText(builder);
        } else {
            // Without both a link and a name, neither the checkbox nor the text is shown.
            agreementCheckBox.setVisibility(View.GONE);
            agreementView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新投资确认信息相关展示
     */
    private void bindConfirmInfo(InvestConfirmInfoBean confirmInfo, int requestCode) {
        this.confirmInfo = confirmInfo;
        productNameView.setText(confirmInfo.productName);

        SpannableStringBuilder rateText;
        // A zero single rate means a floating product, shown as a min-to-max range. Otherwise the
        // one rate is passed as both ends of the range.
        if (confirmInfo.annualRate == 0) {
            rateText = TextSpanUtils.percentRangeTextWithDash(this, confirmInfo.minAnnualRate, confirmInfo.maxAnnualRate, "升至");
        } else {
            rateText = TextSpanUtils.percentRangeText(this, confirmInfo.annualRate, confirmInfo.annualRate);
        }
        rateRangeView.setText(rateText);
        updateRateTips(this.confirmInfo);
        buyAmountView.setText("¥" + FormatUtils.formatDecimal(confirmInfo.amount, 2, true, true, true));
        // requestCode is the 1 or 2 that onActivityResult later matches when the coupon choice
        // comes back.
        couponView.init(mActivity, this.confirmInfo, projectDetail.type, projectDetail.specialArea);
        couponView.setCouponView(requestCode);

        // Each part is truncated to cents before adding, so 10.567 and 2.339 give about 10.56 +
        // 2.33 = 12.89.
        String goldCoupon = FormatUtils.formatCurrency(false, truncateToCents(projectDetail.targetprofit) + truncateToCents(projectDetail.profitRatio), false);
        String redPacketIncome = "";
        String rateCouponIncome = "";
        // The red packet and rate coupon strings stay empty when nothing is selected, so their
        // slots in the template print nothing.
        if (couponView.getSelectRedPacket() != null) {
            redPacketIncome = "+¥" + FormatUtils.formatMoney(couponView.getSelectRedPacket().bonusAmount, 2);
        }

        if (couponView.getSelectRateCoupon() != null) {
            rateCouponIncome = "+¥" + FormatUtils.formatMoney(couponView.getSelectRateCoupon().extraAmount, 2);
        }
        // The two empty strings fill template arguments that this screen leaves blank.
        extraMoneyView.setText(Html.fromHtml(getString(R.string.reference_income_param,
                projectDetail.profitRemark, goldCoupon, "", "", redPacketIncome, rateCouponIncome)));

        final UserInfo userInfo = getCurrentUser();
        // A missing user ends the screen after the other views are already filled, and the balance
        // line stays unset.
        if (userInfo == null) {
            finish();
            return;
        }
        final String formattedBalance = FormatUtils.formatCurrency(true, getBalance(userInfo));
        accountBalanceView.setText(Html.fromHtml(getString(R.string.account_balance, formattedBalance)));
    }

    private void updateRateTips(InvestConfirmInfoBean confirmInfo) {
        // Only a nonzero extra rate shows extra details; the duration line appears only for "MRN"
        // products. With no extra rate, both the extension and duration views are hidden.
        if (confirmInfo.extraAnnualRate != 0) {
            if ("MRN".equals(projectDetail.type)) {
                durationView.setVisibility(View.VISIBLE);
                durationView.setText(getString(R.string.extra_rate_desc, confirmInfo.extraAnnualRateDesc));
            }

            if (!TextUtils.isEmpty(confirmInfo.extraAnnualRateTips)) {
                questionIcon.setVisibility(View.VISIBLE);
                extraRateTips = confirmInfo.extraAnnualRateTips;
            } else {
                questionIcon.setVisibility(View.GONE);
            }
        } else {
            rateRangeExtView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
        }
    }

    /**
     * 校验本地余额
     */
    boolean checkBalance(String amount) {
        // Returns true only when a user exists and the amount does not exceed the cached balance.
        // With no user, the login screen opens and the method returns false.
        boolean isBalanceEnough = false;
        double investAmount = NumberParser.parseDouble(amount);

        UserInfo userInfo = getCurrentUser();
        if (userInfo == null) {
            LoginActivity.start(mActivity);
        } else {
            double balance = getBalance(userInfo);
            // Equal amounts pass. Investing 500 against a balance of 320 shows the dialog with a
            // shortfall of 180 and returns false.
            if (investAmount > balance) {
                // 去充值
                showInsufficientDialog(investAmount - balance);
            } else {
                isBalanceEnough = true;
            }
        }

        return isBalanceEnough;
    }

    private void showInsufficientDialog(double lackAmount) {
        // Button ids 1 (cancel) and 2 (recharge) are handed to PayFailDialogClickListener.
        DialogHelper.Builder builder = new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel)).setBtnId1(1)
                .setBtn2(getString(R.string.account_recharge)).setBtnId2(2)
                .setMsg(getString(R.string.join_input_amount_more_than_remain,
                        FormatUtils.formatMoney(lackAmount)))
                .setMsgGravity(Gravity.CENTER)
                .setOnClickListener(new PayFailDialogClickListener(this));
        DialogHelper.showDialog(mActivity, builder);
    }

    final void requestConfirm() {
        InvestConfirmCall task = new InvestConfirmCall();
        // The tag lets processEvent ignore InvestConfirmCall results meant for other pages.
        task.tag = TAG;

        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(task);
        InvestApi.fetchInvestConfirmInfo(projectDetail.productId, investAmount, projectDetail.type, dispatcher);
    }

    /**
     * 扣减本地余额
     */
    private void deductBalance(double productInvestedAmount) {
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null) {
            // Only the cached copy is reduced and stored back through AccountManager; nothing
            // happens without a user.
            userInfo.xnProductBalance -= productInvestedAmount;
            AccountManager.getInstance().setUserInfo(userInfo);
        }
    }

    /**
     * 刷新本地余额信息
     */
    private void refreshBalance() {
        // Unlike bindConfirmInfo, a missing user here just leaves the old balance text in place.
        final UserInfo userInfo = getCurrentUser();
        if (userInfo != null) {
            final String formattedBalance = FormatUtils.formatCurrency(true, getBalance(userInfo));
            accountBalanceView.setText(Html.fromHtml(getString(R.string.account_balance, formattedBalance)));
        }
    }

    final void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(mActivity, getString(R.string.loading_comit));
        }
        // The dismiss listener is set again on every call, including when an existing dialog is
        // reused.
        loadingDialog.setOnDismissListener(new PayDialogDismissListener(this));
        loadingDialog.show();
        // Set after show, so the back key cannot close the dialog while a submit is in flight.
        loadingDialog.setCancelable(false);
    }

    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    private UserInfo getCurrentUser() {
        return AccountManager.getInstance().getUserInfo2();
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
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
        Logger.d(TAG, "requestCode:" + requestCode);
        // Codes 1 and 2 match the codes bindConfirmInfo hands to couponView.setCouponView; a
        // RESULT_OK answer carries updated confirm info, which is rebound under the same code.
        switch (requestCode) {
            case 1:
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    final InvestConfirmInfoBean newConfirmInfo = (InvestConfirmInfoBean) data.getSerializableExtra(
                            InvestConfirmInfoBean.class.getName());
                    bindConfirmInfo(newConfirmInfo, requestCode);
                }
                break;
            // The balance is redrawn whatever the result code.
            case 100:
                refreshBalance();
                break;
            case 101:
                // 1001 is passed straight through. Any other answer returns RESULT_OK with
                // investedAmount, which is still 0 if no submit succeeded.
                if (resultCode == 1001) {
                    setResult(resultCode);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(SUBMIT_AMOUNT, investedAmount);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // Configs posted for other tags are ignored; onViewReady requests one under TAG.
        if (!AppTipEvents.isTagMatch(TAG, config)) {
            return;
        }

        // With no delay tip in the config, the fallback text names the product and the service
        // contact. The delayed-result branch of processInvestConfirmResponse shows this text.
        investDelayTip = config.mmnInvestDelayTip == null
                ? getString(R.string.current_invest_fail_network_tip, projectDetail.productName, config.serviceCall) :
                config.mmnInvestDelayTip;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(InvestConfirmCall task) {
        // Events stamped with another tag are skipped.
        if (task != null && !TAG.equals(task.tag)) {
            return;
        }

        Object result = task.result;
        Request request = task.request;
        // Clears any error view left by an earlier failed attempt before this result is judged.
        if (getBaseViewContainer().isErrorVisible()) {
            getBaseViewContainer().showContent();
        }
        if (!request.isFinished()) {
            String errorHint = CommonUtils.getFormattedTextWithFlag(mActivity, task.state, result, true);
            // An empty hint means success; only then is the result cast to a Response carrying
            // InvestConfirmInfoBean data. Coupons are reset to their defaults before binding with
            // code 1.
            if (!TextUtils.isEmpty(errorHint)) {
                getBaseViewContainer().showError(errorHint);
            } else {
                getBaseViewContainer().showContent();
                InvestConfirmInfoBean confirmInfo = (InvestConfirmInfoBean) ((Response) result).data;
                couponView.initDefaultData();
                bindConfirmInfo(confirmInfo, 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processInvestConfirmResponse(InvestSubmitCall task) {
        // Runs first, so every outcome leaves submitting false and the loading dialog closed.
        // Unlike processEvent, this handler does not filter by tag.
        submitting = false;
        dismissLoading();
        // Only state 200 with a non-null result reaches the server's success flag; anything else
        // falls to the branches below.
        if (task.state == 200 && task.result != null) {
            Response response = (Response) task.result;
            if (!response.isSuccess()) {
                ActivityToast.show(mActivity, TextUtils.isEmpty(response.message) ? getString(R.string.common_unknow_error) : response.message).display();

                // For this code, a dialog of type 4 is also queued after the toast.
                if ("MB7001".equals(response.code)) {
                    DialogQueueManager.getInstance().enqueue(new DialogQueueManager.DialogInfo(4, mActivity, null, null, null, null));
                }
            } else {
                //发送买入成功的消息
                Intent intent = new Intent("BuyProjectSuccess");
                LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).
                        sendBroadcast(intent);

                // task.data must hold a Double; another type throws on the cast, and null throws
                // when unboxed.
                investedAmount = ((Double) task.data).doubleValue();
                //刷新本地余额 保证后续支付也可以本地校验
                deductBalance(investedAmount);
                ProjectInvestResponse productInvestedResponse = (ProjectInvestResponse) response.data;
                // Request code 101 routes the result page's answer back to onActivityResult.
                InvestNavigator.start(mActivity, projectDetail.productId, projectDetail.type, projectDetail.typeName, true, productInvestedResponse, 101);
            }
        } else if (task.type != 1000 && task.state == 2) {
            SubmitResultActivity.start(mActivity, getString(R.string.current_invest_title, projectDetail.typeName), investDelayTip, null, 2, null, null, null, null, null, 0, 101);
        } else {
            // Any other failure, including state 200 with no body, gets a toast chosen by state.
            String errorMsg = TextSpanUtils.getErrorTip(task.state);
            ActivityToast.show(mActivity, errorMsg).display();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports to the monitoring agent before calling the superclass.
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

    @Override
    protected boolean verifyIntentData(Bundle savedInstanceState) {
        // Reads the same keys launch writes. Only a missing product detail fails, so the amount,
        // url and name may be null.
        projectDetail = (MonthlyProjectDetailInfo) savedInstanceState.getSerializable(
                MonthlyProjectDetailInfo.class.getName());
        investAmount = savedInstanceState.getString(PARAM_AMOUNT);
        agreementUrl = savedInstanceState.getString(PARAM_AGREEMENT_URL);
        agreementName = savedInstanceState.getString(PARAM_AGREEMENT_NAME);
        return projectDetail != null;
    }
}
