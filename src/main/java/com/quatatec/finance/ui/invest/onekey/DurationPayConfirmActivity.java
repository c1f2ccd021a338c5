/*
 * Confirms a one-key investment over a term range. The chosen term-and-rate entry and amount come
 * from the launching intent. A BankCall26 request loads the page data (bonus and coupon states,
 * balance, submit token), and a pay tap submits through BankCall25. Both replies arrive as
 * EventBus events on the main thread, filtered by TAG, and either redraw views or open verify,
 * confirm or bind-card screens with request code 101; recharge uses 100. The agreement link and
 * the checkbox listener are wired only when a matching XNAppTipConfigBean event arrives.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import com.quatatec.finance.core.api.model.DepositProductDetailBean;
import com.quatatec.finance.core.api.model.DurationOnekeyInvestPageBean;
import com.quatatec.finance.core.api.model.OnekeyConfirmData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall25;
import com.quatatec.finance.core.http.BankCardEvents.BankCall26;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.BigDecimalUtils;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DialogQueueManager;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class DurationPayConfirmActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Extra keys shared by start() and initData(); the term-and-rate entry is keyed by its class
     * name instead.
     */
    private static final String PARAM_AMOUNT = "param_amount";
    private static final String PARAM_REFUND_TYPE_CODES = "reFundTypeCodes";

    /**
     * These package-private views are assigned in bindViews when the content view is inflated and
     * stay null before that; AgreementCheckListener reaches payButton directly.
     */
    TextView itemName;

    TextView rateRange;

    TextView duration;

    TextView orderSum;

    DualIconTxtView redPacketView;

    DualIconTxtView rateCouponView;

    TextView accountBalance;

    CheckBox agreementCheck;

    Button payButton;

    TextView agreementText;

    public NBSTraceUnit traceUnit;

    /**
     * Created with the activity and handed to the base class through createBaseViewCallback, which
     * returns this same instance each time.
     */
    private final IBaseViewCallback viewCallback = new PayConfirmViewCallback(this);

    private DepositProductDetailBean.TermAndRateList termAndRateList;

    /**
     * Read from the intent in initData with -1 when the extra is absent; checkAmountValid rejects
     * 0.0 and any amount above the available balance.
     */
    private double amount;

    private ArrayList<Integer> refundTypeCodes;

    /**
     * Null until a successful BankCall26 reply; onPayClick refuses to submit while it is null, and
     * submitInvest sends its token.
     */
    private DurationOnekeyInvestPageBean investPageBean;

    /**
     * Set in initData and replaced in refreshAccountBalance; checkAmountValid reads the account
     * afresh rather than this field.
     */
    private UserInfo userInfo;

    /**
     * Created lazily in showLoading and reset to null by LoadingDismissListener on dismiss, so the
     * next showLoading builds a new dialog.
     */
    LoadingDialog loadingDialog;

    /**
     * True from a pay tap until the BankCall25 reply arrives; it blocks duplicate submits.
     */
    private boolean submitting;

    private final CompoundButton.OnCheckedChangeListener
            agreementCheckListener = new AgreementCheckListener(this);

    /**
     * Filled from the config event; openAgreement does nothing while it is null or empty.
     */
    private String agreementUrl;

    private View.OnClickListener clickListener = new PayActionClickListener(this);

    /**
     * A missing user counts as a zero balance instead of failing.
     */
    private double getAvailableBalance(UserInfo userInfo) {
        return userInfo == null ? 0.0 : userInfo.xnProductBalance;
    }

    /**
     * Launches for a result with the caller's requestCode; onActivityResult later sets this
     * screen's result to 1001 or RESULT_OK before finishing.
     */
    public static void start(Activity activity,
            DepositProductDetailBean.TermAndRateList termAndRateList,
            ArrayList<Integer> reFundTypeCodes,
            double amount, int requestCode){
        Intent intent = new Intent(activity, DurationPayConfirmActivity.class);
        intent.putExtra(DepositProductDetailBean.TermAndRateList.class.getName(), termAndRateList);
        intent.putExtra(PARAM_AMOUNT, amount);
        intent.putExtra(PARAM_REFUND_TYPE_CODES, reFundTypeCodes);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Called from PayConfirmViewCallback.onCreateContentView. The pay button and the agreement
     * text share one listener, which branches on view id.
     */
    void bindViews(View root) {
        itemName = (TextView) root.findViewById(R.id.tv_item_name);
        rateRange = (TextView) root.findViewById(R.id.tv_rate_range);
        duration = (TextView) root.findViewById(R.id.tv_duration);
        orderSum = (TextView) root.findViewById(R.id.tv_order_sum);
        redPacketView = (DualIconTxtView) root.findViewById(R.id.v_red_packet);
        rateCouponView = (DualIconTxtView) root.findViewById(R.id.v_rate_coupon);
        accountBalance = (TextView) root.findViewById(R.id.tv_account_balance);
        agreementCheck = (CheckBox) root.findViewById(R.id.check_agreement);
        payButton = (Button) root.findViewById(R.id.btn_payconfirm);
        agreementText = (TextView) root.findViewById(R.id.tv_agreement);
        payButton.setOnClickListener(clickListener);
        agreementText.setOnClickListener(clickListener);
    }

    @SuppressLint("SetTextI18n")
    private void showPageData(DurationOnekeyInvestPageBean bean) {
        if (bean == null) {
            return;
        }
        this.investPageBean = bean;
        updateRedPacketView(bean);
        updateRateCouponView(bean);
        refreshAccountBalance();
    }

    /**
     * Checks run in order: with no logged-in user it opens login, a zero amount shows a toast, and
     * an amount above the balance opens the recharge dialog. Any of these returns false.
     */
    private boolean checkAmountValid(double amount) {
        UserInfo userInfo = getCurrentUser();
        if (userInfo == null) {
            LoginActivity.start(mActivity);
            return false;
        }
        if (amount == 0.0){
            ActivityToast.show(mActivity,getString(R.string.duraiton_join_amount_null_tip)).display();
            return false;
        }
        double balance = getAvailableBalance(userInfo);
        if (amount > balance) {
            // The dialog shows the shortfall; for example, 1000 against a balance of 250.5 gives
            // 749.5.
            showInsufficientBalanceDialog(BigDecimalUtils.subtract2(amount, balance));
            return false;
        }
        return true;
    }

    private void showInsufficientBalanceDialog(double amount) {
        // Button ids 1 and 2 arrive as `which` in RechargeDialogListener; id 2 opens recharge
        // under request code 100, and its return refreshes the balance.
        DialogHelper.Builder builder = new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel))
                .setBtnId1(1)
                .setBtn2(getString(R.string.account_recharge))
                .setBtnId2(2)
                .setMsg(getString(R.string.join_input_amount_more_than_remain,
                        FormatUtils.formatMoney(amount)))
                .setMsgGravity(Gravity.CENTER);
        builder.setOnClickListener(new RechargeDialogListener(this));
        DialogHelper.showDialog(mActivity, builder);

    }

    /**
     * First resets the row to visible and enabled, then applies bonusStatus. Status 1 shows the
     * HTML text plus a tip subtitle, 2 shows the HTML text only, and 3 shows disabled no-coupon
     * text. Status 4 hides this view, and also the shared parent if the rate coupon view is
     * already gone. Any other value keeps the reset state.
     */
    private void updateRedPacketView(DurationOnekeyInvestPageBean bean) {
        View parentView = (View) redPacketView.getParent();
        parentView.setVisibility(View.VISIBLE);
        redPacketView.setVisibility(View.VISIBLE);
        redPacketView.getRightTitleView(0).setEnabled(true);
        redPacketView.getRightSubTitleView(View.GONE);
        switch (bean.bonusStatus) {
            case 1:
                redPacketView.getRightTitleView(0).setText(Html.fromHtml(bean.bonusText));
                redPacketView.getRightSubTitleView(0).setText(getString(R.string.actual_use_bonus_tip));
                break;
            case 2:
                redPacketView.getRightTitleView(0).setText(Html.fromHtml(bean.bonusText));
                break;
            case 3:
                redPacketView.getRightTitleView(0).setText(getString(R.string.no_coupon));
                redPacketView.getRightTitleView(0).setEnabled(false);
                break;
            case 4:
                redPacketView.setVisibility(View.GONE);
                // showPageData calls this before updateRateCouponView, so here the rate coupon
                // view still reflects its earlier state; the case where both hide is settled in
                // updateRateCouponView.
                if (rateCouponView.getVisibility() == View.GONE) {
                    parentView.setVisibility(View.GONE);
                }
                break;
            default:
                // DO NOTHING
                break;
        }
    }

    /**
     * Called from onInit only after initData succeeds.
     */
    final void initTitleBar(){
        getBaseViewContainer().setCenterTitle(getString(R.string.pay_confirm));
        getBaseViewContainer().getTitleBar().findViewById(R.id.titlebar_tv_left).setOnClickListener(
                new BackClickListener(this));
    }

    /**
     * Uses the same status mapping as updateRedPacketView, read from interestCouponStatus with its
     * own tip text.
     */
    private void updateRateCouponView(DurationOnekeyInvestPageBean bean) {
        View parentView = (View) redPacketView.getParent();
        // Both rows share the red packet's parent, which is made visible again here even if
        // updateRedPacketView hid it. Only case 4 below hides it again, when the red packet view
        // is gone too.
        parentView.setVisibility(View.VISIBLE);
        rateCouponView.setVisibility(View.VISIBLE);
        rateCouponView.getRightTitleView(0).setEnabled(true);
        rateCouponView.getRightSubTitleView(View.GONE);
        switch (bean.interestCouponStatus) {
            case 1:
                rateCouponView.getRightTitleView(0).setText(Html.fromHtml(bean.interestCouponText));
                rateCouponView.getRightSubTitleView(0).setText(getString(R.string.actual_use_coupon_tip));
                break;
            case 2:
                rateCouponView.getRightTitleView(0).setText(Html.fromHtml(bean.interestCouponText));
                break;
            case 3:
                rateCouponView.getRightTitleView(0).setText(getString(R.string.no_coupon));
                rateCouponView.getRightTitleView(0).setEnabled(false);
                break;
            case 4:
                rateCouponView.setVisibility(View.GONE);
                if (redPacketView.getVisibility() == View.GONE) {
                    parentView.setVisibility(View.GONE);
                }
                break;
            default:
                // DO NOTHING
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    final boolean initData() {
        userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            return false;
        }
        Intent intent = getIntent();
        termAndRateList = (DepositProductDetailBean.TermAndRateList) intent
                .getSerializableExtra(DepositProductDetailBean.TermAndRateList.class.getName());
        if (termAndRateList == null) {
            return false;
        }
        // processConfig drops config events that AppTipEvents.isTagMatch does not pair with this
        // TAG.
        reportPageView();
        amount = intent.getDoubleExtra(PARAM_AMOUNT, -1);
        refundTypeCodes = (ArrayList) intent.getSerializableExtra(PARAM_REFUND_TYPE_CODES);
        String rateText = TextSpanUtils.formatPercentRange(termAndRateList.minAnnualRate,
                termAndRateList.maxAnnualRate);
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        // 14dp is converted to pixels for the percent highlight and 16dp for the term unit. For
        // example, at a density of 2.0, 14dp becomes 28px; the int cast truncates any fraction.
        int rateSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, displayMetrics);
        TextSpanUtils.highlightText(rateRange, rateText, "%", rateSize);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
        String timeText = TextSpanUtils.formatIntRange(termAndRateList.minTerm, termAndRateList.maxTerm,
                TextSpanUtils.formatTermUnit(termAndRateList.unit));
        TextSpanUtils.highlightText(duration, timeText,
                TextSpanUtils.formatTermUnit(termAndRateList.unit), size);
        // The amount is formatted to two decimals inside an HTML string resource.
        orderSum.setText(Html.fromHtml(getString(R.string.bug_amount_desc_4_duration,
                StringUtils.formatTwoDecimals(amount))));
        return true;
    }

    private void reportPageView() {
        AppTipEvents.postTagUpdate(TAG);
    }

    /**
     * The reply comes back as a BankCall26 event tagged with TAG. onRefreshData calls this both on
     * first load and on pull refresh.
     */
    final void requestInvestPage() {
        BankCall26 call = new BankCall26();
        call.tag = TAG;
        ResponseEventDispatcher<BankCall26>
                dispatcher = new ResponseEventDispatcher<>(call);
        InvestApi.queryOnekeyInvestByDuration(amount,
                termAndRateList.minTerm, termAndRateList.maxTerm,
                termAndRateList.unit, dispatcher);
    }

    /**
     * Relies on investPageBean being non-null, which onPayClick checks first. The single term
     * entry is wrapped in a one-element list for the API.
     */
    private void submitInvest() {
        BankCall25 call = new BankCall25();
        call.tag = TAG;
        ResponseEventDispatcher<BankCall25> dispatcher = new ResponseEventDispatcher<>(call);
        List<DepositProductDetailBean.TermAndRateList> termList = new ArrayList<>();
        termList.add(termAndRateList);
        InvestApi.confirmOnekeyInvest(investPageBean.token, amount, termList,
                refundTypeCodes, dispatcher);
    }

    /**
     * Leaves the label unchanged when no user is logged in. It runs after page data arrives and
     * after a return from recharge (request 100).
     */
    private void refreshAccountBalance() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            this.userInfo = userInfo;
            String balance = FormatUtils.formatCurrency(true, getAvailableBalance(userInfo));
            accountBalance.setText(Html.fromHtml(getString(R.string.account_balance, balance)));
        }
    }

    /**
     * The dismiss listener is set on every call. The dialog is not cancelable, so the user cannot
     * back out while a submit is pending.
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

    private UserInfo getCurrentUser() {
        return AccountManager.getInstance().getUserInfo2();
    }

    void openAgreement() {
        if (!TextUtils.isEmpty(agreementUrl)) {
            WebActivity.startMe(this, agreementUrl);
        }
    }

    /**
     * Guard order: network, amount, page data, then submitting. The submitting flag blocks a second tap until
     * the BankCall25 reply resets it.
     */
    public void onPayClick() {
        ClickStatistics.recordClick("90105");
        if (!NetworkUtils.isNetworkAvailable(mActivity.getApplicationContext())) {
            ActivityToast.show(mActivity, getString(R.string.err_net_tip)).display();
            return;
        }
        // checkAmountValid already opens login, a toast or a dialog on failure, so this return
        // needs no message of its own.
        if (!checkAmountValid(amount)) {
            return;
        }
        if (investPageBean == null) {
            ToastUtil.showToast(getString(R.string.err_data_null));
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        showLoading();
        submitInvest();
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
        if (requestCode == 100) {
            refreshAccountBalance();
        } else if (requestCode == 101) {
            if (resultCode == 1001){
                setResult(resultCode);
                finish();
            } else {
                setResult(Activity.RESULT_OK,new Intent());
                finish();
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
    public void processConfig(XNAppTipConfigBean configBean) {
        if (!AppTipEvents.isTagMatch(TAG, configBean)) {
            return;
        }
        agreementUrl = configBean.durationBatchBidAgreementUrl;
        String agreementTitle = configBean.durationBatchBidAgreementName;
        agreementText.setText(
                TextUtils.isEmpty(agreementTitle) ? getString(R.string.onekey_contract) : agreementTitle);
        agreementCheck.setText(R.string.auth_pay_read_agreement);
        // Attaching the listener does not fire it for the current state, so the button keeps its
        // layout state until the first toggle.
        agreementCheck.setOnCheckedChangeListener(agreementCheckListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processResponse(BankCall26 call) {
        if (call != null && !TAG.equals(call.tag)) {// 不属于当前页面的事件
            return;
        }
        Object data = call.result;
        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        String errorTips = CommonUtils.getFormattedText(mActivity, call.state, data);
        if (!TextUtils.isEmpty(errorTips)) {
            getBaseViewContainer().showError(errorTips);
            return;
        }
        getBaseViewContainer().showContent();
        showPageData(((Response<DurationOnekeyInvestPageBean>) data).data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processResponse(BankCall25 call) {
        if (call != null && !TAG.equals(call.tag)) {// 不属于当前页面的事件
            return;
        }
        // Cleared before any branch, so another tap can submit again whatever the outcome.
        submitting = false;
        dismissLoading();
        if (call.state == 200 && call.result != null) {
            Response<OnekeyConfirmData> result = (Response<OnekeyConfirmData>) call.result;
            OnekeyConfirmData data = result.data;
            if ("MF9998".equals(result.code) || "MF9999".equals(result.code)) {
                finish();
                return;
            }
            if (!result.isSuccess()) {
                if ("MB7001".equals(result.code)) {
                    DialogQueueManager.DialogInfo dialogInfo
                            = new DialogQueueManager.DialogInfo(4,
                            mActivity, null, null,null,null);
                    DialogQueueManager.getInstance().enqueue(dialogInfo);
                } else if ("MB7101".equals(result.code)) {
                    OnekeyInvestNavigator.startVerifyForResult(this, 101);
                } else {
                    ToastUtil.showToast(TextUtils.isEmpty(result.message) ?
                            getString(R.string.err_loading_tip) : result.message);
                }
                return;
            }
            if (data != null) {
                OnekeyInvestNavigator.startConfirmForResult(this, data, 101);
            } else {
                ToastUtil.showToast(getString(R.string.err_data_null));
            }
        } else {
            // State 2 opens the bind-card screen unless the call type is 1000; every other non-200
            // reply shows a toast chosen by state.
            if (call.type != 1000
                    && call.state == 2) {
                OnekeyInvestNavigator.startBindCardForResult(this, 101);
                return;
            }
            String errorTip = TextSpanUtils.getErrorTip(call.state);
            ActivityToast.show(mActivity, errorTip).display();
        }
    }
}
