/*
 * Lets the user withdraw part of one earnway investment, passed in through start along with a
 * parent title used in the screen title and the network-error text. When the pre-query keyed by
 * investId returns, showPreWithdraw fills in the maximum, the date tip and the notes, and may lock
 * the amount field. Submitting runs validateInput, then a date confirmation dialog, then a request
 * whose event carries the amount in its tag. A successful response opens the result screen with
 * REQUEST_SUBMIT; when that screen returns, this activity reports RESULT_OK with the negated
 * amount and finishes. Lifecycle overrides also report to a tracing engine.
 */
package com.quatatec.finance.ui.user.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.TransactionApi;
import com.quatatec.finance.core.api.model.EarnwayProductBean;
import com.quatatec.finance.core.api.model.PreEarnwayWithdrawBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.helper.TextViewUrlClickListener;
import com.quatatec.finance.core.user.AccountManager;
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

@NBSInstrumented
public class UserEarnwayWithdrawActivity extends XNBaseActivity implements TraceFieldInterface {

    public static final String EXTRA_PARENT_TITLE = "param_parent_title";  //父标题的summary
    /**
     * Result extra that holds the negated withdrawn amount.
     */
    public static final String EXTRA_SUBMIT_AMOUNT = "submitAmount";
    /**
     * Request code for the result screen; onActivityResult finishes this activity whenever a
     * result with this code comes back.
     */
    private static final int REQUEST_SUBMIT = 100;
    @BindView(R.id.tv_total_amount)
    TextView mHoldingMoneyTv;   //可提取的金额
    @BindView(R.id.edit_input_amount)
    XNInputRelativeLayout mEditAmount;   //提取的金额
    @BindView(R.id.tv_remain_amount)
    TextView mTodayRemainWithdrawTv;    //今日剩余可提取额度
    @BindView(R.id.tv_tip_explain)
    TextView mTipExplainTv;   //提示文字
    @BindView(R.id.tv_tip_date)
    TextView mSuccessDateTipTv;
    @BindView(R.id.edit_input_tran_pwd)
    XNInputRelativeLayout mEditTranPwd;    //输入交易密码
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_tip_title)
    TextView mTipTitleTv;
    private LoadingHelper loadingDialog;
    private double withdrawnAmount;    //成功之后，提取的总金额
    /**
     * Date tip shown in the confirm dialog. showPreWithdraw fills it from expectedDate, a success
     * response replaces it with the success wording, and it stays null if expectedDate was blank.
     */
    private String successDateTip;
    private String parentTitle;
    private String networkErrorTip;
    private EarnwayProductBean.EarnwayProductItem productItem;
    private long investId;
    private long productId;
    /**
     * Pre-query result; validateInput and the success path read it, so they depend on
     * showPreWithdraw having run.
     */
    private PreEarnwayWithdrawBean preWithdrawData;
    private IBaseViewCallback viewCallback = new WithdrawViewCallback(this);

    /**
     * The product item is stored under its class name as key, the same key that loadIntentData
     * reads back.
     */
    public static void start(Fragment fragment, EarnwayProductBean.EarnwayProductItem productItem, String parentTitle, int requestCode) {

        final Intent intent = new Intent(fragment.getActivity(), UserEarnwayWithdrawActivity.class);
        intent.putExtra(EarnwayProductBean.EarnwayProductItem.class.getName(), productItem);
        intent.putExtra(EXTRA_PARENT_TITLE, parentTitle);
        fragment.startActivityForResult(intent, requestCode);

    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Prompts for setting a trade password only when user info exists and reports none; null user
     * info shows nothing.
     */
    private void checkTransPassword() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null && !userInfo.hasTransPassword) {
            showTransPasswordDialog(getString(R.string.withdraw_setting_trans_pwd_tip));
        }
    }

    private void showTransPasswordDialog(String content) {

        final DialogHelper.Builder dialogBuilder = new DialogHelper.Builder();
        // Button 1 is cancel and button 2 is labelled settings, both handled by
        // ConfirmDialogClickListener; dismissing the dialog goes to CancelDialogClickListener.
        dialogBuilder.setCancelable(true).setBtnId1(1).setBtnId2(2)
                .setBtn1(getString(R.string.common_cancel))
                .setBtn2(getString(R.string.setting))
                .setMsg(content)
                .setOnClickListener(new ConfirmDialogClickListener(this));
        dialogBuilder.setOnCancelListener(new CancelDialogClickListener(this));
        DialogHelper.showDialog(this, dialogBuilder);

    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    /**
     * Returns false and finishes when no product item was passed; otherwise stores the ids, sets
     * the title and the network-error text built from parentTitle, creates the loading helper and
     * checks for a trade password.
     */
    final boolean loadIntentData() {
        final Intent intent = getIntent();
        productItem = (EarnwayProductBean.EarnwayProductItem) intent.getSerializableExtra(EarnwayProductBean.EarnwayProductItem.class.getName());
        parentTitle = intent.getStringExtra(EXTRA_PARENT_TITLE);
        if (productItem == null) {
            finish();
            return false;
        }
        investId = productItem.investId;  //投资项目的id
        productId = productItem.productId;

        getContentDelegate().setCenterTitle(getString(R.string.monthly_withdraw_title, parentTitle));
        loadingDialog = new LoadingHelper();
        networkErrorTip = getString(R.string.current_earnway_withdraw_fail_network_tip, parentTitle);

        checkTransPassword();
        return true;
    }

    /**
     * The remaining amount decides the input. With 500 the field stays editable and the hint shows
     * 500 as the maximum; with 80 the field is pre-filled with 80 and disabled, so only the whole
     * amount can be withdrawn; with 0 the submit button is also disabled.
     */
    private void showPreWithdraw(PreEarnwayWithdrawBean data) {
        getContentDelegate().showContent();
        this.preWithdrawData = data;

        // The date arrives as yyyy-MM-dd HH:mm:ss and is shown as month and day; a blank date
        // leaves successDateTip unset.
        if (!StringUtils.isBlank(data.expectedDate)) {
            successDateTip = getString(R.string.monthly_withdraw_result_date_tip, FormatUtils.formatDate(FormatUtils.parseDate(data.expectedDate, "yyyy-MM-dd HH:mm:ss"), getString(R.string.date_format_month_day)));   //成功之后的到账时间
            mSuccessDateTipTv.setText(successDateTip);
        }

        if (preWithdrawData.remainWithdrawAmount <= 0) {
            mBtnSubmit.setEnabled(false);
        }

        if (preWithdrawData.remainWithdrawAmount < 100) {
            mEditAmount.setText(FormatUtils.formatShortDecimal(data.remainWithdrawAmount));
            mEditAmount.setEnabled(false);
        }

        if (!TextUtils.isEmpty(preWithdrawData.withdrawTips)) {  //提示文字
            mTipTitleTv.setVisibility(View.VISIBLE);
            mTipExplainTv.setVisibility(View.VISIBLE);
            setHtmlText(mTipExplainTv, preWithdrawData.withdrawTips);
        } else {
            // INVISIBLE rather than GONE, so the tip views keep their space in the layout.
            mTipTitleTv.setVisibility(View.INVISIBLE);
            mTipExplainTv.setVisibility(View.INVISIBLE);
        }

        mHoldingMoneyTv.setText(Html.fromHtml(getString(R.string.monthly_withdraw_total_amount, FormatUtils.formatCurrency(true, preWithdrawData.remainWithdrawAmount))));//持有金额
        mEditAmount.setHint(getString(R.string.monthly_withdraw_max_amount, FormatUtils.formatCurrency(true, preWithdrawData.remainWithdrawAmount)));
        mTodayRemainWithdrawTv.setVisibility(View.GONE); //今日可提取的金额
    }

    final void requestPreData() {
        final MessageEvent.EarnwayWithdrawPrequryEvent event = new MessageEvent.EarnwayWithdrawPrequryEvent();
        final EventCallback eventCallback = new EventCallback(event);
        // The response arrives as an EarnwayWithdrawPrequryEvent, handled by
        // processPreDataResponse.
        UserApi.queryPreEarnwayWithdraw(investId,eventCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPreDataResponse(MessageEvent.EarnwayWithdrawPrequryEvent event) {
        // A non-empty message built from the state and result shows the error view; otherwise the
        // response data is cast to PreEarnwayWithdrawBean and shown.
        String errorMsg = ErrorMessageUtils.buildErrorMessage(activity, event.state, event.result, true);
        if (!TextUtils.isEmpty(errorMsg)) {
            getContentDelegate().showError(errorMsg);
        } else {
            showPreWithdraw((PreEarnwayWithdrawBean) ((Response) event.result).data);
        }

    }

    /**
     * Parses the HTML, turns its links into spans handled by TextViewUrlClickListener, makes them
     * tappable with LinkMovementMethod, and uses a transparent highlight so a tap leaves no
     * colored background.
     */
    private void setHtmlText(TextView textView, String text) {
        textView.setText(Html.fromHtml(text));
        Spannable spanText = TextSpanUtils.applyLinks((SpannedString) textView.getText(), new TextViewUrlClickListener(this));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanText);
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void showConfirmDialog() {

        // The message is the expected-date tip, or empty if none was built;
        // SubmitDialogClickListener handles the dialog's buttons.
        DialogHelper.showDialog(this, (new DialogHelper.Builder()).setBtn1(getString(R.string.common_cancel)).setTitle("提取到账时间确认").setBtnId1(1).setBtn2(getString(R.string.common_sure)).setBtnId2(2)
                .setMsg(successDateTip == null ? "" : successDateTip)
                .setOnClickListener(new SubmitDialogClickListener(this)));
    }


    @OnClick(R.id.btn_submit)
    void onClickSubmit(View view) {

        // The confirm dialog appears only after every input check passes.
        if (validateInput()) {
            showConfirmDialog();
        }

    }

    /**
     * The amount travels in event.tag, so the response handler gets the value that was actually
     * sent even if the field changes while the request is pending.
     */
    final void submitWithdraw() {
        final double withdrawnAmount = NumberParser.parseDouble(mEditAmount.getText().toString());
        final String transPassword = mEditTranPwd.getInputValue();

        loadingDialog.showDialog(this, false, getResources().getString(R.string.loading_comit));
        final MessageEvent.EarnwayWithdrawEvent event = new MessageEvent.EarnwayWithdrawEvent();
        event.tag = withdrawnAmount;
        final EventCallback eventCallback = new EventCallback(event);
        TransactionApi.submitWithdrawRecord(productId, investId, withdrawnAmount, transPassword, eventCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(MessageEvent.EarnwayWithdrawEvent event) {
        // Dismissed before the finishing check, so the loading dialog is closed even when the
        // activity is going away.
        loadingDialog.dismissDialog();
        final int state = event.state;
        final Object result = event.result;
        final int type = event.type;
        final double withdrawnAmount = (Double) event.tag;
        if (isFinishing()) {
            return;
        }
        // A failed response shows the server message, or a generic error if it has none; a success
        // stores the amount, rebuilds the date tip with the success wording and opens the result
        // screen with REQUEST_SUBMIT.
        if (state == 200 && result != null) {
            Response res = (Response) result;
            if (!res.isSuccess()) {
                String msg = TextUtils.isEmpty(res.message) ? getString(R.string.common_unknow_error) : res.message;
                ToastUtils.showToast(msg, this);

            } else {
                this.withdrawnAmount = withdrawnAmount;
                successDateTip = getString(R.string.monthly_withdraw_result_success_tip, FormatUtils.formatDate(FormatUtils.parseDate(preWithdrawData.expectedDate, "yyyy-MM-dd HH:mm:ss"), getString(R.string.date_format_month_day)));   //成功之后的到账时间
                SubmitResultActivity.start(this, getString(R.string.current_withdraw_title, productItem.name), getString(R.string.current_withdraw_suc_tip), successDateTip, 0, null, null, null, null, null, 0, REQUEST_SUBMIT);
            }

        } else if (type != 1000 && state == 2) {
            // State 2 with a type other than 1000 opens the result screen in its network-error
            // form with request code 0; every other case shows the error tip for the state.
            SubmitResultActivity.start(this, getString(R.string.current_withdraw_title, productItem.name), networkErrorTip, null, 2, null, null, null, null, null, 0, 0);
        } else {
            ToastUtil.showToast(TextSpanUtils.getErrorTip(state));

        }
    }

    /**
     * Checks run in order and stop at the first failure, each with a toast: empty amount,
     * unparseable amount, zero, more than remainWithdrawAmount, empty trade password, no network.
     * For example, with 150 remaining an input of 200 fails with the maximum-amount message, and
     * the password is never checked.
     */
    private boolean validateInput() {
        final String amount = mEditAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToast(getString(R.string.current_withdraw_input_amount_tip));
            return false;
        } else {
            double withdrawnAmount = NumberParser.parseDouble(amount);
            // NumberParser returns -1 for input it cannot parse.
            if (withdrawnAmount == -1) {
                ToastUtils.showToast(getString(R.string.current_withdraw_exception_tip), this);
                return false;
            } else if (withdrawnAmount == 0) {
                ToastUtils.showToast(getString(R.string.current_withdraw_zero_tip), this);
                return false;
            } else if (withdrawnAmount > preWithdrawData.remainWithdrawAmount) {
                ToastUtil.showToast(getString(R.string.current_withdraw_max_amount2, FormatUtils.formatCurrency(true, preWithdrawData.remainWithdrawAmount)));
                return false;
            } else {
                String transPassword = mEditTranPwd.getText().toString();
                if (TextUtils.isEmpty(transPassword)) {
                    ToastUtil.showToast(getString(R.string.input_tradepass_tip));
                    return false;
                }

                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showToast(getString(R.string.err_net_tip), this);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Any result from the result screen, whatever its result code, ends this screen with RESULT_OK
     * and EXTRA_SUBMIT_AMOUNT set to the negated amount, e.g. -300.0 after withdrawing 300;
     * withdrawnAmount stays 0 unless a success response set it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SUBMIT) {

            Intent intent = new Intent();
            intent.putExtra(EXTRA_SUBMIT_AMOUNT, -withdrawnAmount);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }


    }

    /**
     * This and the lifecycle overrides below report to the tracing and app-state monitors, all
     * before the superclass call except onCreate, which reports after it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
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
    public void onStart()  {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
