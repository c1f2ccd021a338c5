/*
 * Lets a logged-in user withdraw an amount from one MRN investment. WithdrawViewCallback inflates
 * the layout, binds the views into this activity's fields and calls initParams and then
 * requestPreData. The page reply arrives as an EventBus event on the main thread, and bindPage
 * fills in the amount, tips and agreement. A submit click passes validateAmount and the submitting
 * flag before submitTransfer sends the order. The submit reply shows a toast or dialog or opens
 * ApplyTransferResultActivity, and when that screen returns this activity sets RESULT_OK and
 * finishes.
 */
package com.quatatec.finance.ui.user.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.quatatec.finance.core.api.TransactionApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.MRNWithdrawPageBean;
import com.quatatec.finance.core.api.model.MrnWithdrawSubmitFailResponse;
import com.quatatec.finance.core.api.model.MyMRNPageBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.model.response.MrnWithdrawPageEvent;
import com.quatatec.finance.core.event.model.response.MrnWithdrawSubmitEvent;
import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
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
public class MrnWithdrawActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Intent extra keys read back in initParams.
     */
    public static final String PARAM_PARENT_TITLE = "param_parent_title";
    public static final String PARAM_INVEST_ID = "param_investId";
    public static final String PARAM_PRODUCT_ID = "param_productId";

    /**
     * Request codes for the success and failure result screens; either one coming back ends this
     * activity with RESULT_OK.
     */
    private static final int REQUEST_TRANSFER_SUCCESS = 100;
    private static final int REQUEST_TRANSFER_FAILED = 101;

    /**
     * Views are assigned by WithdrawViewCallback.onInit and stay null until then; bindPage,
     * validateAmount and submitTransfer all read them.
     */
    TextView totalAmountView;
    XNInputRelativeLayout amountInput;
    TextView dateTipView;
    TextView tipExplainView;
    TextView tipTitleView;
    Button submitButton;
    CheckBox agreementCheckBox;
    TextView agreementView;

    public NBSTraceUnit traceUnit;

    private LoadingHelper loadingDialog;

    /**
     * Product label used in messages, taken from PARAM_PARENT_TITLE or the flexible MRN default;
     * WithdrawNetworkTipCallback reads it.
     */
    String parentTitle;
    private String investId;
    private String productId;
    /**
     * Text for the failure result page, built by WithdrawNetworkTipCallback; it stays null until
     * that callback has run.
     */
    String networkTip;
    private String dateTip;

    /**
     * Set when an order is sent and cleared when its reply arrives, so repeated taps send at most
     * one order at a time.
     */
    private boolean submitting;

    /**
     * Latest page data, null until the first successful page reply; validateAmount, openAgreement
     * and the success path read it.
     */
    private MRNWithdrawPageBean withdrawPage;

    /**
     * Sends no parent title, so initParams falls back to the flexible MRN label.
     */
    public static void start(Context context, String investId, String productId) {
        Intent intent = new Intent(context, MrnWithdrawActivity.class);
        intent.putExtra(PARAM_PRODUCT_ID, productId);
        intent.putExtra(PARAM_INVEST_ID, investId);
        // Starting an activity from a non-activity context requires the new-task flag.
        if (!(context instanceof Activity)) {
            // 非 Activity 的 Context 需要新建任务栈才能启动 Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The caller's requestCode comes back to the fragment together with RESULT_OK once a result
     * screen has returned here.
     */
    public static void startForResult(Fragment fragment, MyMRNPageBean.MRNItem item, String title, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MrnWithdrawActivity.class);
        intent.putExtra(PARAM_PARENT_TITLE, title);
        intent.putExtra(PARAM_INVEST_ID, item.investId);
        intent.putExtra(PARAM_PRODUCT_ID, item.productId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Parses the HTML, then attaches WebLinkOpener to the links through applyLinks.
     * LinkMovementMethod passes taps on to those spans, and the transparent highlight keeps a
     * tapped link from being painted.
     */
    private void setLinkText(TextView descText, String desc) {
        descText.setText(Html.fromHtml(desc));
        Spannable linkedText = TextSpanUtils.applyLinks((Spanned) descText.getText(), new WebLinkOpener(this));
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        descText.setText(linkedText);
        descText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void bindPage(MRNWithdrawPageBean pageBean) {
        withdrawPage = pageBean;
        // Stores the page first, because bindAgreement and the checks below read withdrawPage.
        getBaseViewContainer().showContent();
        bindAgreement();
        totalAmountView.setText(getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, withdrawPage.amount)));
        dateTipView.setText(pageBean.withdrawNote == null ? "" : pageBean.withdrawNote);
        if (!StringUtils.isBlank(pageBean.expectedDate)) {
            dateTip = getString(R.string.monthly_withdraw_result_date_tip, FormatUtils.formatDate(FormatUtils.parseDate(pageBean.expectedDate, "yyyy-MM-dd HH:mm:ss"), getString(R.string.date_format_month_day)));
        }
        // Input and button are first enabled and then narrowed. An amount of 0 disables submit.
        // Any amount up to 100 is pre-filled and locked, so 50 is fixed at the full 50 and 0 is
        // locked as well.
        amountInput.setInputEnabled(true);
        submitButton.setEnabled(true);

        if (withdrawPage.amount <= 0d) {
            submitButton.setEnabled(false);
        }
        if (withdrawPage.amount <= 100d) {
            amountInput.setText(FormatUtils.formatShortDecimal(withdrawPage.amount));
            amountInput.setInputEnabled(false);
        }

        // Empty tips hide the title and text as INVISIBLE, so they keep their layout space.
        if (!TextUtils.isEmpty(withdrawPage.withdrawTips)) {
            tipTitleView.setVisibility(View.VISIBLE);
            tipExplainView.setVisibility(View.VISIBLE);
            setLinkText(tipExplainView, withdrawPage.withdrawTips);
        } else {
            tipTitleView.setVisibility(View.INVISIBLE);
            tipExplainView.setVisibility(View.INVISIBLE);
        }
    }

    final boolean initParams() {
        Intent intent = getIntent();
        parentTitle = intent.getStringExtra(PARAM_PARENT_TITLE);
        if (parentTitle != null) {
            // Removes every occurrence of "我的" from the passed title.
            parentTitle = parentTitle.replace("我的", "");
        } else {
            parentTitle = getString(R.string.flexible_MRN);
        }
        // parentTitle is set just above because this callback formats it into networkTip.
        ServiceCallHolder.requestServiceCall(new WithdrawNetworkTipCallback(this));
        investId = intent.getStringExtra(PARAM_INVEST_ID);
        productId = intent.getStringExtra(PARAM_PRODUCT_ID);
        loadingDialog = new LoadingHelper();
        // Always returns true, so WithdrawViewCallback always goes on to the first load.
        return true;
    }

    private void bindAgreement() {
        // The checkbox listener is attached only once page data arrives, so before that the
        // agreement box does not drive the submit button.
        agreementCheckBox.setOnCheckedChangeListener(checkListener);
        MRNWithdrawPageBean.Agreement agreement = withdrawPage.agreement;
        if (agreement != null) {
            agreementView.setText(agreement.name);
        }
    }

    final void requestPreData() {
        MrnWithdrawPageEvent call = new MrnWithdrawPageEvent();
        ResponseEventDispatcher callback = new ResponseEventDispatcher<>(call);
        UserApi.queryMRNWithdraw(investId, callback);
    }

    private void submitTransfer() {
        // Parses the input again; onSubmitClick only calls this after validateAmount has accepted
        // the same text.
        double amount = NumberParser.parseDouble(amountInput.getText().toString());
        loadingDialog.showDialog(this, false, getResources().getString(R.string.loading_comit));
        MrnWithdrawSubmitEvent call = new MrnWithdrawSubmitEvent();
        // The submitted amount travels in the event tag.
        call.tag = amount;
        ResponseEventDispatcher callback = new ResponseEventDispatcher<>(call);
        TransactionApi.submitInvestOrder(productId, investId, amount, callback);
    }

    /**
     * Checks in order: empty text, unparsable value, zero, more than withdrawPage.amount, then no
     * network. The first failure shows its toast and returns false.
     */
    private boolean validateAmount() {
        String text = amountInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(getString(R.string.mrn_transfer_input_amount_tip));
            return false;
        } else {
            double amount = NumberParser.parseDouble(text);
            // The code treats a parsed value of -1 as a bad number format.
            if (amount == -1) {
                ToastUtil.showToast(getString(R.string.mrn_input_error_format_tip), this);
                return false;
            }

            if (amount == 0) {
                ToastUtil.showToast(getString(R.string.mrn_transfer_zero_tip), this);
                return false;
            }

            if (amount > withdrawPage.amount) {
                ToastUtil.showToast(getString(R.string.mrn_transfer_max_amount, FormatUtils.formatCurrency(true, withdrawPage.amount)));
                return false;
            }

            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showToast(getString(R.string.err_net_tip), this);
                return false;
            }

            return true;
        }
    }

    public void openAgreement() {
        // Does nothing unless the loaded agreement has a non-empty link.
        if (withdrawPage.agreement == null || TextUtils.isEmpty(withdrawPage.agreement.link)) {
            return;
        }
        WebActivity.startMe(mActivity, withdrawPage.agreement.link);
    }

    void onSubmitClick() {
        // Validation runs first, and the submitting flag then blocks a second order while one is
        // in flight.
        if (validateAmount() && !submitting) {
            submitting = true;
            submitTransfer();
        }
    }

    /**
     * Both listeners and the view callback are created with the activity, before onInit uses
     * clickListener.
     */
    private final IBaseViewCallback viewCallback = new WithdrawViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    private final CompoundButton.OnCheckedChangeListener checkListener = new WithdrawCheckListener(this);
    View.OnClickListener clickListener = new WithdrawClickListener(this);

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
        super.onActivityResult(requestCode, resultCode, data);
        // Either result screen ends this flow, and the original intent is returned with RESULT_OK
        // so the caller can reload.
        if (requestCode == REQUEST_TRANSFER_SUCCESS || requestCode == REQUEST_TRANSFER_FAILED) {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the tracing engine before calling super.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processListResponse(MrnWithdrawSubmitEvent event) {
        // The flag and the dialog are cleared before the finishing check, so no spinner is left
        // behind and a later submit is still allowed.
        submitting = false;
        loadingDialog.dismissDialog();
        int responseState = event.state;
        Object result = event.result;
        int type = event.type;
        if (isFinishing()) {
            return;
        }

        String title = getString(R.string.transfer_result);
        // A 200 reply that is not a success shows its message, or the unknown-error text when the
        // message is empty.
        if (responseState == 200 && result != null) {
            Response response = (Response) result;
            if (!response.isSuccess()) {
                ToastUtil.showToast(TextUtils.isEmpty(response.message) ? getString(R.string.common_unknow_error) : response.message, this);
            } else {
                MrnWithdrawSubmitFailResponse data = (MrnWithdrawSubmitFailResponse) response.data;
                // A successful reply can still carry failTips, which are shown in an
                // auto-dismissing dialog instead of the result page.
                if (!TextUtils.isEmpty(data.failTips)) {
                    DialogHelper.Builder dialog = new DialogHelper.Builder();
                    dialog.setAutoDismiss(true)
                            .setBtn1(getString(R.string.common_sure_r))
                            .setMsg(data.failTips);
                    DialogHelper.showDialog(this, dialog);
                } else {
                    // The success tip uses the expected date from the loaded page, formatted as
                    // month and day.
                    dateTip = getString(R.string.mrn_transfer_result_success_tip, FormatUtils.formatDate(FormatUtils.parseDate(withdrawPage.expectedDate, "yyyy-MM-dd HH:mm:ss"), getString(R.string.date_format_month_day)));
                    double amount = NumberParser.parseDouble(amountInput.getText().toString());
                    ApplyTransferResultActivity.start(mActivity, 0, title, dateTip, amount, data.warmTips, REQUEST_TRANSFER_SUCCESS);
                }
            }
        } else if (type != 1000 && responseState == 2) {
            ApplyTransferResultActivity.start(mActivity, 2, title, networkTip, -1, null, REQUEST_TRANSFER_FAILED);
        } else {
            ToastUtil.showToast(TextSpanUtils.getErrorTip(responseState));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPreDataResponse(MrnWithdrawPageEvent event) {
        // When a pull-refresh is running, the container's refresh() is called before the result is
        // shown.
        if (getBaseViewContainer().isRefreshing()){
            getBaseViewContainer().refresh();
        }
        // A non-empty message means the state or result was not usable, and it replaces the
        // content with an error view.
        String message = CommonUtils.getFormattedTextWithFlag(mActivity, event.state, event.result, true);
        if (!TextUtils.isEmpty(message)) {
            getBaseViewContainer().showError(message);
        } else {
            Response response = (Response) event.result;
            bindPage((MRNWithdrawPageBean) response.data);
        }
    }
}
