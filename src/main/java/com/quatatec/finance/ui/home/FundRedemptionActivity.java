/*
 * Drives the redemption of one fund holding in two server round trips. On init the view callback
 * copies the launch extras and calls requestPreRedemption. The FormTypeG reply reaches
 * processBeforeRedmption, which stores the model and fills the account, available share, minimum
 * and fee-rate views. A submit tap runs the checks in onSubmitClick and opens a verification
 * keyboard; VerifyCodeCallback then posts SubmitRedemptionRunnable, whose FormTypeJ reply reaches
 * proccessPurchaseResponse. Helper classes read and write this activity's package-private fields,
 * and the isRequesting and isSubmitting flags stop a request being sent again while one is
 * pending.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.FundApi;
import com.quatatec.finance.core.api.model.FundPreRedemptionModel;
import com.quatatec.finance.core.api.model.FundRedptionModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.home.adapter.ValueListAdapter;
import com.quatatec.finance.ui.home.adapter.vo.SpannedListItem;
import com.quatatec.finance.ui.home.support.DialogFactory;
import com.quatatec.finance.ui.home.support.TextFormatter;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.PasswordKeyboard;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.DecimalMath;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基金赎回页面
 */
@NBSInstrumented
public class FundRedemptionActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    private static final String TAG = "FundRedemptionActivity";
    /**
     * Extra keys written by start and read back in FundRedemptionViewCallback.initTitleBar, so
     * both sides must use these same constants.
     */
    public static final String EXTRA_FUND_CODE = "fundCode";
    public static final String EXTRA_FUND_NAME = "fundName";
    public static final String EXTRA_AVAILABLE_VOL = "availablevol";
    public static final String EXTRA_TANO = "tano";
    public static final String EXTRA_SHARE_TYPE = "sharetype";
    public static final String EXTRA_FROM_TO_TAG = "from_to_fund_tag";

    /**
     * Request code given to FundSuccessActivity; onActivityResult reacts only to a RESULT_OK reply
     * that carries this code.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Sent unchanged as the redeem type argument of FundApi.redemption in
     * SubmitRedemptionRunnable.
     */
    public static final String REDEEM_TYPE_ONE = "1";

    public NBSTraceUnit traceUnit;

    String fundCode;
    String fundName;
    String tano;
    String shareType;
    /**
     * Taken from the launch extra, 0 when absent; used for the target-value text, the max button
     * and the remainder check.
     */
    double availableVol;//可用份额
    /**
     * Stays 0 until fillViews copies it from a successful pre-redemption reply, so before that
     * reply the minimum check in onSubmitClick compares against 0.
     */
    private double minRedemption;//最小赎回金额

    /**
     * Defaults to 0 and is only forwarded: to the fail and waiting screens, and as backTo to the
     * success screen.
     */
    int fromToTag;
    /**
     * Null until a successful FormTypeG reply; fillViews, fillFeeRate and showFeeRateDetail all
     * read it.
     */
    private FundPreRedemptionModel preRedemptionModel;

    TextView fundNameView;
    TextView payMethodView;
    TextView targetValueView;
    XNInputRelativeLayout inputLayout;
    TextView feeRateView;
    Button submitButton;

    private IBaseViewCallback viewCallback = new FundRedemptionViewCallback(this);

    /**
     * @param fundCode  基金代码
     * @param fundName  基金名称
     */
    public static void start(Activity context, int fromToTag, String fundCode, String fundName, String tano, String shareType, double availableVol, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FROM_TO_TAG, fromToTag);
        intent.putExtra(EXTRA_FUND_CODE, fundCode);
        intent.putExtra(EXTRA_FUND_NAME, fundName);
        intent.putExtra(EXTRA_TANO, tano);
        intent.putExtra(EXTRA_SHARE_TYPE, shareType);
        intent.putExtra(EXTRA_AVAILABLE_VOL, availableVol);
        intent.setClass(context, FundRedemptionActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * True while a pre-redemption request is in flight and cleared at the top of
     * processBeforeRedmption, so refreshes made in between are dropped rather than sent again.
     */
    private boolean isRequesting;

    /**
     * The reply does not come back through a callback; ResponseEventDispatcher posts it as a
     * FormTypeG event that processBeforeRedmption handles on the main thread. needLoading only
     * decides whether the loading view is shown.
     */
    void requestPreRedemption(boolean needLoading) {
        if (isRequesting || isFinishing()) {
            return;
        }
        if (needLoading) {
            getBaseViewContainer().showLoading();
        }
        isRequesting = true;
        FundApi.getPreRedemptionInfo(fundCode, new ResponseEventDispatcher(
                new ApiFormTypes.FormTypeG()));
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
        super.onActivityResult(requestCode, resultCode, data);
        // Only the success screen is started with REQUEST_CODE; when it returns OK, this screen
        // passes OK on to its own caller and closes.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is wrapped in the trace engine's enter/exit pair, so the exit call must stay
        // reachable on every branch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_input_maxnum) {
            fillMaxAmount();
        } else if (v.getId() == R.id.fund_rate_click) {
            showFeeRateDetail();
        } else if (v.getId() == R.id.btn_redemption) {
            onSubmitClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns true when the code sends the user to another screen: "0019" opens the fail screen
     * and "0050" opens the waiting screen with the server message. Any other code returns false
     * and is left to the caller.
     */
    private boolean handleErrorResponse(Response response) {
        String responseCode = response.code;
        if ("0019".equals(responseCode)) {
            FundFailActivity.start(this, fundCode, fromToTag);
            return true;
        } else if ("0050".equals(responseCode)) {
            FundWaitingActivity.start(this, fundCode, fromToTag, response.message);
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBeforeRedmption(
            final ApiFormTypes.FormTypeG event) {
        // Cleared before any check so that a refresh can still run after an error reply.
        isRequesting = false;

        Object resultObj = event.result;
        Request request = event.request;
        int requestState = event.state;

        if (getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showContent();
        }

        // When the request reports itself finished, the handler stops here after restoring the
        // content view and leaves the views untouched.
        if (request.isFinished()) {
            return;
        }

        // A non-empty message built from the request state or result takes priority over looking
        // at the Response body.
        String errorMsg = ErrorMessageUtils.buildErrorMessage(this, requestState, resultObj, true);
        if (!TextUtils.isEmpty(errorMsg)) {
            getBaseViewContainer().showError(errorMsg);
        } else {
            Response response = (Response) resultObj;
            if (response == null) {
                getBaseViewContainer().showError(getString(R.string.err_response_sys));
            } else if (!response.isSuccess()) {
                // A failed response with no message falls back to the generic system error text.
                String responseMsg = response.message != null ? response.message : getString(R.string.err_response_sys);
                getBaseViewContainer().showError(responseMsg);
            } else {
                // The model must be stored before fillViews, because fillViews and the fee-rate
                // helpers read it from the field.
                preRedemptionModel = (FundPreRedemptionModel) response.data;
                fillViews();
                getBaseViewContainer().showContent();
            }
        }
    }

    private void fillViews() {
        fundNameView.setText(fundName);

        // Only the first bank account is used. With a null or empty list, bankInfo keeps its
        // previous value and the pay-method text is not changed.
        if (preRedemptionModel.bank_account != null
                && preRedemptionModel.bank_account.size() > 0) {
            bankInfo = preRedemptionModel.bank_account.get(0);
            if (bankInfo != null) {
                payMethodView.setText(getString(
                        R.string.fund_home_redmp_account, bankInfo.channelname, bankInfo.depositacct));
            }
        }
        targetValueView.setText(getString(
                R.string.fund_home_redmp_fund_target_value, FormatUtils.formatMoney(availableVol)));

        // Copied here so that onSubmitClick can validate against it; the same value appears in the
        // input hint.
        minRedemption = preRedemptionModel.minredemption;
        inputLayout.setHint(getString(
                R.string.fund_home_redemp_fund_iuput_num, FormatUtils.formatMoney(minRedemption)));

        fillFeeRate();
    }

    private void fillFeeRate() {
        // Shows the lowest and highest fee rate as a range. For example, rates "1.5" and "0.5"
        // sort to 0.5 and 1.5 and give formatted 0.5 + "%-" + formatted 1.5 + "%". A single entry
        // gives the same value at both ends, and a null or empty list shows "-".
        List<FundPreRedemptionModel.ListCost> costList = preRedemptionModel.list_cost24;
        if (costList == null || costList.isEmpty()) {
            feeRateView.setText("-");
            return;
        }

        List<Double> rateList = new ArrayList<>(costList.size());
        for (FundPreRedemptionModel.ListCost cost : costList) {
            rateList.add(NumberParser.parseDouble(cost.feerate));
        }
        // Numeric sort puts the minimum at index 0 and the maximum at the last index, which the
        // two appends below rely on.
        Collections.sort(rateList);

        StringBuilder rateBuilder = new StringBuilder();
        rateBuilder.append(FormatUtils.formatMoney(TextFormatter.toDoubleOrZero(rateList.get(0)))).append("%");
        rateBuilder.append("-");
        rateBuilder.append(FormatUtils.formatMoney(TextFormatter.toDoubleOrZero(rateList.get(rateList.size() - 1)))).append("%");

        feeRateView.setText(rateBuilder);
    }

    /**
     * Chosen in fillViews; SubmitRedemptionRunnable reads its transaction account id and pay
     * center id.
     */
    FundPreRedemptionModel.BankInfo bankInfo;

    /**
     * Handles the FormTypeJ reply to the redemption call sent by SubmitRedemptionRunnable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessPurchaseResponse(
            ApiFormTypes.FormTypeJ event) {
        // The submit guard, keyboard, loading dialog and button are all reset before the result is
        // looked at, so the user can retry after any outcome.
        isSubmitting = false;
        hideKeyboardDelayed();
        loadingDialog.dismissDialog();
        submitButton.setFocusable(true);

        Response response = (Response) event.result;
        if (response == null) {
            ToastUtils.showToast(getString(R.string.err_loading_tip), mActivity);
        } else if (!handleErrorResponse(response)) {
            String errorMsg = ErrorMessageUtils.buildErrorMessage(mActivity, event.state, event.result, true);
            // An empty error message counts as success. The else branch refreshes account info on
            // a background executor and opens the success screen with REQUEST_CODE, passing 2 as
            // its fromTo and fromToTag as its backTo.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(errorMsg, this);
            } else {
                // 赎回成功 ...
                FundRedptionModel fundRedptionModel = (FundRedptionModel) response.data;

                // 更新账户信息
                TaskExecutorManager.getExecutor(0)
                        .execute(new RefreshAccountRunnable(this));

                // navigate to SuccessActivity
                FundSuccessActivity.start(this,
                                          2,
                                          fromToTag,
                                          fundCode,
                                          fundRedptionModel.operdate,
                                          fundRedptionModel.redeemrefunddate,
                                          REQUEST_CODE);
            }
        }
    }

    /**
     * Set in onSubmitClick when the keyboard opens and again in SubmitRedemptionRunnable; cleared
     * by VerifyCodeCallback.onCancel or when the FormTypeJ reply arrives.
     */
    boolean isSubmitting;

    private PasswordKeyboard smsVerifier;
    /**
     * Created in VerifyCodeCallback.onPasswordComplete, shown by SubmitRedemptionRunnable and
     * dismissed in proccessPurchaseResponse.
     */
    LoadingHelper loadingDialog;

    /**
     * Creates a new keyboard on every call; its callback passes the entered code on to the submit
     * step.
     */
    private void requestVerifyCode() {
        smsVerifier = PasswordKeyboard.newInstance();
        smsVerifier.show(this, 5, 6);
        smsVerifier.showKeyboard();
        smsVerifier.setCallback(new VerifyCodeCallback(this));
    }

    /**
     * Hides the input keyboard through HideInputKeyboardRunnable after a 50 ms delay instead of at
     * once.
     */
    private void hideKeyboardDelayed() {
        HandlerUtils.postDelayed(new HideInputKeyboardRunnable(this), 50L);
    }

    public void fillMaxAmount() {
        // Fills in the whole available share in Double's string form, so for example 1234.5
        // becomes "1234.5" and 100.0 becomes "100.0".
        inputLayout.setText("" + availableVol);
        ClickStatistics.recordClick("30036");
    }

    /**
     * Builds one dialog row per cost entry, made of the hold range from downamount/upamount and
     * the rate followed by "%". A null or empty list gives a dialog with no rows.
     */
    public void showFeeRateDetail() {
        List<SpannedListItem> dialogListData = new ArrayList<>();
        List<FundPreRedemptionModel.ListCost> listCost = preRedemptionModel.list_cost24;
        if (listCost != null && !listCost.isEmpty()) {
            for (FundPreRedemptionModel.ListCost cost : listCost) {
                final SpannedListItem item = new SpannedListItem();
                item.text = TextFormatter.formatHoldRange(cost.downamount, cost.upamount);
                item.titleSpan = new SpannableString(FormatUtils.formatNumberString(cost.feerate) + "%");
                dialogListData.add(item);
            }
        }
        showRateDialog(dialogListData);
    }

    private void showRateDialog(List<SpannedListItem> dialogListData) {
        // A null list is replaced with an empty one so the adapter and the row-count argument both
        // receive a valid list.
        if (dialogListData == null) {
            dialogListData = Collections.emptyList();
        }

        ValueListAdapter listViewAdapter = new ValueListAdapter(this, dialogListData, R.layout.fund_dialog_list_view_redemption_rate_item);
        View lv = DialogFactory.createListView(this
                , listViewAdapter
                , dialogListData.size()
                , R.layout.fund_dialog_list_view_redemption_header);

        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions().setActivity(this)
                .setContentView(lv)
                .setMsgGravity(Gravity.CENTER)
                .setButton1Text(getString(R.string.common_kown))
                .setCancelable(false);
        DialogFactory.createDialog(options);
        ClickStatistics.recordClick("30037");
    }

    /**
     * The checks run in a fixed order: empty input, minimum, remainder, network, login, then the
     * double-tap guard. The verification keyboard opens only when every check passes.
     */
    public void onSubmitClick() {
        // 验证输入是否合法 ...
        double redemptionAmt;
        String inputText = inputLayout.getInputValue();
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.showToast(getString(R.string.fund_home_redmp_fund_iuput_amt_tip1), mActivity);
            return;
        } else {
            try {
                // Text that can't be parsed becomes 0, which then fails the minimum check whenever
                // minRedemption is above 0.
                redemptionAmt = Double.parseDouble(inputText);
            } catch (Exception e) {
                redemptionAmt = 0;
            }
        }

        //最小赎回金额
        if (redemptionAmt < minRedemption) {
            ToastUtils.showToast(getString(
                            R.string.fund_home_redemp_fund_iuput_amt_tip2, FormatUtils.formatGroupedPositive(minRedemption))
                    , mActivity);
            return;
        }

        // Rejects an amount that leaves a nonzero remainder (available minus redeemed) not above the
        // minimum redemption.
        double canRedeemAmount = DecimalMath.subtract3(availableVol, redemptionAmt);
        // Example with available 1000 and minimum 100: redeeming 950 leaves 50 and is rejected,
        // redeeming all 1000 leaves 0 and passes, and redeeming 800 leaves 200 and passes.
        if (canRedeemAmount != 0 && canRedeemAmount <= minRedemption) {
            ToastUtils.showToast(getString(R.string.fund_home_redemp_fund_iuput_amt_tip3), mActivity);
            return;
        }

        //没有网络不能赎回
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.err_net_tip), mActivity);
            return;
        }

        // 判断用户是否登录
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(mActivity);
            return;
        }

        // 按钮点击太频繁
        if (isSubmitting || isFinishing()) {
            return;
        }

        // 防止二次点击
        isSubmitting = true;

        // 弹出验证码输入键盘
        ClickStatistics.recordClick("30038");
        // isSubmitting stays true from this point until the keyboard is cancelled or the
        // redemption reply arrives.
        requestVerifyCode();
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report to the monitoring agent first and then delegate to
        // BaseActivity.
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
