/*
 * Confirms payment for a factoring product, reading the product detail and the amount from the
 * launch intent. It asks the server for confirm info, which carries the token needed to pay, and
 * shows the amount, balance, agreement and tips. PayConfirmViewCallback binds the views and starts
 * the first request, and replies come back as EventBus events filtered by TAG. Tapping submit runs
 * local checks before posting the invest request; on success the pay response deducts the cached
 * balance and opens PurchaseResultActivity with request code 101. Results from that screen and
 * from recharge (code 100) return through onActivityResult.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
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
import com.quatatec.finance.core.api.OrderCashApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SubmitButtonBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.api.model.factoring.FixedFactoringDetailResponse;
import com.quatatec.finance.core.api.model.factoring.InvestConfirmInfoResponse;
import com.quatatec.finance.core.api.model.factoring.ProjectInvestResponse;
import com.quatatec.finance.core.event.factoring.InvestConfirmInfoEvent;
import com.quatatec.finance.core.event.factoring.ProjectInvestEvent;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.AppSchemeRouter;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FactoringPayConfirmActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    /**
     * Used as the tag on confirm-info requests and tip config updates, so the subscribers here
     * ignore events meant for other screens.
     */
    public static final String TAG = FactoringPayConfirmActivity.class.getSimpleName();

    private static final String PARAM_AMOUNT = "param_amount";
    public static final String KEY_SUBMIT_AMOUNT = "submitAmount";

    /**
     * Button ids for the insufficient-balance dialog; InsufficientBalanceClickListener compares
     * the clicked id with the same values, 3 and 4.
     */
    private static final int BTN_ID_CANCEL = 3;
    private static final int BTN_ID_RECHARGE = 4;

    private FixedFactoringDetailResponse factoringDetail;
    private String amount;
    private double investAmount; // 投资金额
    public TextView tvAmount;
    public TextView tvRemainAmount;
    public CheckBox checkAgreement;
    public TextView tvUserAgreement;
    public Button btnSubmit;
    public TextView tvPayTips;

    /**
     * Set by showConfirmInfo; submitPay does nothing while this is null or its token is empty.
     */
    private InvestConfirmInfoResponse confirmInfo;

    /**
     * Stays empty until a matching tip config arrives; it is inserted into the network-failure
     * message in processPayResponse.
     */
    private String serviceCall = "";

    /**
     * Blocks a second invest request while one is in flight; set in submitPay and cleared at the
     * start of processPayResponse.
     */
    private boolean isSubmitting;
    private String investTips;
    /**
     * Created lazily by showLoading and set back to null by LoadingDismissListener on every
     * dismiss.
     */
    LoadingDialog loadingDialog; // 加载提示

    /**
     * Account type passed to the recharge screen from the insufficient-balance dialog.
     */
    String exchangeType = "EXCHANGE"; // 平台现金账户类型

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.btn_submit) {
            submitPay();
        } else if (view.getId() == R.id.tv_user_agreement) {
            openAgreement();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Starts the screen for a result. The extras use the keys that verifyIntentData reads back,
     * with the detail stored under the class name of FixedFactoringDetailResponse.
     */
    public static void launch(Activity activity, FixedFactoringDetailResponse factoringDetail, String amount, int requestCode) {
        Intent i = new Intent(activity, FactoringPayConfirmActivity.class);
        i.putExtra(FixedFactoringDetailResponse.class.getName(), factoringDetail);
        i.putExtra(PARAM_AMOUNT, amount);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Keeps the response for its token, then shows the cached user's exchange balance; if no user
     * is cached, the screen closes instead.
     */
    private void showConfirmInfo(InvestConfirmInfoResponse confirmInfoResponse) {
        this.confirmInfo = confirmInfoResponse;
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {    // 未登录
            finish();
        } else {
            String formatedBalance = FormatUtils.formatCurrency(true, userInfo.exchangeBalance);
            tvRemainAmount.setText(Html.fromHtml(getString(R.string.fixed_account_balance, formatedBalance)));
        }
    }

    /**
     * 初始化数据
     */
    final void initData() {
        // Posts a tag update with TAG; processConfig accepts only config events that match this
        // tag.
        AppTipEvents.postTagUpdate(TAG);
        bindAgreement();
        // Shows the amount parsed and reformatted to two decimals; the raw string is kept for the
        // requests.
        tvAmount.setText(StringUtils.formatTwoDecimals(NumberParser.parseDouble(amount)));
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        factoringDetail = (FixedFactoringDetailResponse) bundle.getSerializable(FixedFactoringDetailResponse.class.getName());
        amount = bundle.getString(PARAM_AMOUNT);
        return (factoringDetail != null && !TextUtils.isEmpty(amount));
    }

    private void bindAgreement() {
        tvUserAgreement.setText(factoringDetail.investAgreement.agreementName);
        checkAgreement.setOnCheckedChangeListener(agreementListener);
    }

    /**
     * Created at construction, so createBaseViewCallback can return it at any point in the
     * lifecycle.
     */
    IBaseViewCallback viewCallback = new PayConfirmViewCallback(this);

    /**
     * Each call builds a new event tagged with TAG and a dispatcher that delivers the server reply
     * as that event, which processEvent receives on the main thread. Runs on first init and on
     * every refresh.
     */
    final void requestConfirmInfo() {
        InvestConfirmInfoEvent confirmInfoEvent = new InvestConfirmInfoEvent();
        confirmInfoEvent.tag = TAG;
        ResponseEventDispatcher responseDispatcher = new ResponseEventDispatcher(confirmInfoEvent);
        OrderCashApi.queryInvestConfirmInfo(String.valueOf(factoringDetail.id), amount,
                factoringDetail.type, responseDispatcher);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean event) {
        // Only config events that match TAG update the tips text and the service phone value.
        if (AppTipEvents.isTagMatch(TAG, event)) {
            investTips = event.factoringInvestTips;
            tvPayTips.setText(Html.fromHtml(investTips));
            serviceCall = event.serviceCall;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(InvestConfirmInfoEvent confirmInfoEvent) {
        if (confirmInfoEvent == null) {
            return;
        }
        // Drops replies to requests made under another tag.
        if (!TAG.equals(confirmInfoEvent.tag)) {
            return;
        }
        Object dataResponse = confirmInfoEvent.result;
        Request requestObj = confirmInfoEvent.request;
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        boolean isRequestActive = !requestObj.isFinished();
        if (!isRequestActive) {
            return;
        }
        // An empty message is the success signal; the data is then cast to Response, and its data
        // to InvestConfirmInfoResponse.
        String message = ErrorMessageUtils.buildErrorMessage(mActivity, confirmInfoEvent.state, dataResponse, true);
        if (!TextUtils.isEmpty(message)) {  // 失败
            getBaseViewContainer().showError(message);
        } else {
            getBaseViewContainer().showContent();
            InvestConfirmInfoResponse investConfirmInfoResponse = (InvestConfirmInfoResponse) ((Response) dataResponse).data;
            showConfirmInfo(investConfirmInfoResponse);
        }
    }

    /**
     * 保理定期产品支付
     *
     * @param event 支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPayResponse(ProjectInvestEvent event) {
        // Unlike processEvent, there is no tag check here, so every ProjectInvestEvent delivered
        // is handled as this screen's pay result.
        Object dataResponse = event.result;
        int state = event.state;
        // Cleared before any branch, so a new submit is possible after both success and failure.
        isSubmitting = false;
        dismissLoading();
        // Only state 200 with a body is read as a server response; every other state goes to the
        // else branch.
        if (state == 200 && dataResponse != null) {
            Response response = (Response) dataResponse;
            // These two codes close the screen without a toast.
            if ("MF9998".equals(response.code)
                    || "MF9999".equals(response.code)) {
                mActivity.finish();
                return;
            }

            // On failure, shows the server message, or the generic purchase-failed text when the
            // message is null.
            if (!response.isSuccess()) {
                String message = response.message;
                if (message == null) {
                    message = getString(R.string.fixed_project_purchase_fail);
                }
                ActivityToast.show(mActivity, message).display();

                // 需要打开电子协议页面
                if ("MB7001".equals(response.code)) {
                    // Code MB7001 also routes to the electronic signature dialog after the toast.
                    AppSchemeRouter.openScheme(mActivity, "xnoapp://xno.cn/ElectronicSignatureDialogActivity");
                }

            } else { // 成功
                Intent intent = new Intent("BuyProjectSuccess");
                LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).sendBroadcast(intent);
                // event.data is the amount set on the dispatcher in submitPay. Submitting "200"
                // gives 200.0 here, which is then deducted from the cached balance.
                investAmount = (double) event.data;
                deductBalance(investAmount);

                final ProjectInvestResponse projectInvestResponse = (ProjectInvestResponse) response.data;

                // Request code 101 makes onActivityResult pass the result screen's outcome on and
                // finish this screen.
                PurchaseResultActivity.launch(mActivity, projectInvestResponse, true, amount, 101);
            }
        } else {

            // State 2 opens a result page with the failure message (including the configured
            // service phone), an entry to the user's fixed products and a redirect to the account
            // module. Other states only show a network error toast.
            if (state == 2) {
                SubmitButtonBean buttonBean = new SubmitButtonBean();
                buttonBean.title = getString(R.string.fixed_project_purchase);
                buttonBean.status = 2;
                buttonBean.message = getString(R.string.fixed_invest_fail_network_error_tip, serviceCall);
                buttonBean.isShowItem = true;
                buttonBean.itemName = getString(R.string.fixed_purchas_myfixed);
                buttonBean.targetActivityType = "FACTORING";
                buttonBean.clearAllActivity = true;
                buttonBean.redirectShowMainModule = "xnoapp://xno.cn/ACCOUNT";
                ConfirmResultActivity.start(mActivity, buttonBean, 101);
            } else {

                String message = ErrorMessageUtils.getNetworkErrorTip(mActivity, state);
                ActivityToast.show(mActivity, message).display();
            }
        }

    }

    /**
     * Re-reads the cached user after returning from recharge. Unlike showConfirmInfo, it does
     * nothing, rather than finishing, when no user is cached.
     */
    private void refreshBalance() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            String formatBalance = FormatUtils.formatCurrency(true, userInfo.exchangeBalance);
            tvRemainAmount.setText(Html.fromHtml(getString(R.string.fixed_account_balance, formatBalance)));
        }
    }

    /**
     * Reuses an existing dialog; because the dismiss listener nulls the field, a dismissed dialog
     * is replaced by a new one. It is made non-cancelable so it stays up until the pay response
     * dismisses it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, getString(R.string.loading_comit));
        }
        loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Adjusts the locally cached balance and stores it back. With a balance of 1000.0 and an
     * amount of 200.0, the stored balance becomes 800.0. Nothing happens when no user is cached.
     */
    private void deductBalance(double amount) {
        // 扣减用户账户余额
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            userInfo.exchangeBalance -= amount;
            AccountManager.getInstance().setUserInfo(userInfo);
        }
    }

    /**
     * 余额不足
     */
    private void showInsufficientDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        // Ids 3 and 4 set here are what the dialog listener receives as which.
        DialogHelper.Builder b = builder.setBtn1(getString(R.string.common_cancel)).setBtnId1(BTN_ID_CANCEL);
        b.setBtn2(getString(R.string.account_recharge)).setBtnId2(BTN_ID_RECHARGE);
        b.setMsg(getString(R.string.fixed_join_input_amount_more_than_remain2));
        b.setMsgGravity(Gravity.CENTER);
        b.setOnClickListener(new InsufficientBalanceClickListener(this));
        DialogHelper.showDialog(mActivity, b);
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo2();
    }


    CompoundButton.OnCheckedChangeListener agreementListener = new AgreementCheckListener(this);

    /**
     * The checks run in order, each returning early: network, login, balance, confirm token, then
     * the in-flight flag. For example, amount "500" with a balance of 300.0 opens the
     * insufficient-balance dialog and sends nothing.
     */
    public void submitPay() {
        ClickStatistics.recordClick("91006");
        if (!NetworkUtils.isNetworkAvailable(mActivity.getApplicationContext())) {
            ActivityToast.show(mActivity, getString(R.string.err_net_tip)).display();
            return;
        }

        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            ActivityToast.show(mActivity, getString(R.string.not_login)).display();
            // Opens login and closes this screen, so the flow must be started again.
            LoginActivity.start(this);
            finish();
            return;
        }

        double remainAmount = userInfo.exchangeBalance;
        double inputAmount = NumberParser.parseDouble(amount);

        if (inputAmount > remainAmount) {
            showInsufficientDialog();
            return;
        }

        // The tap is ignored without a message until confirm info with a token has arrived.
        if (confirmInfo == null || TextUtils.isEmpty(confirmInfo.token)) {
            return;
        }

        if (isSubmitting) {
            return;
        } else {
            isSubmitting = true;
        }
        showLoading();

        // 发起投资请求
        ProjectInvestEvent investEvent = new ProjectInvestEvent();
        ResponseEventDispatcher dataResponse = new ResponseEventDispatcher(investEvent);
        // The amount rides on the dispatcher and comes back as event.data in processPayResponse
        // for the balance deduction.
        dataResponse.setData(inputAmount);
        OrderCashApi.submitProjectInvest(String.valueOf(factoringDetail.id), confirmInfo.token,
                inputAmount, factoringDetail.type, null, null, dataResponse);
    }

    public void openAgreement() {
        // Opens the agreement link with the name as the title, stripped of the 《 and 》 marks; does
        // nothing when the name is empty.
        if (!TextUtils.isEmpty(factoringDetail.investAgreement.agreementName)) {
            WebActivity.startMe(this, factoringDetail.investAgreement.agreementName.replaceAll("《", "").replaceAll("》", ""), factoringDetail.investAgreement.link);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 comes from the recharge screen and only refreshes the balance; 101 comes from the
        // purchase or confirm result screen.
        if (requestCode == 100) {
            refreshBalance();
        } else if (requestCode == 101) {
            // 1001, set when the result screen navigates elsewhere, is passed on unchanged; any
            // other result goes up as RESULT_OK. Both cases close this screen.
            if (resultCode == 1001) {
                setResult(resultCode);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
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
