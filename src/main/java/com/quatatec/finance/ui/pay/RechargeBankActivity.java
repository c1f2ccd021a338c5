/*
 * Runs the recharge screen, where the user picks a target account, chooses WeChat or bank payment,
 * enters an amount and submits it. requestBankList asks the server for recharge info.
 * processCheckBankResponse stores that info, rebuilds one row per account in accountListLayout and
 * binds the selected account's card details. submitNextStep checks binding and card status, then
 * calls validateAmount and submitRecharge, which sends either a WeChat prepay-order request or an
 * apply-recharge request. Replies arrive as EventBus events handled on the main thread. The
 * submitting flag blocks repeat submissions until a reply arrives, and bankLimit is written when a
 * card is bound and read by validateAmount.
 */
package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.ApplyRechargeResponse;
import com.quatatec.finance.core.api.model.BankInfo;
import com.quatatec.finance.core.api.model.RechargeWithdrawInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.WXPayPrepayOrder;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.pay.ApplyRechargeEvent;
import com.quatatec.finance.core.event.response.pay.RechargeWithdrawInfoEvent;
import com.quatatec.finance.core.event.response.pay.WXPayResultEvent;
import com.quatatec.finance.core.event.response.pay.WXPrepayOrderEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.support.WXPayHelper;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.pay.auth.PayAuthActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值页面：选择充值账户和支付方式后提交充值
 */
@NBSInstrumented
public class RechargeBankActivity extends BaseActivity implements TraceFieldInterface {
    private static final int ACCOUNT_LIMIT_TYPE = 3;

    /**
     * Default account type: the initial value of both selectedAccountType and rechargeAccountType,
     * and the only type whose row addAccountItem inserts at index 0.
     */
    private static final String XN_ACCOUNT_TYPE = "XN";

    private static final boolean ALLOW_FLAG = true;
    /**
     * Values stored in payType: submitRecharge sets it from the WeChat checkbox, and
     * updateAccountViews reads it to decide which checkbox to tick.
     */
    public static final int PAY_TYPE_WECHAT = 0;
    public static final int PAY_TYPE_BANK = 1;

    /**
     * Intent extra key written by startPayActivityWithType.
     */
    private static final String EXTRA_ACCOUNT_TYPE = "accountType";

    private static final int SELECT_BANK_FLAG = 1;
    private static final int SELECT_AUTH_FLAG = 2;

    /**
     * Read by updateAccountViews to check that the WeChat app is installed, and by
     * processPrePayOrederResponse to send the prepay order, so it must be set before either runs.
     */
    WXPayHelper wxPayHelper;

    /**
     * Built lazily on the first showInvalidDialog call and reshown with show() after that, so its
     * buttons and listener are fixed at first creation.
     */
    Dialog invalidDialog;
    /**
     * One entry per rechargeable account, replaced on each successful recharge-info reply; while
     * it is null or empty, findBankInfo returns null.
     */
    private List<BankInfo> bankCardList;
    /**
     * Its bankCardStatus map, from account type to status, is the only input to isBankCardBound
     * and isCardStatusEnabled.
     */
    private RechargeWithdrawInfo rechargeInfo;
    /**
     * Fallback returned by getSelectedBank when no row checkbox is checked; re-resolved from
     * selectedAccountType after each successful list reply.
     */
    private BankInfo defaultBank;
    /**
     * Set in submitRecharge just before a request goes out and cleared at the start of both reply
     * handlers, so taps in between return at once.
     */
    private boolean submitting;
    /**
     * Set by processConfig only for events tagged for this page; while it is null every tip method
     * leaves its view untouched.
     */
    private XNAppTipConfigBean tipConfig;
    public NBSTraceUnit traceUnit;

    /**
     * Starts this page for a result with no extras, so the default XN account stays selected.
     */
    public static void startPayActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RechargeBankActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startPayActivity, but also puts the account string in the intent under the
     * accountType extra.
     */
    public static void startPayActivityWithType(Activity activity,
            String account, int requestCode) {
        Intent intent = new Intent(activity, RechargeBankActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, account);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPayFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(),
                RechargeBankActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Simple class name, matched against each tip config event in processConfig.
     */
    final String className = getClass().getSimpleName();

    /**
     * Single-payment cap for bank payment, compared against the amount parsed as a long. 0 means
     * no known cap, and validateAmount then uses 9999999. It is written by bindBankInfo from the
     * server limit or by getBankLimitTip's table.
     */
    private int bankLimit = 0;

    // 支付方式
    int payType = PAY_TYPE_BANK;

    private final int REQUEST_CODE_ADD_BANK = 101;

    boolean enabled = true;

    /**
     * Gate in submitRecharge: while it is false, a submit sends the user to authentication instead
     * of sending a request. It becomes true when the selected account's status is 1 and false on
     * the unbound reply codes.
     */
    private boolean cardBound = false;

    /**
     * The account whose row starts out checked when the list is rendered, and the key used to pick
     * defaultBank.
     */
    String selectedAccountType = XN_ACCOUNT_TYPE;

    /**
     * Only read in submitNextStep, to decide whether the depository dialog may block the submit.
     */
    String rechargeAccountType = XN_ACCOUNT_TYPE;

    /**
     * Modal progress dialog shown while a submit request is in flight and dismissed first thing in
     * both reply handlers.
     */
    LoadingHelper loadingHelper;

    /**
     * Hands the base activity the RechargeViewCallback built for this page.
     */
    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Returns false, so the page opens without a login; submitRecharge checks login itself and
     * starts LoginActivity with request code 110.
     */
    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    private Handler handler = new Handler();

    // ui::views
    XNInputRelativeLayout amountInput;
    TextView rechargeTip;
    CheckBox wechatCheck;
    CheckBox bankCheck;
    RelativeLayout wechatItem;
    RelativeLayout bankItem;
    ImageView bankIcon;
    TextView wechatRealName;
    TextView bankNameText;
    TextView bankNoText;
    TextView limitText;
    View rechargeLine;
    LinearLayout accountListLayout;
    View selectAccountView;
    View selectAccountLine;

    Context context;

    /**
     * Resolves every view field from the given root and wires the next-step button. Every other
     * method that touches these fields assumes this has already run.
     */
    void bindViews(View view) {
        // 输入
        amountInput = (XNInputRelativeLayout) view
                .findViewById(R.id.rl_recharge_amount);
        // 充值提示        
        rechargeTip = (TextView) view.findViewById(R.id.recharge_tip);
        // 微信选中框
        wechatCheck = (CheckBox) view.findViewById(R.id.item_wechat_check);
        // 银行卡选中框
        bankCheck = (CheckBox) view.findViewById(R.id.item_bank_check);
        // 微信充值项目容器
        wechatItem = (RelativeLayout) view.findViewById(R.id.item_recharge_wechat);
        // 银行卡充值项目容器
        bankItem = (RelativeLayout) view.findViewById(R.id.item_recharge_bank);
        // 银行卡图标
        bankIcon = (ImageView) view.findViewById(R.id.item_bank_icon);
        // 用户支付时的真实名称
        wechatRealName = (TextView) view.findViewById(R.id.item_wechat_realname);
        // 支付银行的名称
        bankNameText = (TextView) view.findViewById(R.id.item_bank_bankname);
        // 支付的银行卡尾号
        bankNoText = (TextView) view.findViewById(R.id.item_bank_bankno);
        // 该银行支付的的限额信息
        limitText = (TextView) view.findViewById(R.id.item_bank_limit);
        // 分割线
        rechargeLine = view.findViewById(R.id.item_recharge_line);

        // Holds one row per account; getSelectedBank reads each child's tag and checkbox to find
        // the chosen account.
        accountListLayout = (LinearLayout) view
                .findViewById(R.id.ll_account_list);
        selectAccountView = view.findViewById(R.id.tv_select_account);
        selectAccountLine = view.findViewById(R.id.select_account_line_view);
        
        // 下一步
        view.findViewById(R.id.nextstep_btn).setOnClickListener(new RechargeRefreshClickListener(this));
    }

    /**
     * Shows xnAccountTips2 rendered as HTML and makes the view visible. With no config or an empty
     * tip, the view keeps its current visibility and text.
     */
    private void showXnTips(TextView tipTextView) {
        if (tipConfig != null) {
            String tip = tipConfig.xnAccountTips2;
            if (!TextUtils.isEmpty(tip)) {
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText(Html.fromHtml(tip));
            }
        }
    }

    /**
     * Picks the tip source by account type; types other than XN and EXCHANGE get no tip.
     */
    void showAccountTips(TextView tipTextView, String selectedAccountType) {
        if (XN_ACCOUNT_TYPE.equals(selectedAccountType)) {
            showXnTips(tipTextView);
        } else if ("EXCHANGE".equals(selectedAccountType)) {
            showExchangeTips(tipTextView);
        }
    }

    IBaseViewCallback viewCallback = new RechargeViewCallback(this);

    /**
     * Sets cardBound from the account's status, then updates the checkbox and card-detail
     * visibility and fills in the card details. isBankCardBound and isCardStatusEnabled apply the
     * same status-1 test, so an unbound account always leaves cardBound false.
     */
    void bindSelectedBank(BankInfo bankInfo) {
        boolean isBound = isBankCardBound(bankInfo.accountType);
        if (isBound != true) {
            boolean enabled = isCardStatusEnabled(bankInfo.accountType);
            if (!enabled) {
                // 状态存在且可用时不改为false
                cardBound = false;
            }
        } else {
            cardBound = true;
        }

        updateAccountViews(bankInfo.ifWeixinAvailable, isBound);
        bindBankInfo(bankInfo, isBound);
    }

    /**
     * Inflates one account row and tags it with its account type. The label shows the type text
     * and the formatted balance, and the box is checked when the type equals selectedAccountType.
     * Only that checked row gets a tip.
     */
    private void addAccountItem(BankInfo bankInfoObj, double amount) {
        View item = LayoutInflater.from(this).inflate(
                R.layout.layout_account_select, null);
        View rlItem = item.findViewById(R.id.rl_item);
        // Overrides the horizontal padding from a dimension resource and keeps the layout's own
        // top and bottom padding.
        int rlItemPadding = (int) getResources().getDimension(R.dimen.ui_28);
        rlItem.setPadding(rlItemPadding, rlItem.getPaddingTop(),
                rlItemPadding, rlItem.getPaddingBottom());

        // The tag is the lookup key: getSelectedBank calls toString on it and passes the result to
        // findBankInfo, so it must match a bankCardList accountType.
        item.setTag(bankInfoObj.accountType);
        TextView name = (TextView) item.findViewById(R.id.tv_name);
        CheckBox cb = (CheckBox) item.findViewById(R.id.cb_select);

        name.setText(getString(R.string.account_type_money,
                bankInfoObj.accountTypeText,
                FormatUtils.formatCurrency(true, amount)));
        cb.setChecked(selectedAccountType.equals(bankInfoObj.accountType));

        if (selectedAccountType.equals(bankInfoObj.accountType)) {
            TextView tipTextView = (TextView) item
                    .findViewById(R.id.tv_account_tip);
            showAccountTips(tipTextView, selectedAccountType);
        }

        String accountType = bankInfoObj.accountType;
        item.setOnClickListener(new AccountSelectClickListener(this, accountType, bankInfoObj));
        //保证新手宝排在第一个
        if (XN_ACCOUNT_TYPE.equals(bankInfoObj.accountType)) {
            // Index 0 puts the XN row first wherever it sits in bankCardList; the other rows keep
            // their list order after it.
            accountListLayout.addView(item, 0);
        } else {
            accountListLayout.addView(item);
        }
    }

    /**
     * For an unbound account it only swaps in the generic bank icon and label. For a bound one it
     * loads the bank image, holder name, masked card number and limit text.
     */
    private void bindBankInfo(final BankInfo item, boolean isBankCardBound) {
        if (isBankCardBound != true) {
            showBankCardPay();
        } else {
            ImageLoader.getInstance().displayImage(item.bankImg,
                    bankIcon, bankImageOptions);
            // 显示银行的名称
            bankNameText.setText(item.bankTypeName);

            wechatRealName
            .setText("持卡人: "
                    + (TextUtils.isEmpty(item.realName) ? ""
                            : item.realName));

            // 显示银行卡号，只保留前4位和后4位
            String bankCardNo = item.bankCardNo;
            StringBuffer bankNo = new StringBuffer();
            // Example: a 16-digit number keeps its first 4 and last 4 digits, with 16 - 8 = 8
            // stars between them.
            int starCount = bankCardNo.length() - 8;
            bankNo.append(bankCardNo.substring(0, 4));
            for (int j = 0; j < starCount; j++) {
                bankNo.append("*");
            }
            bankNo.append(bankCardNo.substring(bankCardNo.length() - 4,
                    bankCardNo.length()));
            bankNoText.setText(bankNo);
            String limitTip = null;
            // A non-empty server limitTip wins. singleLimits is converted through its string form
            // and truncated to int for bankLimit, so 50000.0 becomes 50000. If the conversion
            // throws, limitTip stays null and the local table below is used instead.
            if (item.limitTip != null && !item.limitTip.equals("")) {
                try {
                    String value = String.valueOf(item.singleLimits);
                    double singleLimits = Double.valueOf(value);
                    bankLimit = (int) singleLimits;
                    limitTip = item.limitTip;
                } catch (Exception e) {
                }
            }

            // getBankLimitTip also overwrites bankLimit for known bank codes. For any other code
            // it returns null, leaves bankLimit as it was, and the limit text is cleared.
            if (limitTip == null)
                limitTip = getBankLimitTip(item.bankType);
            limitText.setText(limitTip == null ? "" : limitTip);
        }
    }

    /**
     * Sends the WeChat prepay-order request for this amount; the reply arrives as a
     * WXPrepayOrderEvent in processPrePayOrederResponse.
     */
    private void requestBankPayOrder(String amount) {
        PaymentRequests.requestWxPrepayOrder(amount, new ResponseEventDispatcher(
                new WXPrepayOrderEvent()));
    }

    /**
     * Last gate before a request goes out. It returns early while a request is in flight, without
     * a network, or without a login. Without a bound card it opens authentication and sends
     * nothing: through a dialog for WeChat, or PayAuthActivity with request code 1000 for bank.
     */
    private void submitRecharge(String amount, BankInfo bankInfo) {
        if (submitting)
            return;

        if (!NetworkUtils.isNetworkAvailable(RechargeBankActivity.this)) {
            ActivityToast.show(mActivity,
                    getString(R.string.err_net_tip)).display();
            return;
        }

        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(RechargeBankActivity.this, 110);
            return;
        }

        if (!cardBound) {
            if (wechatCheck.isChecked()) {
                payType = PAY_TYPE_WECHAT;
                showAuthDialog(getResources().getString(
                        R.string.auth_pay_wechat_auth_bank));
            } else {
                payType = PAY_TYPE_BANK;
                PayAuthActivity.startForResultWithTypeAndAccount(mActivity, 1,
                        bankInfo.accountType, 1000);
            }
            return;
        }
        // Set before the request so repeated taps return early until a reply handler clears it.
        submitting = true;
        if (wechatCheck.isChecked()) {
            payType = PAY_TYPE_WECHAT;
            loadingHelper.showDialog(this, false,
                    getString(R.string.loading_comit));
            requestBankPayOrder(amount);
        } else {
            payType = PAY_TYPE_BANK;
            loadingHelper.showDialog(this, false,
                    getString(R.string.loading_comit));
            // Asks the server to apply the recharge for the chosen account. The reply, handled in
            // processVerfyCodeResponse, carries the token for the code-entry step.
            PaymentRequests.requestApplyRecharge(amount,
                    bankInfo.accountType, new ResponseEventDispatcher(
                            new ApplyRechargeEvent()));
        }

    }

    /**
     * Masks the selected card number with the same 4-stars-4 scheme as bindBankInfo and fills a
     * missing limit tip from the table. Both values are written back into that BankInfo object,
     * which is the same entry held in bankCardList, before RechargeCommitActivity is started with
     * the token and amount.
     */
    private void goToVerifyCode(String token, boolean supportVoice, String amount) {
        BankInfo bankInfo = getSelectedBank();
        String bankCardNo = bankInfo.bankCardNo;
        StringBuffer bankNo = new StringBuffer();
        int starCount = bankCardNo.length() - 8;
        bankNo.append(bankCardNo.substring(0, 4));
        for (int j = 0; j < starCount; j++) {
            bankNo.append("*");
        }
        bankNo.append(bankCardNo.substring(bankCardNo.length() - 4,
                bankCardNo.length()));
        String limitTip = bankInfo.limitTip;
        if (TextUtils.isEmpty(limitTip))
            limitTip = getBankLimitTip(bankInfo.bankType);

        bankInfo.bankCardNo = bankNo.toString();
        bankInfo.limitTip = limitTip;
        RechargeCommitActivity.start(this, token, supportVoice,
                Double.valueOf(amount), REQUEST_CODE_ADD_BANK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        // REQUEST_CODE_ADD_BANK is the quick-pay flow started in goToVerifyCode. Its success
        // closes this page with RESULT_OK.
        if (requestCode == REQUEST_CODE_ADD_BANK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 1000) {
            getBaseViewContainer().showLoading();
            requestBankList();
        }
    }

    /**
     * With WeChat allowed and its app installed, payType decides which box is checked; otherwise
     * the bank box is forced on. The holder name, card number and limit rows show only for a bound
     * card.
     */
    private void updateAccountViews(boolean isWechatPay, boolean isBankCardBound) {
        rechargeTip.setText(getString(R.string.recharge_tip));
        if (isWechatPay && wxPayHelper.isWXAppInstalled()) {
            wechatItem.setVisibility(View.GONE);
            rechargeLine.setVisibility(View.VISIBLE);

            if (payType == PAY_TYPE_WECHAT) {
                bankCheck.setChecked(false);
                wechatCheck.setChecked(true);
            } else {
                bankCheck.setChecked(true);
                wechatCheck.setChecked(false);
            }
        } else {
            bankCheck.setChecked(true);
            wechatCheck.setChecked(false);
            wechatItem.setVisibility(View.GONE);
            rechargeLine.setVisibility(View.GONE);
        }

        wechatRealName.setVisibility(isBankCardBound? View.VISIBLE : View.GONE);

        bankNoText.setVisibility(isBankCardBound? View.VISIBLE : View.GONE);

        limitText.setVisibility(isBankCardBound? View.VISIBLE : View.GONE);
    }

    /**
     * Linear search that returns the first entry whose accountType equals the argument. It returns
     * null for a missing or empty list or when nothing matches.
     */
    private BankInfo findBankInfo(String selectedAccountType) {
        if (bankCardList == null || bankCardList.isEmpty()) {
            return null;
        }

        for (int i = 0; i < bankCardList.size(); i++) {
            BankInfo bankInfo = bankCardList.get(i);
            if (bankInfo.accountType.equals(selectedAccountType)) {
                return bankInfo;
            }
        }

        return null;
    }

    /**
     * Starts the recharge-info request; the reply is a RechargeWithdrawInfoEvent handled by
     * processCheckBankResponse.
     */
    final void requestBankList() {
        PaymentRequests.requestRechargeWithdrawInfo(new ResponseEventDispatcher(
                new RechargeWithdrawInfoEvent()), AccountUrls.rechargeStep1Url);
    }

    /**
     * Shared by every bank icon load: the default bank drawable shows while loading, on failure
     * and for an empty URL, and images are cached in memory and on disk.
     */
    private static DisplayImageOptions bankImageOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true).showImageOnFail(R.drawable.bank).showImageForEmptyUri(R.drawable.bank)
    .showImageOnLoading(R.drawable.bank).cacheOnDisk(true).build();

    /**
     * Same as showXnTips but uses fsAccountTips, set as plain text rather than HTML.
     */
    private void showExchangeTips(TextView txtTips) {
        if (tipConfig != null) {
            String tip = tipConfig.fsAccountTips;
            if (!TextUtils.isEmpty(tip)) {
                txtTips.setVisibility(View.VISIBLE);
                txtTips.setText(tip);
            }
        }
    }

    /**
     * Rebuilds the account rows from bankCardList, pairing each known type with its balance from
     * the cached user info; entries of any other type get no row. Requires bankCardList and the
     * cached user info to be non-null.
     */
    private void renderAccountList() {

        accountListLayout.removeAllViews();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();

        for (int i = 0; i < bankCardList.size(); i++) {
            BankInfo bankInfo = bankCardList.get(i);
            if (XN_ACCOUNT_TYPE.equals(bankInfo.accountType)) {
                addAccountItem(bankInfo, userInfo.xnProductBalance);
            } else if ("EXCHANGE".equals(bankInfo.accountType)) {
                addAccountItem(bankInfo, userInfo.exchangeBalance);
            } else if ("NEO_DEPOSIT".equals(bankInfo.accountType)) {
                addAccountItem(bankInfo, userInfo.depositBalance);
            }
        }
    }

    /**
     * True only when bankCardStatus holds this type with value 1; a missing map, an empty map or a
     * missing key counts as unbound. It reads rechargeInfo, so it needs a successful list reply
     * first.
     */
    private boolean isBankCardBound(String accountType) {

        if (rechargeInfo.bankCardStatus == null
                || rechargeInfo.bankCardStatus.isEmpty()
                || !rechargeInfo.bankCardStatus.containsKey(accountType)) {
            return false;
        }

        int status = rechargeInfo.bankCardStatus.get(accountType);
        return 1 == status ? true : false;

    }

    /**
     * Returns the bank of the first checked row, or defaultBank when no row is checked. The result
     * is null if the checked type is not in bankCardList.
     */
    final BankInfo getSelectedBank() {
        int childCount = accountListLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = accountListLayout.getChildAt(i);
            Object tagObj = child.getTag();
            String accountType = tagObj.toString();

            CheckBox cb = (CheckBox) child.findViewById(R.id.cb_select);
            boolean checked = cb.isChecked();
            if (checked) {
                return findBankInfo(accountType);
            }
        }

        return defaultBank;

    }

    /**
     * Applies the same status-1 test as isBankCardBound, with the same missing-map and missing-key
     * handling.
     */
    private boolean isCardStatusEnabled(String accountType) {
        if (rechargeInfo.bankCardStatus == null
                || rechargeInfo.bankCardStatus.isEmpty()
                || !rechargeInfo.bankCardStatus.containsKey(accountType)) {
            return false;
        }

        int status = rechargeInfo.bankCardStatus.get(accountType);
        if (1 == status) {
            return true;
        }

        return false;
    }

    /**
     * Clears the dialog and submitting first so every path leaves the page usable. An empty
     * message from ErrorMessageUtils is taken as success, and the response data goes to the pay
     * helper as a prepay order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPrePayOrederResponse(WXPrepayOrderEvent event) {
        loadingHelper.dismissDialog();
        int state = event.state;
        Object result = event.result;
        submitting = false;

        String failewdTip = ErrorMessageUtils.getErrorMessage(
                RechargeBankActivity.this, state, result);
        if (!TextUtils.isEmpty(failewdTip)) {
            ActivityToast.show(mActivity, failewdTip).display();
        } else {
            Response resp = (Response) result;
            WXPayPrepayOrder payRequest = (WXPayPrepayOrder) resp.data;
            wxPayHelper.sendPayRequest(payRequest);
        }
    }

    /**
     * Any WXPayResultEvent closes the page with RESULT_OK; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)    
    public void proccessWXPayResult(WXPayResultEvent event) {
        // 微信支付成功后：刷新用户数据+关闭自己
        refreshUserInfo();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Stores the cached user info again through setUserInfo; with no cached info it does nothing.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            AccountManager.getInstance().setUserInfo(userInfo);
        }
    }

    /**
     * Checks run in this order. A transport failure or missing body shows the error view, and a
     * null code shows a generic error. After that, specific codes are handled before the success
     * branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processCheckBankResponse(RechargeWithdrawInfoEvent event) {
        int state = event.state;
        Object result = event.result;
        if (state != 200
                || result == null) {
            String failewdTip = ErrorMessageUtils.getNetworkErrorTip(
                    RechargeBankActivity.this, state);
            getBaseViewContainer().showError(failewdTip);
            return;
        }
        Response resp = (Response) result;
        if (resp.code == null) {
            getBaseViewContainer().showError(getString(R.string.common_unknow_error));
            return;
        }
        String code = resp.code;
        // Code MF9999 closes the page without a message.
        if (code.equals("MF9999")) {
            finish();
            return;
        }

        // MB1031 shows a tip dialog whose only button has id 3, which finishes the page through
        // ButtonClickListener's default case.
        if (code.equals("MB1031")) {
            showTipDialog(getResources().getString(R.string.tip_more_bank));
            getBaseViewContainer().showContent();
            return;
        }

        if (code.equals("MF9998")) {
            getBaseViewContainer().showContent();
            return;
        }

        // These three codes mark the card as unbound and force bank-only views with the card rows
        // hidden.
        if (code.equals("MB1003") || code.equals("MB1030")
                || code.equals("MB1032")) {
            cardBound = false;
            updateAccountViews(false, false);
            getBaseViewContainer().showContent();            
            return;
        }

        // The order matters: rechargeInfo must be stored before bindSelectedBank reads it, and the
        // rows must exist before getSelectedBank is called later. defaultBank is re-resolved from
        // selectedAccountType on every reply.
        if (resp.isSuccess() && resp.data != null) {
            rechargeInfo = ((RechargeWithdrawInfo) resp.data);
            bankCardList = ((RechargeWithdrawInfo) resp.data).bankCardList;
            renderAccountList();
            defaultBank = findBankInfo(selectedAccountType);
            bindSelectedBank(defaultBank);
            getBaseViewContainer().showContent();
        } else {
            // On failure the same message is both toasted and shown in the error view, with a
            // generic text when the server sent none.
            String message = TextUtils.isEmpty(resp.message) ? getString(R.string.common_unknow_error)
                    : resp.message;
            ActivityToast.show(mActivity,message).display();                
            getBaseViewContainer()
            .showError(TextUtils.isEmpty(resp.message) ? getString(R.string.common_unknow_error)
                    : resp.message);                
        }
    }

    /**
     * Button ids 0 and 1 go to RechargeDialogClickListener2, and tapping outside closes the
     * dialog.
     */
    private void showInvalidDialog() {
        if (invalidDialog == null) {
            DialogHelper.Builder builder = new DialogHelper.Builder();
            builder.setCloseOnTouchOutside(true);
            builder.setMsg(getString(R.string.quick_pay_invalid_dialog_message));
            builder.setBtn1(getString(R.string.common_cancel)).setBtnId1(0);
            builder.setBtn2(getString(R.string.anew_quick_pay_invalid))
            .setBtnId2(1);
            builder.setOnClickListener(new RechargeDialogClickListener2(this));
            invalidDialog = DialogHelper.showDialog(this, builder);
        } else {
            invalidDialog.show();
        }
    }

    /**
     * Builds a fresh dialog on each call. Its single button has id 3, so pressing it finishes the
     * page.
     */
    private void showTipDialog(String tipMessage) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setAutoDismiss(true).setBtnId1(3)
        .setBtn1(getString(R.string.common_kown))
        .setMsg(tipMessage)
        .setOnClickListener(new ButtonClickListener());
        DialogHelper.showDialog(this, builder);
    }

    private void showBankCardPay() {
        bankIcon.setImageResource(R.drawable.icon_bank);
        bankNameText.setText("银行卡支付");
    }

    /**
     * Button 1 only dismisses the dialog; button 2 starts authentication for the selected account.
     */
    private void showAuthDialog(String tipMessage) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setAutoDismiss(true).setBtnId1(1)
        .setBtn1(getString(R.string.common_cancel))
        .setBtnId2(2)
        .setBtn2(getString(R.string.common_auth)).setMsg(tipMessage)
        .setOnClickListener(new ButtonClickListener());
        DialogHelper.showDialog(this, builder);
    }

    /**
     * Shared by the tip and auth dialogs: 1 does nothing, 2 opens PayAuthActivity with request
     * code 1000, and any other id closes the page.
     */
    class ButtonClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case 1:
                break;
            case 2:
                // 认证
                BankInfo bankInfo = getSelectedBank();
                PayAuthActivity.startForResultWithTypeAndAccount(mActivity, 1,
                        bankInfo.accountType, 1000);
                break;
            default:
                finish();
                break;
            }
        }

    }

    /**
     * Returns true when the amount is valid. Limits
     * apply only to bank payment: bankLimit when it is non-zero, otherwise 9999999.
     */
    private boolean validateAmount(String amount) {
        boolean valid = true;
        if (StringUtils.isBlank(amount)) {
            ActivityToast.show(mActivity,
                    getString(R.string.input_rechargemoney_tip)).display();
            valid = false;
            return valid;
        }
        if (bankCheck.isChecked()) {
            if (bankLimit != 0) {
                // Example: with bankLimit 5000, 6000 is rejected and 5000 passes, because the test
                // is strictly greater-than.
                if (NumberParser.parseLong(amount) > bankLimit) {
                    String[] texts = new String[] { getString(R.string.tip_err_bank_amount) };
                    int[] colors = new int[] { getResources().getColor(
                            android.R.color.white) };
                    ActivityToast.showColored(mActivity, texts, colors, 1500)
                    .setGravity(Gravity.CENTER).display();
                    valid = false;
                    return valid;
                }
            } else {
                if ((NumberParser.parseLong(amount)) > 9999999) {
                    String[] texts = new String[] { getString(R.string.tip_more_bank_amount) };
                    int[] colors = new int[] { getResources().getColor(
                            android.R.color.white) };
                    ActivityToast.showColored(mActivity, texts, colors, 1500)
                    .setGravity(Gravity.CENTER).display();
                    valid = false;
                    return valid;
                }
            }
        }
        // The network check comes after the limit checks and uses the context field.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ActivityToast.show(mActivity,
                    getString(R.string.err_net_tip), 1500).display();
            valid = false;
            return valid;
        }
        return valid;
    }

    /**
     * Maps a bank code to a limit message and, as a side effect, sets bankLimit. Several codes
     * share one message resource and the same limit. Unknown codes return null and leave bankLimit
     * unchanged.
     */
    private String getBankLimitTip(String bankCode) {

        String limitTip = null;

        if (bankCode.equals("ICBC")) {
            // 工商银行
            bankLimit = 5000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount5);
        } else if (bankCode.equals("CEB")) {
            // 光大银行
            bankLimit = 5000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount3);
        } else if (bankCode.equals("CGB")) {
            // 广发银行
            bankLimit = 200000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount1);
        } else if (bankCode.equals("HXB")) {
            // 华夏银行
            bankLimit = 200000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount1);
        } else if (bankCode.equals("CCB")) {
            // 建设银行
            bankLimit = 200000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount1);
        } else if (bankCode.equals("CMBC")) {
            // 民生银行
            bankLimit = 5000;
            limitTip = this.getResources().getString(
                    R.string.tip_recharge_limit_amount3);
        } else if (bankCode.equals("ABC")) {
            // 农业银行
            bankLimit = 500000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount2);
        } else if (bankCode.equals("PAB")) {
            // 平安银行
            bankLimit = 200000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount1);
        } else if (bankCode.equals("SPDB")) {
            // 浦发银行
            bankLimit = 200000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount1);
        } else if (bankCode.equals("BOS")) {
            // 上海银行
            bankLimit = 5000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount6);
        } else if (bankCode.equals("CIB")) {
            // 兴业银行
            bankLimit = 200000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount1);
        } else if (bankCode.equals("CMB")) {
            // 招商银行
            bankLimit = 200000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount1);
        } else if (bankCode.equals("BOC")) {
            // 中国银行
            bankLimit = 10000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount4);
        } else if (bankCode.equals("COMM")) {
            // 交通
            bankLimit = 200000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount1);
        } else if (bankCode.equals("CITIC")) {
            // 中信银行
            bankLimit = 200000;
            limitTip = getResources().getString(
                    R.string.tip_recharge_limit_amount1);
        }
        return limitTip;

    }

    /**
     * Removed from AccountManager in onDestroy.
     */
    final AccountManager.UserInfoListener userInfoListener = new UserInfoRefreshListener(this);

    /**
     * Shows xnRechargeTips in a one-button dialog, with the HTML converted to plain text. Nothing
     * happens without a config or without text.
     */
    final void showRechargeTips() {
        if (tipConfig != null) {
            String tips = tipConfig.xnRechargeTips;
            if (!TextUtils.isEmpty(tips)) {
                new DialogHelper.Builder()
                .setBtn1(
                        context.getResources().getString(
                                R.string.i_know)).setBtnId1(0)
                                .setTitle(
                                        context.getResources()
                                        .getString(
                                                R.string.recharge_warning_title))
                                                .setMsgGravity(Gravity.CENTER)
                                                .setMsg(Html.fromHtml(tips).toString())
                                                .setAutoDismiss(true).show(context);
            }
        }
    }

    /**
     * State 2 and other non-200 states show different retry toasts, and a non-success body shows
     * its own message. On success, the token and voice flag go to goToVerifyCode together with the
     * amount read again from the input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processVerfyCodeResponse(ApplyRechargeEvent event) {
        loadingHelper.dismissDialog();
        submitting = false;
        int state = event.state;
        Object result = event.result;

        if (state == 2) {
            ActivityToast.show(mActivity,
                    getString(R.string.err_loading_retry_tip3)).display();
            return;
        }

        if (state != 200 || result == null) {
            ActivityToast.show(mActivity,
                    getString(R.string.err_loading_retry_tip2)).display();
            return;
        }

        Response resp = (Response) result;
        // 充值异常检测
        // 1.异常状态
        if (!resp.isSuccess()) {
            ActivityToast.show(mActivity,
                    TextUtils.isEmpty(resp.message) ? getString(R.string.common_unknow_error)
                            : resp.message)
                            .display();
            return;
        }
        goToVerifyCode(((ApplyRechargeResponse) resp.data).token,
                ((ApplyRechargeResponse) resp.data).supportVoice,
                amountInput.getInputValue());

    }

    /**
     * Checks in order: the depository dialog for XN, then that a bank is selected, then, for bank
     * payment only, binding, card validity and application status. Only after those are the amount
     * validated and the recharge submitted. Each check that opens a dialog or screen returns
     * without submitting.
     */
    protected void submitNextStep() {
        if (XN_ACCOUNT_TYPE.equals(rechargeAccountType)
                && DepositoryDialog.showIfNeeded(mActivity, "RECHARGE")) {
            return;
        }
        BankInfo checkedBankInfo = getSelectedBank();
        if (checkedBankInfo == null) {
            return;
        }
        if (bankCheck.isChecked()) {
            if (!isBankCardBound(checkedBankInfo.accountType)) {
                // An unbound account leaves this page entirely: startBankPay opens authentication
                // and finishes.
                startBankPay(checkedBankInfo.accountType);
                return;
            }

            // 快捷支付异常处理
            if (needsBindCard()) {
                showInvalidDialog();
                return;
            }

            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            if (userInfo != null) {
                UserInfo.UserBankInfo userBankInfo = userInfo
                        .getBankInfoByType(checkedBankInfo.accountType);
                if (userBankInfo != null) {
                    // Only cardStatus 5 lets bank payment go on; any other status on an existing
                    // record opens authentication. Missing user info, or no record for the type,
                    // skips this check.
                    boolean applyed = userBankInfo.cardStatus == 5;
                    if (!applyed) {
                        PayAuthActivity.startForResultWithTypeAndAccount(
                                mActivity, 1, checkedBankInfo.accountType,
                                1000);
                        return;
                    }
                }
            }
        }
        String amount = amountInput.getInputValue();
        if (!validateAmount(amount))
            return;
        // 提交充值
        submitRecharge(amount, checkedBankInfo);
        // Recorded after every call to submitRecharge, including calls that return early inside
        // it.
        ClickStatistics.recordClick("60007");

    }

    /**
     * Opens authentication with request code 1000, then finishes this page right away.
     */
    private void startBankPay(String accountType) {
        PayAuthActivity.startForResultWithTypeAndAccount(mActivity, 1,
                accountType, 1000);
        finish();
    }

    /**
     * True when user info exists and either has no record for the selected account or that
     * record's cardStatus is 7. Without cached user info it returns false.
     */
    final boolean needsBindCard() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            BankInfo bankInfo = getSelectedBank();
            UserInfo.UserBankInfo userBankInfo = userInfo
                    .getBankInfoByType(bankInfo.accountType);
            boolean invalid = userBankInfo == null
                    || userBankInfo.cardStatus == 7;
            return invalid;
        }
        return false;
    }

    /**
     * Records one click id per account type; any other type records nothing.
     */
    final void trackAccountSelect(String selectedAccountType) {
        if (XN_ACCOUNT_TYPE.equals(selectedAccountType)) {
            ClickStatistics.recordClick("60010");
        } else if ("EXCHANGE".equals(selectedAccountType)) {
            ClickStatistics.recordClick("60011");
        }
    }

    View.OnClickListener itemClickListener = new RechargeChannelClickListener(this);
    
    /**
     * The user info listener is removed after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(userInfoListener);
    }

    /**
     * This and the next three lifecycle overrides report to the performance-tracing agent before
     * calling super.
     */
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
     * Config events tagged for other pages are ignored. The last matching one replaces tipConfig
     * and affects only tips shown after that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        if (AppTipEvents.isTagMatch(className, config)) {
            tipConfig = config;
        }
    }
}
