/*
 * Lets a user withdraw from one monthly-product investment. The caller opens this screen through
 * start, passing the invest id and product name. init reads those extras, sets the title, checks
 * that a transaction password exists and asks for the tip configuration. requestWithdrawInfo
 * fetches the limits and balances, which bindWithdrawInfo shows. processConfig shows the rules and
 * stores the delay tip. On submit, the input is validated and a confirm dialog opens.
 * submitWithdraw sends the amount, and processWithDrawResponse routes the result to
 * SubmitResultActivity. When that screen returns, onActivityResult hands the amount back to the
 * caller with its sign flipped.
 */
package com.quatatec.finance.ui.user.invest;

import com.quatatec.finance.core.api.UserApi;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.TransactionApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.UserMonthlyInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.helper.TextViewUrlClickListener;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月度产品提现
 */
@NBSInstrumented
public class UserMonthlyProductWithdrawActivity extends XNBaseActivity implements TraceFieldInterface {
    private IBaseViewCallback viewCallback = new ContentViewCallback(this);
    @BindView(R.id.tv_tip_date)
    TextView mTvTipDate;
    @BindView(R.id.edit_input_amount)
    XNInputRelativeLayout mEditAmount;
    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;
    @BindView(R.id.tv_tip_explain)
    TextView mTvTipExplain;
    @BindView(R.id.tv_remain_amount)
    TextView mTvRemainAmount;
    @BindView(R.id.edit_input_tran_pwd)
    XNInputRelativeLayout mEditTranPwd;
    @BindView(R.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Extra key under which onActivityResult returns the withdrawn amount, negated, to the caller.
     */
    public static final String SUBMIT_AMOUNT_KEY = "submitAmount";

    private static final int REQUEST_CODE_SUBMIT = 0x01;
    private static final int RESULT_CODE_FAIL = 0x02;
    /**
     * Request code for the success result screen; only this code makes onActivityResult finish
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_WITHDRAW = 0x64;// 提现成功
    private String productName;
    private long investId;
    private long productId;
    private LoadingHelper loadingHelper;
    /**
     * Set while a withdraw request is in flight and cleared first thing in
     * processWithDrawResponse, so a second submit is ignored until the reply arrives.
     */
    private boolean submitting;
    private double remainAmount;
    /**
     * Balance available to withdraw; it decides whether the submit button and the amount field are
     * enabled.
     */
    private double ableAmount;
    private String withdrawSucDate;
    private String delayTip;
    private String resultTip;
    /**
     * Upper limit that validateInput checks the entered amount against.
     */
    private double maxWithdrawAmount;
    /**
     * Amount from the last successful submit, read back from the event data.
     */
    private double withdrawnAmount;

    public static void start(Activity context, long investId, String productName, int requestCode) {
        Intent intent = new Intent();
        // investId is read back with -1 as the default, and productName may come back null.
        intent.putExtra("investId", investId);
        intent.putExtra("productName", productName);
        intent.setClass(context, UserMonthlyProductWithdrawActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }


    /**
     * Despite its name, this checks whether the logged-in user has a transaction password and, if
     * not, shows the dialog for setting one; a null user skips the check.
     */
    private void getActivityClassName() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        //检查用户是否设置交易密码
        if (userInfo != null && !userInfo.hasTransPassword) {
            //没有设置交易密码
            showTransPwdTip(getString(R.string.withdraw_setting_trans_pwd_tip));
        }
    }

    /**
     * 交易密码提示框
     *
     * @param message 提示消息
     */
    private void showTransPwdTip(String message) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        // Button ids 1 and 2 tell SetTransPwdListener whether cancel or setting was pressed.
        builder.setAutoDismiss(true)
                .setBtnId1(1).setBtnId2(2).setBtn1(getString(R.string.common_cancel))
                .setBtn2(getString(R.string.setting)).setMsg(message)
                .setOnClickListener(new SetTransPwdListener(this));
        builder.setOnCancelListener(new TransPwdDialogCloseListener(this));

        DialogHelper.showDialog(this, builder);
    }

    /**
     * Despite its name, this only reads the launch extras into fields; it must run before the
     * title is built from productName.
     */
    private void registerLogoutReceiver() {
        Intent intent = getIntent();
        productName = intent.getStringExtra("productName");
        investId = intent.getLongExtra("investId", -1);
    }

    /**
     * Despite its name, this sets the screen title from productName.
     */
    private void unregisterLogoutReceiver() {
        String title = getString(R.string.monthly_withdraw_title, productName);
        getContentDelegate().setCenterTitle(title);
    }

    final boolean init() {
        registerLogoutReceiver();
        loadingHelper = new LoadingHelper();
        unregisterLogoutReceiver();
        getActivityClassName();
        // Requests the app tip configuration under this screen's tag; the answer arrives in
        // processConfig.
        AppTipEvents.postTagUpdate(simpleName);
        return true;
    }

    final void requestWithdrawInfo() {
        UserApi.queryMonthlyInfo(investId, new EventCallback(new MessageEvent.MonthlyWithdrawInfoResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPreDataResponse(MessageEvent.MonthlyWithdrawInfoResponseEvent event) {
        // A non-empty error message means the request failed, so the error view is shown instead
        // of the content.
        String errorTip = ErrorMessageUtils.buildErrorMessage(activity, event.state, event.result, true);
        if (!TextUtils.isEmpty(errorTip)) {
            getContentDelegate().showError(errorTip);
        } else {
            Response response = (Response) event.result;
            UserMonthlyInfo userWithdrawInfo = (UserMonthlyInfo) response.data;
            bindWithdrawInfo(userWithdrawInfo);
        }
    }

    private void bindWithdrawInfo(UserMonthlyInfo userWithdrawInfo) {
        if (userWithdrawInfo == null) {
            getContentDelegate().showEmptyDefault();
        } else {
            // investId is replaced with the id the server returns.
            investId = userWithdrawInfo.investId;
            productId = userWithdrawInfo.productId;
            maxWithdrawAmount = userWithdrawInfo.maxWithdrawAmount;
            remainAmount = userWithdrawInfo.mmnRemainWithdrawAmount;
            ableAmount = userWithdrawInfo.ableAmount;
            withdrawSucDate = userWithdrawInfo.withdrawSucDate;
            getContentDelegate().showContent();
            mTvTotalAmount.setText(Html.fromHtml(getString(R.string.monthly_withdraw_total_amount, FormatUtils.formatCurrency(true, ableAmount))));
            mEditAmount.setHint(
                    getString(R.string.monthly_withdraw_max_amount, FormatUtils.formatCurrency(true, maxWithdrawAmount)));
            mTvRemainAmount.setText(Html.fromHtml(getString(R.string.monthly_withdraw_remain_amount, FormatUtils.formatCurrency(true, remainAmount))));
            // The date tip is set only when the server gives a success date; otherwise resultTip
            // stays null and the confirm dialog shows an empty message.
            if (!StringUtils.isBlank(withdrawSucDate)) {
                String dateStr = FormatUtils.formatDate(FormatUtils.parseDate(withdrawSucDate, "yyyy-MM-dd HH:mm:ss"), getString(R.string.date_format_month_day));
                resultTip = getString(R.string.monthly_withdraw_result_date_tip, dateStr);
                mTvTipDate.setText(resultTip);
            }
            // Three cases: zero or less disables submit; under 100 fills in the whole amount and
            // locks the field, so 56.3 becomes a fixed one-time withdrawal; 100 or more leaves the
            // field free.
            if (ableAmount <= 0) {
                // 可提现金额小于等于0
                mBtnSubmit.setEnabled(false);
            } else if (ableAmount < 100) {
                // 可提现余额小于100的一次性提现
                mEditAmount.setText(FormatUtils.formatShortDecimal(ableAmount));
                mEditAmount.setEnabled(false);
            }

        }
    }

    private void setHtmlText(TextView view, String text) {
        view.setText(Html.fromHtml(text));

        // 把TextView中的url设置成一个有连接的Spannable
        Spannable spannableString = TextSpanUtils.applyLinks((SpannedString) view.getText(), new TextViewUrlClickListener(this));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannableString);
        view.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean appTipConfig) {
        // Only configurations tagged for this screen are applied.
        if (AppTipEvents.isTagMatch(simpleName, appTipConfig)) {
            showRules(appTipConfig);
        }
    }

    private void showRules(XNAppTipConfigBean appTipConfig) {
        String rules = appTipConfig.mmnWithdrawRules;
        delayTip = appTipConfig.mmnWithdrawDelayTip;
        // Without a configured delay tip, a default built from the product name is used; it is
        // shown on the failure path of processWithDrawResponse.
        if (delayTip == null) {
            delayTip = getString(R.string.current_withdraw_fail_network_tip, productName);
        }
        String agreement = appTipConfig.mmnWithdrawAgreementText;
        // The rules title and text stay hidden unless the configuration gives rules.
        if (rules != null) {
            mTvTipTitle.setVisibility(View.VISIBLE);
            mTvTipExplain.setVisibility(View.VISIBLE);
            setHtmlText(mTvTipExplain, rules);
        }
    }

    private void showConfirmDialog() {
        DialogHelper.showDialog(this, new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel))
                .setTitle("提取到账时间确认")
                .setBtnId1(1)
                .setBtn2(getString(R.string.common_sure))
                .setBtnId2(2)
                .setMsg(resultTip == null ? "" : resultTip)
                .setOnClickListener(new WithdrawConfirmListener(this)));
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit(View view) {
        // 提交按钮
        if (validateInput()) {
            // Submission continues only after the user confirms the dialog.
            showConfirmDialog();
        }
    }

    final void submitWithdraw() {
        if (!submitting) {
            String amountStr = mEditAmount.getInputValue().toString();
            double amount = NumberParser.parseDouble(amountStr);
            String transPwd = mEditTranPwd.getInputValue();
            loadingHelper.showDialog(this, false, getResources()
                    .getString(R.string.loading_comit));
            submitting = true;
            EventCallback callback = new EventCallback<>(new MessageEvent.EarnwayMonthlyWithdrawEvent());
            // The amount rides along in the callback data, so the response handler can read it
            // back as a Double.
            callback.setData(Double.valueOf(amount));
            TransactionApi.submitWithdrawRecord(productId, investId, amount, transPwd, callback);
        }
    }


    /**
     * 提现请求回执
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processWithDrawResponse(MessageEvent.EarnwayMonthlyWithdrawEvent event) {
        // The flag is cleared and the loader dismissed before the finishing check, so neither is
        // left set when the screen closes.
        submitting = false;
        loadingHelper.dismissDialog();
        if (isFinishing())
            return;
        // Only a 200 state with a body counts as an answer from the server; a business failure
        // inside it shows the server's message, or a generic one when that is empty.
        if (event.state == 200 && event.result != null) {
            Response result = (Response) event.result;
            if (!result.isSuccess()) {
                String errTips = result.message;
                if (TextUtils.isEmpty(errTips))
                    errTips = getString(R.string.common_unknow_error);
                ToastUtils.showToast(errTips, this);
            } else {
                // 提现成功
                withdrawnAmount = (Double) event.data;
                // Builds the arrival-date tip from withdrawSucDate for the success screen, which
                // reports back under REQUEST_CODE_WITHDRAW.
                String dateStr = FormatUtils.formatDate(FormatUtils.parseDate(withdrawSucDate, "yyyy-MM-dd HH:mm:ss"), getString(R.string.date_format_month_day));
                resultTip = getString(R.string.monthly_withdraw_result_success_tip, dateStr);
                String title = getString(R.string.current_withdraw_title, productName);
                String desc = getString(R.string.current_withdraw_suc_tip);
                SubmitResultActivity.start(this, title, desc, resultTip, 0, null, null, null, null, null, 0, REQUEST_CODE_WITHDRAW);
            }
        } else if (event.type != 1000 &&
                event.state == RESULT_CODE_FAIL) {
            String title = getString(R.string.current_withdraw_title, productName);
            SubmitResultActivity.start(this, title, delayTip, null, RESULT_CODE_FAIL, null, null, null, null, null, 0, 0);
        } else {
            ToastUtil.showToast(TextSpanUtils.getErrorTip(event.state));
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty input, a
     * parse failure (-1), zero, above the maximum, empty password, no network. For example, with a
     * maximum of 5000, entering 6000 shows the maximum-amount tip.
     */
    private boolean validateInput() {
        boolean result = false;
        // 提现金额
        String amountStr = mEditAmount.getInputValue().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.showToast(getString(R.string.current_withdraw_input_amount_tip));
        } else {
            double amount = NumberParser.parseDouble(amountStr);
            // NumberParser returns -1 for input it cannot parse.
            if (amount == -1) {
                ToastUtils.showToast(getString(R.string.current_withdraw_exception_tip), this);
            } else if (amount == 0) {
                ToastUtils.showToast(getString(R.string.current_withdraw_zero_tip), this);
            } else if (amount > maxWithdrawAmount) {
                ToastUtil.showToast(getString(R.string.current_withdraw_max_amount2, FormatUtils.formatCurrency(true, maxWithdrawAmount)));
            } else {
                String pwd = mEditTranPwd.getInputValue().toString();
                // 校验密码
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(getString(R.string.input_tradepass_tip));
                } else if (!NetworkUtils.isNetworkAvailable(this)) {
                    // 网络是否可用
                    ToastUtils.showToast(getString(R.string.err_net_tip), this);
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WITHDRAW) {
            // 提现成功
            Intent intent = new Intent();
            // The amount is sent back negated, so a withdrawal of 300 comes back as -300.0.
            intent.putExtra(SUBMIT_AMOUNT_KEY, -withdrawnAmount);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle overrides below report this class name to the tracing agent, each at its
        // matching lifecycle point.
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

}
