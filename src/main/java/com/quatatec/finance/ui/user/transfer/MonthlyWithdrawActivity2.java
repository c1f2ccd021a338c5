/*
 * Lets a logged-in user withdraw from one monthly investment. WithdrawViewCallback2 creates the
 * views and calls initPage, which reads the intent, sets the title, may prompt for a trade
 * password and asks for tip config, and then loadMonthlyInfo. Replies arrive as events:
 * processPreDataResponse fills the amounts and limits, and processConfig fills the rules text. A
 * submit click is validated, confirmed in a dialog, and sent by submitWithdraw.
 * processWithDrawResponse then opens a result screen, and its return sends the negated amount back
 * to the caller.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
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
import com.quatatec.finance.core.api.TransactionApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.UserMonthlyInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.bean.response.MonthlyPreDataResponseEvent;
import com.quatatec.finance.core.event.bean.response.MonthlyWithdrawResponseEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class MonthlyWithdrawActivity2 extends BaseActivity implements TraceFieldInterface{

    /**
     * investId and productName are read back in readIntent. The caller later gets the withdrawn
     * amount under SUBMIT_AMOUNT_KEY.
     */
    public static void start(Activity activity, long investId, String name, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("investId", investId);
        intent.putExtra("productName", name);
        intent.setClass(activity, MonthlyWithdrawActivity2.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Result extra key. Its value is the withdrawn amount negated, so 500.0 is returned as -500.0.
     */
    public static final String SUBMIT_AMOUNT_KEY = "submitAmount";

    /**
     * Request code for the success result screen, and the only one onActivityResult acts on.
     */
    private static final int REQUEST_CODE_SUCCESS = 100;
    /**
     * Ids 1 and 2 are given to both dialogs' buttons, and the dialog listeners compare against the
     * literals 1 and 2, so these values must stay equal to them.
     */
    private static final int BTN_CANCEL_ID = 1;
    private static final int BTN_SETTING_ID = 2;

    /**
     * Views are assigned by WithdrawViewCallback2.onInit and stay null until then. The bind,
     * validate and submit methods must therefore run after it.
     */
    TextView totalAmountView;
    XNInputRelativeLayout amountInput;
    XNInputRelativeLayout tranPwdInput;
    TextView dateTipView;
    TextView explainView;
    TextView titleTipView;
    Button submitButton;
    TextView remainAmountView;

    /**
     * Message of the confirm dialog and text for the success screen. It is built from
     * withdrawSucDate on load and rebuilt after a successful submit.
     */
    private String resultTip;
    /**
     * Amount read back from a successful submit reply, returned negated to the caller.
     */
    private double withdrawAmount;
    private String delayTip;
    /**
     * True from submit until the withdraw reply arrives, so a second confirm meanwhile sends
     * nothing.
     */
    private boolean submitting;
    private long investId;
    private long productId;
    private LoadingHelper loadingHelper;
    /**
     * Upper bound checked in validateInput and also shown in the amount hint.
     */
    private double maxAmount;
    private double remainWithdrawAmount;
    private String withdrawSucDate;
    private String productName;
    private double ableAmount;

    /**
     * The HTML is set on the view first because the link pass reads the text back from the view as
     * a SpannedString. Links are then opened through WebLinkOpener, and the transparent highlight
     * hides the press colour.
     */
    private void setLinkText(TextView view, String leftTip) {
        Spanned spanned = Html.fromHtml(leftTip);
        view.setText(spanned);
        Spannable ssb = TextSpanUtils.applyLinks(
                (SpannedString) view.getText(), new WebLinkOpener(this));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(ssb);
        view.setHighlightColor(getResources().getColor(android
                .R.color.transparent));
    }

    /**
     * Only sends the request. The reply is handled in processPreDataResponse as a
     * MonthlyPreDataResponseEvent.
     */
    final void loadMonthlyInfo() {
        UserApi.queryMonthlyInfo(investId, new ResponseEventDispatcher<MonthlyPreDataResponseEvent>(new
                MonthlyPreDataResponseEvent()));
    }

    /**
     * A null payload shows the empty state. Otherwise the server's values overwrite investId and
     * set productId and the limits that validation and submit rely on.
     */
    private void bindMonthlyInfo(UserMonthlyInfo userMonthlyInfo) {
        if (userMonthlyInfo == null) {
            getBaseViewContainer().showEmptyDefault();
        } else {
            investId = userMonthlyInfo.investId;
            productId = userMonthlyInfo.productId;
            maxAmount = userMonthlyInfo.maxWithdrawAmount;
            remainWithdrawAmount = userMonthlyInfo.mmnRemainWithdrawAmount;
            ableAmount = userMonthlyInfo.ableAmount;
            withdrawSucDate = userMonthlyInfo.withdrawSucDate;
            getBaseViewContainer().showContent();
            Spanned spanned = Html.fromHtml(getString(R.string.monthly_withdraw_total_amount, FormatUtils
                    .formatCurrency(true, ableAmount)));
            totalAmountView.setText(spanned);
            amountInput.setHint(getString(R.string.monthly_withdraw_max_amount, FormatUtils.formatCurrency
                    (true, maxAmount)));

            spanned = Html.fromHtml(getString(R.string.monthly_withdraw_remain_amount, FormatUtils.formatCurrency
                    (true, remainWithdrawAmount)));
            remainAmountView.setText(spanned);

            // The date tip is built only when a success date is given. Otherwise resultTip may
            // stay null, and the confirm dialog then shows an empty message.
            if (!StringUtils.isBlank(withdrawSucDate)) {
                resultTip = getString(R.string.monthly_withdraw_result_date_tip, FormatUtils.formatDate(FormatUtils
                        .parseDate(withdrawSucDate, "yyyy-MM-dd HH:mm:ss"), getString(R.string
                        .date_format_month_day)));
                dateTipView.setText(resultTip);
            }
            // With nothing available, submit is disabled. Below 100, the whole available amount is
            // put in the field and the field is locked, so an available 56.3 can only be withdrawn
            // in full.
            if (ableAmount <= 0) {
                submitButton.setEnabled(false);
            } else {
                if (ableAmount < 100) {
                    amountInput.setText(FormatUtils.formatTwoDecimalsFixed(ableAmount));
                    amountInput.setEnabled(false);
                }
            }
        }
    }

    /**
     * Without a server delay tip, a local one is formatted from productName and serviceCall. That
     * tip is what the result screen shows when the submit reply has state 2. Rules text, when
     * present, makes the title and explanation views visible.
     */
    private void bindTipConfig(XNAppTipConfigBean configBean) {
        String leftTip = configBean.mmnWithdrawRules;
        delayTip = configBean.mmnWithdrawDelayTip == null ? getString(R.string.current_withdraw_fail_network_tip,
                productName, configBean.serviceCall) : configBean.mmnWithdrawDelayTip;
        if (leftTip != null) {
            titleTipView.setVisibility(View.VISIBLE);
            explainView.setVisibility(View.VISIBLE);
            setLinkText(explainView, leftTip);
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty amount,
     * parse result -1, zero, above maxAmount, empty trade password, no network. With maxAmount
     * 1000, entering 1200 stops at the maximum check; 800 with a password and a network passes.
     */
    private boolean validateInput() {
        boolean allOK = false;
        String amountString = amountInput.getText().toString();
        if (TextUtils.isEmpty(amountString)) {
            ToastUtil.showToast(getString(R.string.current_withdraw_input_amount_tip));
        } else {
            double amount = NumberParser.parseDouble(amountString);
            if (amount == -1) {
                ToastUtil.showToast(getString(R.string.current_withdraw_exception_tip), this);
            } else if (amount == 0) {
                ToastUtil.showToast(getString(R.string.current_withdraw_zero_tip), this);
            } else if (amount > maxAmount) {
                ToastUtil.showToast(getString(R.string.current_withdraw_max_amount2, FormatUtils.formatCurrency(true,
                        maxAmount)));
            } else if (TextUtils.isEmpty(tranPwdInput.getText().toString())) {
                ToastUtil.showToast(getString(R.string.input_tradepass_tip));
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showToast(getString(R.string.err_net_tip), this);
            } else {
                allOK = true;
            }
        }
        return allOK;
    }

    /**
     * readIntent must come before updateTitle, which formats productName, and the loading helper
     * must exist before any submit. Posting the tag update asks for the tip config that
     * processConfig accepts. It returns true in every case, so loading always follows.
     */
    final boolean initPage() {
        readIntent();

        loadingHelper = new LoadingHelper();

        updateTitle();
        checkTransPwd();
        AppTipEvents.postTagUpdate(TAG);
        return true;
    }

    private void readIntent() {
        Intent intent = getIntent();
        productName = intent.getStringExtra("productName");
        // Defaults to -1 when the extra is absent. bindMonthlyInfo later replaces it with the
        // server's investId.
        investId = intent.getLongExtra("investId", -1);
    }

    private void updateTitle() {
        String title = getString(R.string.monthly_withdraw_title, productName);
        getBaseViewContainer().setCenterTitle(title);
    }

    private void checkTransPwd() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        // A null user skips the prompt. A known user without a trade password gets a dialog where
        // cancelling or either button finishes this screen.
        if ((userInfo != null) && !userInfo.hasTransPassword) {
            showSetPwdDialog(this.getString(R.string.withdraw_setting_trans_pwd_tip));
        }
    }

    private void showSetPwdDialog(String msg) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        // Button ids here must match the cases in SettingDialogClickListener.
        builder.setAutoDismiss(true).setBtnId1(BTN_CANCEL_ID).setBtnId2(BTN_SETTING_ID).setBtn1
                (getString(R.string.common_cancel)).setBtn2(getString(R.string.common_setting)).setMsg(msg)
                .setOnClickListener(new SettingDialogClickListener(this));
        builder.setOnCancelListener(new CancelFinishListener(this));
        DialogHelper.showDialog(this, builder);
    }

    private void showConfirmDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        String msg = "";
        if (resultTip != null) {
            msg = resultTip;
        }
        // The sure button gets id 2, which ConfirmDialogListener2 takes as the signal to call
        // submitWithdraw.
        builder.setBtn1(getString(R.string.common_cancel)).setTitle("提取到账时间确认")
                .setBtnId1(BTN_CANCEL_ID).setBtn2(getString(R.string .common_sure)).setBtnId2(BTN_SETTING_ID).setMsg(msg);
        builder.setOnClickListener(new ConfirmDialogListener2(this));
        DialogHelper.showDialog(this, builder);
    }

    /**
     * The submitting flag makes repeated confirms send a single order. The amount is parsed again
     * from the field and stored on the dispatcher, so the reply handler reads it back as
     * response.data.
     */
    final void submitWithdraw() {
        if (!submitting) {
            double amount = NumberParser.parseDouble(amountInput.getText().toString());
            String tradePassword = tranPwdInput.getInputValue();
            loadingHelper.showDialog(this, false, getResources().getString(R.string.loading_comit));
            submitting = true;
            ResponseEventDispatcher<MonthlyWithdrawResponseEvent> dispatcher = new ResponseEventDispatcher<MonthlyWithdrawResponseEvent>(new MonthlyWithdrawResponseEvent
                    ());
            dispatcher.setData(amount);
            TransactionApi.submitPaymentOrder(productId, investId, amount, tradePassword, dispatcher);
        }
    }

    void onSubmitClick() {
        if (validateInput()) {
            showConfirmDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPreDataResponse(MonthlyPreDataResponseEvent response) {
        // Non-empty error text built from state and result means failure and replaces the page
        // with an error view. Otherwise the result is cast to the monthly info response.
        String errorTip = CommonUtils.getFormattedTextWithFlag(mActivity, response.state, response.result, true);
        if (!TextUtils.isEmpty(errorTip)) {
            getBaseViewContainer().showError(errorTip);
        } else {
            Response<UserMonthlyInfo> userInvestInfoResponse = (Response<UserMonthlyInfo>) response.result;
            bindMonthlyInfo(userInvestInfoResponse.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean configBean) {
        // Config events can carry other tags, and only the one matching TAG is bound here.
        if (AppTipEvents.isTagMatch(TAG, configBean)) {
            bindTipConfig(configBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processWithDrawResponse(MonthlyWithdrawResponseEvent response) {
        // The flag and loading dialog are reset before the finishing check, so they are cleared
        // even when the screen is closing.
        submitting = false;
        loadingHelper.dismissDialog();
        if (isFinishing()) {
            return;
        }

        // State 200 with a body is either a business failure, shown as the server message or a
        // generic error, or success. State 2 with a type other than 1000 opens the result screen
        // with delayTip. Any other reply shows the error tip for its state.
        if ((response.state == 200) && response.result != null) {
            Response<Object> baseResponse = (Response<Object>) response.result;
            if (!baseResponse.isSuccess()) {
                ToastUtil.showToast(TextUtils.isEmpty(baseResponse.message) ? getString(R.string.common_unknow_error)
                        : baseResponse.message, this);
            } else {
                // The amount stored by submitWithdraw comes back as response.data and is kept for
                // onActivityResult.
                withdrawAmount = (Double) response.data;
                resultTip = getString(R.string.monthly_withdraw_result_success_tip, FormatUtils.formatDate
                        (FormatUtils.parseDate(withdrawSucDate, "yyyy-MM-dd HH:mm:ss"), getString(R
                                .string.date_format_month_day)));

                // Started with REQUEST_CODE_SUCCESS, so returning from it finishes this screen
                // with a result.
                SubmitResultActivity.start(this, getString(R.string.current_withdraw_title, productName), getString(R.string
                        .current_withdraw_suc_tip), resultTip, 0, null, null, null, null, null,
                        0, REQUEST_CODE_SUCCESS);
            }

        } else if (response.type != 1000
                && response.state == 2) {
            // Request code 0 here means onActivityResult ignores the return, and this screen stays
            // open.
            SubmitResultActivity.start(this, getString(R.string.current_withdraw_title, productName), delayTip, null, 2, null, null, null, null, null, 0,
                    0);
        } else {
            ToastUtil.showToast(TextSpanUtils.getErrorTip(response.state));
        }
    }

    /**
     * Created once with the activity and returned on every request, so the same callback owns the
     * view setup.
     */
    private IBaseViewCallback baseViewCallback = new WithdrawViewCallback2(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    /**
     * Attached to the submit button in WithdrawViewCallback2.onInit.
     */
    View.OnClickListener submitClickListener = new SubmitClickListener2(this);
    public NBSTraceUnit _nbs_trace;


    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        // Returns true so the three @Subscribe methods take part in event delivery.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the success screen, whatever its resultCode, reports RESULT_OK with the
        // negated amount and closes this screen. Withdrawing 300.0 puts -300.0 under
        // SUBMIT_AMOUNT_KEY.
        if (requestCode == REQUEST_CODE_SUCCESS){
            Intent intent = new Intent();
            intent.putExtra(SUBMIT_AMOUNT_KEY, -withdrawAmount);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This and the next three lifecycle methods report the class name to the monitoring agent
        // before calling the superclass.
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
