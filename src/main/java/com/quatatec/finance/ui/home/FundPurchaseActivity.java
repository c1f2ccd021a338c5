/*
 * Runs the fund purchase screen: it loads pre-purchase data (bank accounts, minimum amount, a
 * tiered fee list), shows the first bank and the default fee, and recalculates the fee preview as
 * the user types an amount. Tapping purchase checks the amount against the minimum and maximum,
 * then network and login, and opens a trade-password keyboard. A completed password leads through
 * VerifyCallback and PurchaseRequestRunnable to the submit call. Both network results come back as
 * ApiFormTypes events to the two @Subscribe methods on the main thread. The requesting and
 * purchasing flags stop duplicate requests. A success screen started with REQUEST_CODE_PURCHASE
 * closes this screen with RESULT_OK when it returns OK.
 */
package com.quatatec.finance.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.FundApi;
import com.quatatec.finance.core.api.model.FundPrePurchaseModel;
import com.quatatec.finance.core.api.model.FundPurchaseModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.home.adapter.InfoListAdapter;
import com.quatatec.finance.ui.home.adapter.vo.FundPurcharseItem;
import com.quatatec.finance.ui.home.adapter.vo.SpannedListItem;
import com.quatatec.finance.ui.home.support.DialogFactory;
import com.quatatec.finance.ui.home.support.DialogFactory.DialogOptions;
import com.quatatec.finance.ui.home.support.TextFormatter;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.BigDecimalUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.PasswordKeyboard;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class FundPurchaseActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    /**
     * MODE_FIRST is the mode passed to FundSuccessActivity after a successful purchase.
     */
    public static final int MODE_FIRST = 1, MODE_SECOND = 2;
    /**
     * start() stores the serialized fund item under this key, and PurchaseViewCallback.setupViews
     * reads it back from the same key.
     */
    public static final String EXTRA_FUND_ITEM = "FundPurcharseItem";
    /**
     * Shown in the purchase-rate view when the matching tier charges a fixed amount instead of a
     * percentage.
     */
    public static final String EMPTY_RATE_TEXT = "--%";
    /**
     * Holds the caller's origin flag, which is read into fromFlag (default 0) and passed on to the
     * fail, limit and success screens.
     */
    public static final String EXTRA_FROM_FUND_TAG = "from_to_fund_tag";
    /**
     * 基金申购
     */
    private static final String TAG = "FundPurchaseActivity";

    /**
     * Tags the success-screen launch so onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_CODE_PURCHASE = 100;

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
        // Only an OK result from the success screen closes this screen, and it passes RESULT_OK
        // back to whoever launched it through start().
        if (requestCode == REQUEST_CODE_PURCHASE && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Created when the field is initialised; it inflates the layout, fills this activity's view
     * fields and starts the first pre-purchase request.
     */
    private IBaseViewCallback viewCallback = new PurchaseViewCallback(this);

    /**
     * True from the moment requestPurchaseInfo sends its call until processBeforePurchase receives
     * the event, so overlapping pre-purchase requests are dropped.
     */
    private boolean requesting;

    /**
     * propagateError only decides whether the full loading view is shown; both callers pass true.
     */
    void requestPurchaseInfo(boolean propagateError) {
        if (requesting || isFinishing()) {
            //如果正在请求则不再发起
            return;
        }
        if (propagateError) {
            getBaseViewContainer().showLoading();
        }
        requesting = true;
        // The FormTypeF marker inside the dispatcher routes the reply to processBeforePurchase;
        // fundItem must already be set from the intent.
        FundApi.getPrePurchaseInfo(fundItem.fundcode, fundItem.shareclasses, fundItem.tano,
                new ResponseEventDispatcher(new ApiFormTypes.FormTypeF()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBeforePurchase(ApiFormTypes.FormTypeF event) {
        // Cleared first, so a retry can be sent even when this result ends in an error view.
        requesting = false;
        Object object = event.result;
        Request request = event.request;
        int state = event.state;
        // The loading view is swapped for content before any checks run, and each error path then
        // replaces the content with the error view.
        if (getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showContent();
        }
        // If the request reports itself finished, the event is dropped without touching the views.
        if (request.isFinished()) {
            return;
        }
        // Transport and state errors are checked before the result is cast to Response.
        String errMsg = ErrorMessageUtils.buildErrorMessage(this, state, object, true);
        if (!TextUtils.isEmpty(errMsg)) {
            getBaseViewContainer().showError(errMsg);
            return;
        }

        // A null body and a failed business status both show an error; the server message is used
        // when present, otherwise a generic system error.
        Response response = (Response) object;
        if (response == null) {
            getBaseViewContainer().showError(getString(R.string.err_response_sys));
            return;
        }
        if (!response.isSuccess()) {
            getBaseViewContainer().showError(response.message != null ? response.message : getString(R.string.err_response_sys));
            return;
        }

        //显示数据
        prePurchaseModel = (FundPrePurchaseModel) response.data;
        // prePurchaseModel is set only on this path; updateDefaultRate and showRateDetail read it
        // without a null check, so they rely on an earlier successful load.
        updateViews();
        getBaseViewContainer().showContent();
    }

    /**
     * Returns true when the error code has been handled by opening its own screen, so the caller
     * must stop: "0019" or "9999" open the fail screen, and "0050" opens the limit screen with the
     * server message.
     */
    private boolean handleResponseError(Response response) {
        String errCode = response.code;
        if ("0019".equals(errCode) || "9999".equals(errCode)) {
            FundFailActivity.start(this, fundItem.fundcode, fromFlag);
            return true;
        } else if ("0050".equals(errCode)) {
            PurchaseLimitActivity.start(this,fundItem.fundcode, fromFlag,response.message);
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessPurchaseResponse(ApiFormTypes.FormTypeI event) {
        // State is reset before the response is inspected: the duplicate guard is cleared, the
        // keyboard hide is scheduled, and the loading dialog from PurchaseRequestRunnable is
        // dismissed.
        purchasing = false;
        hideKeyboardDelayed();
        loadingDialog.dismissDialog();
        purchaseButton.setFocusable(true);
        Response response = (Response) event.result;
        if (response == null) {
            ToastUtils.showToast(getString(R.string.err_loading_tip), mActivity);
            return;
        }
        // The special codes are checked before the generic error message, so those codes open a
        // screen instead of showing a toast.
        if (handleResponseError(response)) {
            return;
        }
        String errMsg = ErrorMessageUtils.buildErrorMessage(mActivity, event.state, event.result, true);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToast(errMsg, this);
        } else {
            //购买成功
            FundPurchaseModel purchaseModel = (FundPurchaseModel) response.data;
            // User info is refreshed on executor 0 and its result is ignored; the success screen
            // is then started for result so that its OK can close this screen.
            TaskExecutorManager.getExecutor(0).execute(new RefreshUserRunnable(this));
            FundSuccessActivity.start(this, MODE_FIRST, fromFlag, fundItem.fundcode, purchaseModel.opertime, purchaseModel.cfmtime, REQUEST_CODE_PURCHASE);
        }
    }

    /**
     * Attached to the amount field in PurchaseViewCallback.setupViews; every edit ends in
     * scheduleRateUpdate.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            scheduleRateUpdate();
        }
    };

    /**
     * Main-looper handler used only for the debounced rate updates; onDestroy sets it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recently posted RateUpdateRunnable so that the next edit or onDestroy can
     * cancel it.
     */
    private Runnable pendingRunnable;
    /**
     * 购买的基金信息
     */
    FundPurcharseItem fundItem;

    /**
     * Debounces the fee preview: each non-empty edit cancels the pending update and posts a new
     * one 50 ms later, so fast typing of "1", "10", "100" recalculates only for 100. Empty text
     * resets to the default at once. parseDouble is not wrapped here, so text it cannot parse
     * throws from the watcher.
     */
    void scheduleRateUpdate() {
        String inputText = amountInput.getInputValue();
        if (TextUtils.isEmpty(inputText)) {
            //没有输入文本,直接刷新
            updateDefaultRate();
        } else {
            final double amount = Double.parseDouble(inputText);
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = new RateUpdateRunnable(this, amount);
            handler.postDelayed(pendingRunnable, 50L);
        }
    }

    /**
     * 购买前信息
     */
    FundPrePurchaseModel prePurchaseModel;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the queued update stops a RateUpdateRunnable from writing to views after the
        // activity is destroyed.
        if (handler != null) {
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
            handler = null;
        }
    }

    /**
     * Looks up the tier for the amount and falls back to the default display when there is none. A
     * fixed-amount tier (rate_type flag one) shows executionrate as the fee and a placeholder
     * rate. A percentage tier shows the actual fee and the saving against the original rate.
     */
    void refreshRateDisplay(double amount) {
        FundPrePurchaseModel.ListCost costItem = findCostByAmount(amount);
        if (costItem == null) {
            updateDefaultRate();
            return;
        }

        double rate = TextFormatter.toDoubleOrZero(costItem.executionrate);
        double ratevalue = TextFormatter.toDoubleOrZero(costItem.ratevalue);
        if (TextFormatter.isFlagOne(costItem.rate_type)) {
            //金额模式
            buyRateView.setText(EMPTY_RATE_TEXT);
            String formattedRateV = FormatUtils.formatMoney(rate);
            rateView.setText(getString(R.string.fund_home_purchase_fund_target_rate_value, formattedRateV));
        } else {
            //计算手续费和含费金额
            double lastHeavyRate = calcRateAmount(rate, amount);//申购费
            double snewRate = calcRateAmount(ratevalue, amount);//原价申购费

            // The total shown beside the fee is the original-price fee minus the actual fee.
            double totalHeavyRate = BigDecimalUtils.subtract2(snewRate, lastHeavyRate);
            // An empty discountrate means the plain percentage is shown; otherwise the rate and
            // the discount text are combined through the discount string.
            if (TextUtils.isEmpty(costItem.discountrate)) {
                //无优惠
                buyRateView.setText(FormatUtils.formatMoney(rate) + "%");
            } else {
                //有优惠
                buyRateView.setText(getString(R.string.fund_home_purchase_fund_iuput_discount, FormatUtils.formatMoney(rate) + "%", costItem.discountrate));
            }
            rateView.setText(getString(R.string.fund_home_purchase_fund_rate_value
                    , FormatUtils.
                            formatMoney(lastHeavyRate)// 手续费：手续费金额
                    , FormatUtils.formatMoney(totalHeavyRate)));  // 含费金额
        }
    }

    /**
     * Fee for a percentage rate: amount minus amount / (1 + rate/100), the quotient rounded to 2
     * decimals. For example, 1000 at 1.5 gives 1000 - 985.22 = 14.78.
     */
    private double calcRateAmount(double rate, double amount) {
        return BigDecimalUtils.subtract2(amount, BigDecimalUtils.divide2(amount, (1 + rate / 100), 2));
    }

    /**
     * Tiers are half-open ranges [downamount, upamount), and the first match in list order wins.
     * With tiers [0,1000) and [1000,5000), an amount of 1000 matches the second tier. An amount
     * outside every range, or no model or tiers at all, returns null.
     */
    private FundPrePurchaseModel.ListCost findCostByAmount(double amount) {
        if (prePurchaseModel == null) {
            return null;
        }
        List<FundPrePurchaseModel.ListCost> costList = prePurchaseModel.list_cost22;
        if (costList == null || costList.isEmpty()) {
            return null;
        }
        for (FundPrePurchaseModel.ListCost costItem : costList) {
            double downAmount = costItem.downamount;
            double upAmount = costItem.upamount;
            if (amount >= downAmount && amount < upAmount) {
                return costItem;
            }
        }
        return null;
    }

    /**
     * 当前选择的银行卡
     */
    FundPrePurchaseModel.BankInfo selectedBank;

    private void updateViews() {
        // Both steps read prePurchaseModel and must run only after a successful pre-purchase load.
        updateBankInfo();
        updateDefaultRate();
    }

    /**
     * The first bank in the list is always taken as the payment method. With an empty list this
     * returns early, leaving selectedBank null and both limits at 0. Any positive amount then
     * exceeds the maximum of 0 and is rejected in validateAndPurchase.
     */
    private void updateBankInfo() {
        if (prePurchaseModel.bank_info == null || prePurchaseModel.bank_info.size() <= 0) {
            //没有数据
            return;
        }
        //默认取第1个银行
        FundPrePurchaseModel.BankInfo bankItem = prePurchaseModel.bank_info.get(0);
        selectedBank = bankItem;
        payMethodView.setText(getString(R.string.fund_home_purchase_fund_unit_value, bankItem.channelname, bankItem.depositacct));
        minPurchaseAmount = TextFormatter.toDoubleOrZero(prePurchaseModel.minpurchase);
        // The maximum comes from the chosen bank entry, while the minimum comes from the
        // fund-level pre-purchase data.
        maxPurchaseAmount = bankItem.maxamount;
        fundLimitView.setText(getString(R.string.fund_home_purchase_fund_limit, FormatUtils.formatMoney(maxPurchaseAmount)));
        String hintText = getString(R.string.fund_home_purchase_fund_iuput_amt, FormatUtils.formatMoney(minPurchaseAmount));
        amountInput.setHint(hintText);
    }

    /**
     * 最大购买金额
     */
    private double maxPurchaseAmount;
    /**
     * 最小购买金额
     */
    private double minPurchaseAmount;

    /**
     * Origin flag from the intent, passed unchanged to FundFailActivity, PurchaseLimitActivity and
     * FundSuccessActivity.
     */
    int fromFlag;
    /**
     * 当前是否正在申购
     */
    boolean purchasing;

    /**
     * 交易密码键盘
     */
    private PasswordKeyboard verifyHelper;
    /**
     * 当前选择的付款方式
     */
    TextView payMethodView;
    /**
     * Made focusable again each time a purchase response arrives.
     */
    Button purchaseButton;
    /**
     * 手续费
     */
    TextView rateView;
    /**
     * 实际购买费率
     */
    TextView buyRateView;
    /**
     * 基金名
     */
    TextView fundNameView;
    /**
     * 交易限额
     */
    TextView fundLimitView;

    /**
     * Its text is read both for the fee preview and, at submit time, as the amount string sent
     * with the purchase.
     */
    XNInputRelativeLayout amountInput;
    /**
     * 手续费父布局
     */
    LinearLayout rateLayout;
    /**
     * 购买费率父布局
     */
    LinearLayout buyRateLayout;
    /**
     * 按钮偏移布局
     */
    LinearLayout offsetLayout;

    /**
     * VerifyCallback creates a new instance for each completed password, and
     * proccessPurchaseResponse dismisses it.
     */
    LoadingHelper loadingDialog;


    /**
     * Used when no amount is typed: the first tier's execution rate, with its discount text if
     * any, plus the default fee text. With no tiers, both fee rows are hidden.
     */
    private void updateDefaultRate() {
        //没有默认的费率,那么就隐藏掉
        if (prePurchaseModel.list_cost22 == null || prePurchaseModel.list_cost22.isEmpty()) {
            rateLayout.setVisibility(View.GONE);
            buyRateLayout.setVisibility(View.GONE);
        } else {
            FundPrePurchaseModel.ListCost costItem = prePurchaseModel.list_cost22.get(0);
            if (TextUtils.isEmpty(costItem.discountrate)) {
                buyRateView.setText(FormatUtils.formatMoney(costItem.executionrate) + "%");
            } else {
                buyRateView.setText(getString(R.string.fund_home_purchase_fund_iuput_discount, FormatUtils.formatMoney(costItem.executionrate) + "%", costItem.discountrate));
            }
            rateView.setText(getString(R.string.fund_home_purchase_fund_rate_defvalue));
        }
    }


    @Override
    public void onPostResume() {
        // The NBS trace hooks run before the super calls in these lifecycle methods, and in
        // onClick they wrap the handler between enter and exit.
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //收起键盘
        hideKeyboardDelayed();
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

    /**
     * Opens the screen for result, so the caller's requestCode receives RESULT_OK after a purchase
     * that reaches the success screen and returns OK.
     */
    public static void start(Activity activity, FundPurcharseItem fundPurcharseItem, int fromFlag, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FUND_ITEM, fundPurcharseItem);
        intent.putExtra(FundPurchaseActivity.EXTRA_FROM_FUND_TAG, fromFlag);
        intent.setClass(activity, FundPurchaseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both the rate-detail area and the purchase button use this activity as their listener,
        // which PurchaseViewCallback.onInit sets.
        if (v.getId() == R.id.fund_rate_click) {
            showRateDetail();
        } else if (v.getId() == R.id.btn_purchase) {
            validateAndPurchase();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds one dialog row per tier: the original rate struck through and the actual rate
     * highlighted, plus the amount range. Fixed-fee tiers are shown as whole yuan, so the int cast
     * shows 5.9 as 5元. Percentage tiers use formatted percents. With no tiers, the list stays
     * null.
     */
    public void showRateDetail() {
        List<FundPrePurchaseModel.ListCost> costList = prePurchaseModel.list_cost22;
        List<SpannedListItem> listItems = null;
        if (costList != null && !costList.isEmpty()) {
            listItems = new ArrayList<SpannedListItem>(costList.size());
            for (FundPrePurchaseModel.ListCost costItem : costList) {
                SpannedListItem listItem = new SpannedListItem();
                double downAmount = costItem.downamount;
                double upAmount = costItem.upamount;
                double ratevalue = costItem.ratevalue;
                double executionrate = costItem.executionrate;
                if (TextFormatter.isFlagOne(costItem.rate_type)) {
                    //固定金额
                    listItem.titleSpan = TextFormatter.strikeThrough(String.valueOf((int) ratevalue) + "元");
                    listItem.subtitleSpan = TextFormatter.highlightText(String.valueOf((int) executionrate) + "元");
                } else {
                    //百分比
                    listItem.titleSpan = TextFormatter.strikeThrough(FormatUtils.formatMoney(ratevalue) + "%");
                    listItem.subtitleSpan = TextFormatter.highlightText(FormatUtils.formatMoney(executionrate) + "%");
                }
                listItem.text = TextFormatter.formatPurchaseRange(downAmount, upAmount);
                listItems.add(listItem);
            }
        }

        showRateDialog(listItems);
    }


    private void showRateDialog(List<SpannedListItem> listItems) {
        // Null means there are no tiers; it is replaced with an empty list so the adapter and the
        // row count still work.
        if (listItems == null) {
            listItems = Collections.emptyList();
        }
        InfoListAdapter adapter = new InfoListAdapter(this, listItems, R.layout.fund_dialog_list_view_purchase_item);
        DialogOptions builder = new DialogOptions()
                .setActivity(this)
                .setContentView(DialogFactory.createListView(this, adapter, listItems.size(), R.layout.fund_dialog_list_view_purchase_header))
                .setMsgGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setButton1Text(getString(R.string.common_kown))
                .setCancelable(false)
                .setListener1(new NoOpDialogCallback(this));
        DialogFactory.createDialog(builder);
        // The click is recorded each time the dialog is shown.
        ClickStatistics.recordClick("30033");
    }

    /**
     * Checks run in this order: empty text, minimum, maximum, network, login, duplicate guard.
     * Text that cannot be parsed leaves amountVal at 0 and fails the minimum check whenever the
     * minimum is positive. For example, with a minimum of 1000, an input of "500" shows the tip2
     * toast.
     */
    public void validateAndPurchase() {
        //检查输入合法性
        String intputText = amountInput.getInputValue();
        if (TextUtils.isEmpty(intputText)) {
            ToastUtils.showToast(getString(R.string.fund_home_purchase_fund_iuput_amt_tip1), mActivity);
            return;
        }
        double amountVal = 0;
        try {
            amountVal = Double.parseDouble(intputText);
        } catch (Exception e) {
        }

        if (amountVal < minPurchaseAmount) {
            ToastUtils.showToast(getString(R.string.fund_home_purchase_fund_iuput_amt_tip2, FormatUtils.formatMoney(minPurchaseAmount)), mActivity);
            return;
        }

        if (amountVal > maxPurchaseAmount) {
            ToastUtils.showToast(getString(R.string.fund_home_purchase_fund_iuput_amt_tip3), mActivity);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.err_net_tip), mActivity);
            return;

        }

        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(mActivity);
            return;
        }
        // purchasing stays true while the password keyboard is open and is cleared by
        // VerifyCallback.onCancel or by PurchaseRequestRunnable, so a second tap meanwhile is
        // ignored.
        if (purchasing || isFinishing()) {
            return;//防止重复提交
        }
        purchasing = true;
        ClickStatistics.recordClick("30032");
        //显示交易密码键盘
        submitPurchase();
    }

    /**
     * A new password keyboard is created for each attempt, and its callback is attached after it
     * is shown.
     */
    private void submitPurchase() {
        hideKeyboardDelayed();
        verifyHelper = PasswordKeyboard.newInstance();
        verifyHelper.show(this, 5, 6);
        verifyHelper.showKeyboard();
        verifyHelper.setCallback(new VerifyCallback(this));
    }

    /**
     * Posted through HandlerUtils rather than run at once; KeyboardStateListener calls
     * HandlerUtils.removeAllCallbacks, so a keyboard state change can drop a pending hide.
     */
    private void hideKeyboardDelayed() {
        HandlerUtils.postDelayed(new HideKeyboardRunnable(this), 50L);
    }

    public NBSTraceUnit _nbs_trace;

}
