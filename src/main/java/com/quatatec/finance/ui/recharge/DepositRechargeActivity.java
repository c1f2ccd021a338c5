/*
 * Runs the deposit recharge screen. It loads the user's deposit bank card, shows the balance, the
 * card and its limit, computes a fee as the amount is typed, and submits a recharge that can end
 * in a web page. Requests go out through PaymentRequests with a ResponseEventDispatcher, and
 * results return as event-bus events handled on the main thread and filtered by this screen's tag.
 * processBankInfo fills bankCard, which submitRecharge and validateAmount need. A local success
 * broadcast closes the screen with RESULT_OK, and view setup lives in RechargeViewCallback.
 */
package com.quatatec.finance.ui.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.DepositRechargeBankInfo;
import com.quatatec.finance.core.api.model.DepositRechargeResult;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.CardEvents.CardCall03;
import com.quatatec.finance.core.http.CardEvents.CardCall04;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class DepositRechargeActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    private static final String KEY_AMOUNT = "key_amount";
    private static final int UNIT_SP = 2;

    public NBSTraceUnit traceUnit;


    class RechargeSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishing is posted to the handler rather than done inside onReceive. The broadcast
            // intent becomes the activity result.
            handler.post(new SetResultAndFinishTask(DepositRechargeActivity.this, mActivity, intent));
        }
    }

    private static DisplayImageOptions bankIconOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageOnLoading(R.drawable.bank).showImageForEmptyUri(R.drawable.bank)
            .showImageOnFail(R.drawable.bank).cacheOnDisk(true).build();

    /**
     * True while a recharge request is in flight. It is set in submitRecharge and cleared in
     * processRecharge, so repeated taps send one request.
     */
    private boolean submitting;
    /**
     * The first card from the bank info response. It stays null until processBankInfo receives a
     * non-empty list.
     */
    private DepositRechargeBankInfo.BankCard bankCard;
    private RechargeSuccessReceiver receiver;
    private String amountText;

    /**
     * The simple class name marks requests from this screen, and each event handler ignores events
     * whose tag does not match.
     */
    protected final String tag = getClass().getSimpleName();

    TextView balanceView;
    TextView tipView;
    ImageView bankIconView;
    TextView bankInfoView;
    TextView bankLimitTipView;
    XNInputRelativeLayout amountInput;
    TextView feeTipView;

    LoadingHelper loadingDialog;

    /**
     * -1 means no preset amount. RechargeViewCallback sets it from the launching intent.
     */
    double presetAmount = -1;

    private Handler handler = new Handler();

    IBaseViewCallback viewCallback = new RechargeViewCallback(this);

    /**
     * Checks run in order, and the first failure shows its own toast: a blank amount, then an
     * amount above the card's single limit, then no network. A limit of zero or less means no
     * limit; with a limit of 50000, "60000" is rejected. bankCard must be non-null.
     */
    private boolean validateAmount(String amount) {
        if (StringUtils.isBlank(amount)) {
            ActivityToast.show(mActivity, getString(R.string.input_rechargemoney_tip)).display();
            return false;
        } else if (bankCard.singleLimits > 0
                && NumberParser.parseDouble(amount) > bankCard.singleLimits) {
            String[] messages = { getString(R.string.tip_err_bank_amount)};
            int[] colors = { getResources().getColor(android.R.color.white)};
            ActivityToast.showColored(mActivity, messages, colors, 1500).setGravity(Gravity.CENTER).display();
            return false;
        } else if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ActivityToast.show(mActivity, getString(R.string.err_net_tip), 1500).display();
            return false;
        }
        return true;
    }

    /**
     * True only when the map holds the account type with the value 1. A null map, an empty map or
     * a missing entry gives false.
     */
    private boolean isFlagEnabled(Map<String, Integer> flags, String accountId) {
        if (flags == null || flags.isEmpty() || !flags.containsKey(accountId)) {
            return false;
        }
        return flags.get(accountId) == 1;
    }

    /**
     * Paired with the unregister in onDestroy. It is called only from RechargeViewCallback.onInit.
     */
    final void registerRechargeReceiver() {
        receiver = new RechargeSuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.ACTION_DEPOSIT_RECHARGE_SUCCESS");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, filter);
    }

    final void updateFee(String value) {
        // An empty value, or one that NumberParser reads as -1, is treated as "0" and so shows the
        // minimum fee of 2.
        if (TextUtils.isEmpty(value) || NumberParser.parseDouble(value) == -1) {
            value = "0";
        }
        // fee is 0.1% of the amount, at least 2
        BigDecimal dec = new BigDecimal(value);
        BigDecimal rate = new BigDecimal(0.001);
        BigDecimal fee = dec.multiply(rate);
        // Rounded down to cents, not to nearest. For example, 2345.67 gives 2.34567, which is kept
        // as 2.34, and 1500 gives 1.50, which is raised to the minimum of 2.
        double arf = fee.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        if (arf < 2) {
            arf = 2;
        }

        Logger.debug("devtag", "\u624b\u7eed\u8d39\uff1a" + arf);

        feeTipView.setText(getString(R.string.deposit_fee_tip, FormatUtils.formatCurrency(true, arf)));
    }

    /**
     * Sends the deposit bank info request. The answer returns as a CardCall04 event carrying this
     * screen's tag.
     */
    final void requestTipConfig() {
        CardCall04 event = new CardCall04();
        event.tag = tag;
        ResponseEventDispatcher proc = new ResponseEventDispatcher(event);
        PaymentRequests.requestDepositBankInfo(proc);
    }

    private void refreshBankInfo() {
        UserInfo ui = AccountManager.getInstance().getUserInfo2();
        if (ui != null) {
            balanceView.setText(getString(R.string.amount_yuan,
                    FormatUtils.formatCurrency(true, ui.depositBalance)));
        }
        // Fills the amount field only when a preset amount came with the launch.
        if (presetAmount != -1) {
            amountInput.setText(FormatUtils.formatMoney(presetAmount));
        }
        String noLast4 = "";
        // Keeps only the last four characters, so a card number ending in 5678 shows 5678. An
        // empty number shows nothing.
        if (!TextUtils.isEmpty(bankCard.bankCardNo)) {
            noLast4 = bankCard.bankCardNo.substring(bankCard.bankCardNo.length() - 4);
        }

        ImageLoader.getInstance().displayImage(bankCard.bankImg, bankIconView, bankIconOptions);
        bankInfoView.setText(getString(R.string.deposit_bank_info, bankCard.bankTypeName, noLast4));
        if (TextUtils.isEmpty(bankCard.limitTip)) {
            bankLimitTipView.setVisibility(View.GONE);
        } else {
            bankLimitTipView.setVisibility(View.VISIBLE);
            bankLimitTipView.setText(bankCard.limitTip);
        }
    }

    protected void submitRecharge() {
        amountText = amountInput.getInputValue();
        // validateAmount reads bankCard, so nothing runs until a card has been loaded.
        if (bankCard != null && validateAmount(amountText) && !submitting) {
            // Set before the request, so further taps send nothing until processRecharge clears
            // it. Validation still runs on such taps because it is checked first.
            submitting = true;
            loadingDialog.showDialog(this, false, getString(R.string.loading_comit));
            CardCall03 event = new CardCall03();
            event.tag = tag;
            ResponseEventDispatcher proc = new ResponseEventDispatcher<>(
                    event);
            // The recharge is made for the card's account type, with the raw typed text as the
            // amount.
            PaymentRequests.requestDepositRechargeResult(bankCard.accountType,
                    amountText, proc);
        }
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
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.deposit_recharge_btn:
                submitRecharge();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onInit never ran, so only a registered receiver is removed.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
        }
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBankInfo(CardCall04 event) {
        // Event-bus events of this type from other screens' requests arrive here too and are
        // skipped.
        if (!tag.equals(event.tag)) {
            return;
        }
        int state = event.state;
        Object result = event.result;
        // Only state 200 with a non-null result is read as a server reply. Any other state shows a
        // network error message chosen for that state.
        if (state == 200 && result != null) {
            Response res = (Response) result;
            if (res == null || res.code == null) {
                getBaseViewContainer().showError(getString(R.string.common_unknow_error));
                return;
            }
            if (res.isSuccess() && res.data != null) {
                DepositRechargeBankInfo ui = (DepositRechargeBankInfo) res.data;
                if (ui.bankCardList != null && ui.bankCardList.size() > 0) {
                    // bankCard is kept even when the flag check fails. Submission is then
                    // possible, although the card details, balance and preset amount stay
                    // unfilled.
                    bankCard = ui.bankCardList.get(0);
                    Map<String, Integer> availableFlags = ui.bankCardStatus;
                    if (isFlagEnabled(availableFlags, bankCard.accountType)) {
                        refreshBankInfo();
                    }
                } else {
                    // An empty list only shows a toast, and the content view is still shown below
                    // it. bankCard stays unset, so submission does nothing.
                    ActivityToast.show(mActivity, getString(R.string.common_unknow_error)).display();
                }
                getBaseViewContainer().showContent();
            } else {
                // The server message is preferred for both the toast and the error view, falling
                // back to a generic error when it is empty.
                String message = TextUtils.isEmpty(res.message) ? getString(R.string.common_unknow_error) : res.message;
                ActivityToast.show(mActivity, message).display();
                getBaseViewContainer().showError(TextUtils.isEmpty(res.message) ? getString(R.string.common_unknow_error) : res.message);
            }
        } else {
            String message = ErrorMessageUtils.getNetworkErrorTip(this, state);
            getBaseViewContainer().showError(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean event) {
        if (AppTipEvents.isTagMatch(tag, event)) {
            String depositRechargeTips = event.depositRechargeTips;
            // Tips are HTML. An empty value keeps the current tip text.
            if (!TextUtils.isEmpty(depositRechargeTips)) {
                tipView.setText(Html.fromHtml(depositRechargeTips));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRecharge(CardCall03 event) {
        if (!tag.equals(event.tag)) {
            return;
        }
        // Cleared first, on success and failure alike, so the user can submit again.
        submitting = false;
        loadingDialog.dismissDialog();
        Object result = event.result;


        if (getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showContent();
        }
        // A non-empty text from getFormattedText is toasted and nothing else happens. An empty one
        // is taken as success: the result's data is read as a DepositRechargeResult, and its url,
        // when present, opens in a WebActivity.
        String message = CommonUtils.getFormattedText(mActivity, event.state, result);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        } else {
            getBaseViewContainer().showContent();
            Response res = (Response) result;
            DepositRechargeResult dr = (DepositRechargeResult) res.data;
            if (!TextUtils.isEmpty(dr.url)) {
                WebActivity.startMe(mActivity, dr.url);
            }
        }
    }
}
