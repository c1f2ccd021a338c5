/*
 * Collects the cardholder's name, ID number, bank card number and bank phone number, and checks
 * them. It then submits a pay-auth request for the account type given at launch. Server replies
 * arrive as event-bus events on the main thread. AuthPayInfoEvent prefills and locks fields,
 * AuthBanksEvent stores the supported bank list, CardEvent maps a card lookup onto that list, and
 * PayAuthEvent hands the returned authId to DepositAuthPayActivity. A RESULT_OK from that activity
 * finishes this screen. bankType and bankName hold the selected bank and gate the submit button
 * through updateSubmitButton, and authInProgress blocks a second submission until the reply
 * arrives.
 */
package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.AuthBanksBean;
import com.quatatec.finance.core.api.model.AuthPayInfo;
import com.quatatec.finance.core.api.model.PayAuthRequest;
import com.quatatec.finance.core.api.model.PayAuthResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.event.pay.AuthBanksEvent;
import com.quatatec.finance.core.http.event.pay.AuthPayInfoEvent;
import com.quatatec.finance.core.http.CardEvents.CardEvent;
import com.quatatec.finance.core.http.event.pay.PayAuthEvent;
import com.quatatec.finance.core.http.event.pay.UserInfoEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.user.account2.ModifyMobileActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 银行卡鉴权页面：填写持卡人信息并提交绑卡鉴权
 */
@NBSInstrumented
public class BankCardAuthActivity extends BaseActivity implements TraceFieldInterface, ActivityToast.ToastCallback{

    /**
     * Close modes passed under EXTRA_TYPE and kept in closeMode; start(Context, String) leaves the
     * mode at MODE_DEFAULT.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_NEW_CARD = 1;
    public static final int MODE_EXISTING_CARD = 2;
    public static final int MODE_EXCHANGE_CARD = 3;

    /**
     * 账户类型
     */
    private static final String EXTRA_ACCOUNT_TYPE = "accountType";
    /**
     * 启动类型
     */
    private static final String EXTRA_TYPE = "type";
    /**
     * 修改手机号码
     */
    private static final String EXTRA_RESULT = "result";
    /**
     * 选择银行
     */
    private static final String EXTRA_SELECT_BANK = "selectBank";

    /**
     * 无操作
     */
    private static final int STEP_NONE = 0;
    /**
     * 显示已选择的银行卡
     */
    private static final int STEP_SELECT = 1;
    /**
     * 不支持的银行，显示选择其他银行卡
     */
    private static final int STEP_UNSUPPORTED = 2;

    public static final int REQUEST_CODE_BASE = 1000;
    /**
     * Request code for ModifyMobileActivity, launched from the phone tip dialog; onActivityResult
     * uses it to refresh the phone field and user info.
     */
    private static final int REQUEST_CODE_PHONE = 102;

    /**
     * Used as the log tag and as the tag that app tip config beans must match before
     * processAgreementConfig applies them.
     */
    final static String TAG = BankCardAuthActivity.class.getSimpleName();

    /**
     * Created lazily by submitAuth as a non-cancelable LoadingDialog, reused for later submissions
     * and dismissed at the start of processAuth.
     */
    private ProgressDialog loadingDialog;

    /**
     * Unregistered from LocalBroadcastManager in onDestroy only when this field is non-null.
     */
    CloseReceiver closeReceiver;
    /**
     * Read from EXTRA_TYPE in onCreate, defaulting to MODE_DEFAULT; only finishWithResult consults
     * it.
     */
    int closeMode = MODE_DEFAULT;

    /**
     * Set from the tip config; the open-account link click does nothing while this is null or
     * empty.
     */
    String depositOpenInfoUrl;

    /**
     * Defaults to "XN" and is replaced in onCreate only by a non-empty extra; it is sent with
     * every request and drives isDepositAccount and findExchangeBankInfo.
     */
    String accountType = "XN";
    /**
     * Null makes isCardBlocked and isCardNeedReauth false and makes submitForm always validate the
     * typed card number.
     */
    UserInfo.UserBankInfo userBankInfo;

    // 当前选择的银行code
    private String bankType;
    // 当前选择的银行name
    private String bankName;

    /**
     * Null until an AuthBanksEvent delivers a non-empty list; processBankType treats null as an
     * unsupported bank, and both pickers receive whatever is held here.
     */
    private ArrayList<AuthBanksBean.AuthBank> bankList;
    // 是否处于请求状态
    private boolean authInProgress;

    /**
     * Agreement fields and authTip are set by applyAgreementConfig with null mapped to ""; authTip
     * is forwarded to DepositAuthPayActivity after a successful auth.
     */
    private String agreementUrl;
    private String agreementName;
    private String authTip;

    View bankInfoLayout;
    ImageView bankIconView;
    TextView bankNameText;
    TextView bankLimitText;
    View selectBankLayout;

    // 不支持的银行问题提示
    TextView notSupportBankText;

    // 转账提示文本
    TextView transferTipText;
    /**
     * Display options handed to ImageLoader when updateBankView shows the selected bank's icon.
     */
    DisplayImageOptions imageLoader;

    // 真实姓名输入框控件
    XNInputRelativeLayout nameInput;

    // 证件号码输入框控件
    XNInputRelativeLayout userCardNoInput;

    // 银行卡号输入框控件
    XNInputRelativeLayout bankCardNoInput;

    // 手机号码输入框控件
    XNInputRelativeLayout bankPhoneInput;

    /**
     * Enabled or disabled only through updateSubmitButton.
     */
    Button submitButton;

    /**
     * Every check change re-runs updateSubmitButton, and submitForm submits nothing while it is
     * unchecked.
     */
    CompoundButton agreementCheckBox;

    /**
     * Opens the phone tip dialog; fillUserInfo hides it for non-deposit accounts without bank
     * info.
     */
    View bankPhoneTipView;

    // 用户协议TextView
    TextView userAgreementText;

    /**
     * Shared by both bank picker entry points; the OK result carries the chosen AuthBank under
     * EXTRA_SELECT_BANK.
     */
    private final int REQUEST_SELECT_BANK = 100;
    /**
     * An OK result from DepositAuthPayActivity under this code finishes this screen with
     * RESULT_OK.
     */
    private final int REQUEST_AUTH_PAY = 101;

    /**
     * Finishes the screen through finishWithResult when a broadcast with
     * CLOSE_DEPOSIT_BANK_AUTH_ACTION arrives; any other action is ignored.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CLOSE_DEPOSIT_BANK_AUTH_ACTION.equals(action)) {
                finishWithResult();
            }
        }
    }

    public BankCardAuthActivity() {
    }

    private static final String CLOSE_DEPOSIT_BANK_AUTH_ACTION = "com.quatatec.finance.ACTION_COLSE_DEPOSIT_AUTH_PAY";

    /**
     * Hides all three bank views first so only the one matching the step shows. STEP_NONE and
     * STEP_UNSUPPORTED clear the selection through setBankType, which disables submit. STEP_SELECT
     * only fills and shows the bank row, so callers must call setBankType themselves and pass a
     * non-null selectBank. Example: a card lookup whose code is not in bankList while the card
     * field has text ends in STEP_UNSUPPORTED, showing the "choose another bank" layout with
     * bankType "".
     */
    void updateBankView(int step, AuthBanksBean.AuthBank selectBank) {
        bankInfoLayout.setVisibility(View.GONE);
        selectBankLayout.setVisibility(View.GONE);
        notSupportBankText.setVisibility(View.GONE);
        switch (step) {
            case STEP_NONE:
                setBankType("", "");
                break;
            case STEP_UNSUPPORTED:
                setBankType("", "");
                selectBankLayout.setVisibility(View.VISIBLE);
                break;
            case STEP_SELECT:
                ImageLoader.getInstance().displayImage(selectBank.bankImg, bankIconView, imageLoader);
                bankNameText.setText(selectBank.bankTypeName);
                bankLimitText.setText(selectBank.limitTip);
                bankInfoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Launches for a result, with type stored as the close mode; the caller gets RESULT_OK once
     * the auth flow or the close broadcast finishes this screen.
     */
    public static void start(Activity activity, String accountType, int type,
                             int requestCode) {
        Intent intent = new Intent(activity, BankCardAuthActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain launch with no result expected; closeMode stays MODE_DEFAULT.
     */
    public static void start(Context context, String accountType) {
        Intent intent = new Intent(context, BankCardAuthActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
        context.startActivity(intent);
    }

    /**
     * Must run on the inflated layout before any handler touches these fields. One clickListener
     * serves every clickable view and dispatches on the view id. inputTextWatcher on all four
     * inputs re-evaluates the submit button after each edit. The card number input also gets a
     * BankCardNoWatcher bound to this activity.
     */
    void bindViews(View view) {
        nameInput = (XNInputRelativeLayout) view.findViewById(R.id.input_name);
        userCardNoInput = (XNInputRelativeLayout) view.findViewById(R.id.input_user_card_no);
        bankCardNoInput = (XNInputRelativeLayout) view.findViewById(R.id.input_bank_card_no);
        bankPhoneInput = (XNInputRelativeLayout) view.findViewById(R.id.input_bank_phone_num);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        agreementCheckBox = (CompoundButton) view.findViewById(R.id.check_agreement);
        bankPhoneTipView = view.findViewById(R.id.image_bank_phone_num_tip);
        userAgreementText = (TextView) view.findViewById(R.id.tv_user_agreement);
        bankInfoLayout = view.findViewById(R.id.layout_bank_info);
        bankIconView = (ImageView) view.findViewById(R.id.iv_bank_icon);
        bankNameText = (TextView) view.findViewById(R.id.tv_bank_name);
        bankLimitText = (TextView) view.findViewById(R.id.tv_bank_limit);
        selectBankLayout = view.findViewById(R.id.layout_select_bank);
        notSupportBankText = (TextView) view.findViewById(R.id.tv_not_support_bank);
        transferTipText = (TextView) view.findViewById(R.id.tv_transfer_tip);
        userAgreementText.setOnClickListener(clickListener);
        bankInfoLayout.setOnClickListener(clickListener);
        bankPhoneTipView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        view.findViewById(R.id.tv_open_account_bank).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_support_bank).setOnClickListener(clickListener);
        agreementCheckBox.setOnCheckedChangeListener(checkedListener);
        nameInput.setMatchLine();
        userCardNoInput.setMatchLine();
        bankCardNoInput.setMatchLine();
        bankPhoneInput.setMatchLine();
        nameInput.getInputView().addTextChangedListener(inputTextWatcher);
        userCardNoInput.getInputView().addTextChangedListener(inputTextWatcher);
        bankCardNoInput.getInputView().addTextChangedListener(inputTextWatcher);
        bankPhoneInput.getInputView().addTextChangedListener(inputTextWatcher);
        bankCardNoInput.getInputView().addTextChangedListener(new BankCardNoWatcher(this));
    }

    /**
     * The phone field is editable only when the profile has no mobile. The exception is a
     * non-deposit account with no bank info, where it is always editable and the tip icon is
     * hidden. Example: an "XN" account whose profile holds a mobile shows that mobile locked.
     */
    private void fillUserInfo(UserInfo userInfo) {
        if (isDepositAccount()) {
            bankPhoneInput.setEnabled(TextUtils.isEmpty(userInfo.mobile));
            bankPhoneInput.setText(userInfo.mobile);
        } else {
            if (userBankInfo == null) {
                bankPhoneInput.setEnabled(true);
                bankPhoneTipView.setVisibility(View.GONE);
            } else {
                bankPhoneInput.setEnabled(TextUtils.isEmpty(userInfo.mobile));
            }
            bankPhoneInput.setText(userInfo.mobile);
        }
    }

    /**
     * Null config values become "", so openAgreement's emptiness checks stop it from opening a
     * page. The agreement label is always wrapped in 《》, giving "《》" when no name is configured.
     * The transfer tip keeps its previous text unless the new one is non-empty. The open-account
     * URL and service number are overwritten even with null.
     */
    private void applyAgreementConfig(XNAppTipConfigBean tipConfigBean) {
        agreementUrl = tipConfigBean.bankAgreementUrlV2 == null ? "" : tipConfigBean.bankAgreementUrlV2;
        agreementName = tipConfigBean.bankAgreementName == null ? "" : tipConfigBean.bankAgreementName;
        authTip = tipConfigBean.bankAuthTip == null ? "" : tipConfigBean.bankAuthTip;
        userAgreementText.setText("《" + agreementName + "》");
        if (!TextUtils.isEmpty(tipConfigBean.depositTips)) {
            transferTipText.setText(tipConfigBean.depositTips);
        }
        depositOpenInfoUrl = tipConfigBean.depositOpenInfoUrl;
        serviceCallNumber = tipConfigBean.serviceCall;
    }

    /**
     * An empty type returns without touching the view. Otherwise the first bankList entry with an
     * equal bankType is selected and shown. With no match, the selection and view stay as they
     * were. bankList must already be loaded when a non-empty type is passed.
     */
    private void selectBankByType(String bankType, String bankName) {
        if (TextUtils.isEmpty(bankType)) return;
        for (int i = 0; i < bankList.size(); i++) {
            AuthBanksBean.AuthBank authBank = bankList.get(i);
            if (bankType.equals(authBank.bankType)) {
                setBankType(bankType, bankName);
                updateBankView(STEP_SELECT, authBank);
                break;
            }
        }
    }

    /**
     * authInProgress drops repeat taps until processAuth clears it. The request combines the
     * stripped form values, the chosen bank, the logged-in user name and the account type.
     */
    private void submitAuth(String userName, String userCardNo,
                            String bankCardNo, String bankPhoneNum, String bankCardType,
                            String bankName) {
        if (authInProgress) return;
        authInProgress = true;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading_comit));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        PayAuthRequest payAuthRequest = new PayAuthRequest();
        payAuthRequest.bankType = bankCardType;
        payAuthRequest.bankName = bankName;
        payAuthRequest.cardMobile = bankPhoneNum;
        payAuthRequest.cardNo = bankCardNo;
        payAuthRequest.idNo = userCardNo;
        payAuthRequest.realName = userName;
        payAuthRequest.userName = AccountManager.getInstance().getUserName();
        payAuthRequest.accountType = accountType;
        // The request is attached to the dispatcher so processAuth can read it back from
        // event.data and forward it to the next screen.
        PaymentRequests.requestPayAuth(payAuthRequest, new ResponseEventDispatcher(new PayAuthEvent()).setData(payAuthRequest));
    }

    /**
     * Acts only when readOnly, which the caller passes as the blocked-card flag. Name and ID are
     * locked to the profile values. The card number and bank are prefilled only when bank info
     * exists. The card field stays editable only if the server sent no card number, and the bank
     * row stays clickable only if it sent no bank type.
     */
    private void fillAuthInfo(boolean readOnly, AuthPayInfo authPayInfo, UserInfo userInfo) {
        if (readOnly) {
            nameInput.setEnabled(false);
            nameInput.setText(userInfo.realName);
            userCardNoInput.setEnabled(false);
            userCardNoInput.setText(userInfo.idNo);
            if (userBankInfo != null) {
                setBankType(authPayInfo.bankType, authPayInfo.bankName);
                bankCardNoInput.setText(authPayInfo.bankCardNo);
            }
            bankCardNoInput.setEnabled(TextUtils.isEmpty(authPayInfo.bankCardNo));
            bankInfoLayout.setEnabled(TextUtils.isEmpty(authPayInfo.bankType));
            selectBankByType(authPayInfo.bankType, authPayInfo.bankName);
        }
    }

    /**
     * Every selection change goes through here so the submit button state always follows bankType.
     */
    private void setBankType(String bankType, String bankName) {
        this.bankType = bankType;
        this.bankName = bankName;
        updateSubmitButton();
    }

    /**
     * The reply arrives as an AuthPayInfoEvent, handled by the AuthPayInfoEvent overload of
     * processAuthBanksRequest.
     */
    final void requestAuthInfo() {
        PaymentRequests.requestAuthPayInfoByType(
                accountType,
                new ResponseEventDispatcher(new AuthPayInfoEvent()));
    }

    /**
     * The reply arrives as an AuthBanksEvent and fills bankList.
     */
    final void requestBankList() {
        PaymentRequests.requestAuthBanks(accountType, new ResponseEventDispatcher(new AuthBanksEvent()));
    }

    /**
     * True for "NEO_DEPOSIT" and "XN", so the default account type counts as a deposit account
     * unless the launch extra overrides it.
     */
    final boolean isDepositAccount() {
        // 存入账户的兼容
        return "NEO_DEPOSIT".equals(accountType) ||
                "XN".equals(accountType);
    }

    /**
     * True only when bank info exists with cardStatus 7; when true, errors in the auth-info reply
     * replace the page with an error view.
     */
    private boolean isCardBlocked() {
        return userBankInfo != null && userBankInfo.cardStatus == 7;
    }

    /**
     * True only for bank info with cardStatus 0 or 5; the same two values make submitForm skip
     * card number checks.
     */
    private boolean isCardNeedReauth() {
        return userBankInfo != null && (userBankInfo.cardStatus == 0 || userBankInfo.cardStatus == 5);
    }

    /**
     * Enabled only when all four inputs are non-empty, the agreement is checked and a bank type is
     * set. Example: every field filled but the card lookup found an unsupported bank leaves
     * bankType "" and the button disabled.
     */
    final void updateSubmitButton() {
        if (!TextUtils.isEmpty(nameInput.getInputValue())
                && !TextUtils.isEmpty(userCardNoInput.getInputValue())
                && !TextUtils.isEmpty(bankCardNoInput.getInputValue())
                && !TextUtils.isEmpty(bankPhoneInput.getInputValue())
                && !TextUtils.isEmpty(bankPhoneInput.getInputValue())
                && agreementCheckBox.isChecked()
                && !TextUtils.isEmpty(bankType)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * 查找要兑换的账户的绑卡信息
     */
    private UserInfo.UserBankInfo findExchangeBankInfo() {
        // An "XN" account looks up the "EXCHANGE" bank info and an "EXCHANGE" account looks up the
        // "XN" one. Either is returned only when its cardStatus is 5; every other case returns
        // null. The cached user info must be non-null.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if ("XN".equals(accountType)) {
            UserInfo.UserBankInfo exchangeBankInfo = userInfo.getBankInfoByType("EXCHANGE");
            if (exchangeBankInfo != null && exchangeBankInfo.cardStatus == 5) {
                return exchangeBankInfo;
            }
        } else if ("EXCHANGE".equals(accountType)) {
            UserInfo.UserBankInfo xnBankInfo = userInfo.getBankInfoByType("XN");
            if (xnBankInfo != null && xnBankInfo.cardStatus == 5) {
                return xnBankInfo;
            }
        }
        return null;
    }

    /**
     * The message is formatted with the configured service number, or with "" when none has
     * arrived.
     */
    private void showNotSupportDialog() {
        new DialogHelper.Builder()
                .setAutoDismiss(true)
                .setBtn1(getString(R.string.common_kown))
                .setMsg(getString(R.string.auth_pay_tip_not_support_input_bank,
                        TextUtils.isEmpty(serviceCallNumber) ? "" : serviceCallNumber))
                .show(this);
    }

    /**
     * Returns null when no user info is cached; submitForm treats that like an empty mobile.
     */
    private String getUserMobile(){
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        return userInfo == null ? null : userInfo.mobile;
    }

    /**
     * Filled from the tip config's serviceCall and used only by showNotSupportDialog.
     */
    private String serviceCallNumber = "";

    // 页面完成后结束当前 Activity
    private void finishWithResult() {
        // Every mode sets RESULT_OK before finishing, so the caller's onActivityResult sees
        // success whichever close mode was passed.
        if (closeMode == MODE_NEW_CARD) {
            setResult(RESULT_OK);
            finish();
        } else if (closeMode == MODE_EXISTING_CARD) {
            setResult(RESULT_OK);
            finish();
        } else if (closeMode == MODE_EXCHANGE_CARD) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The bank info row reopens the picker with the current bank preselected, while the
     * supported-bank link opens it with no preselection. The open-account link is ignored while no
     * URL is configured.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_open_account_bank) {
                if (TextUtils.isEmpty(depositOpenInfoUrl))
                    return;
                WebActivity.startMe(BankCardAuthActivity.this, "", depositOpenInfoUrl);
            } else if (id == R.id.tv_user_agreement) {
                openAgreement();
            } else if (id == R.id.tv_support_bank) {
                openBankPickerDefault();
            } else if (id == R.id.image_bank_phone_num_tip) {
                showPhoneTipDialog();
            } else if (id == R.id.layout_bank_info) {
                openBankPicker();
            } else if (id == R.id.btn_submit) {
                submitForm();
            }
        }
    };

    /**
     * Opens the agreement page only when both its name and URL are non-empty.
     */
    void openAgreement() {
        if (TextUtils.isEmpty(agreementName) || TextUtils.isEmpty(agreementUrl))
            return;
        WebActivity.startMe(BankCardAuthActivity.this, agreementName, agreementUrl);
    }


    /**
     * Each validation toast in this class registers this callback, so the soft keyboard is hidden
     * whenever one is displayed.
     */
    @Override
    public void onShow(ActivityToast toast) {
        KeyboardUtils.hideSoftInput(mActivity);
        userCardNoInput.hideKeyboard();
    }

    /**
     * Passes the current bankList, which may still be null, the flag true and the current bankType
     * to preselect; the choice returns under REQUEST_SELECT_BANK.
     */
    void openBankPicker() {
        SelectBankActivity.start(BankCardAuthActivity.this, accountType
                , bankList, true, bankType, REQUEST_SELECT_BANK);
    }

    /**
     * Same picker with the flag false and an empty preselection.
     */
    void openBankPickerDefault() {
        SelectBankActivity.start(BankCardAuthActivity.this, accountType
                , bankList, false, "", REQUEST_SELECT_BANK);
    }

    /**
     * Content creation and initial loading for the base view container are delegated to
     * AuthViewCallback, built with this activity.
     */
    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return new AuthViewCallback(this);
    }

    private IBaseViewCallback baseViewCallback = new AbstractViewCallback() {
        @Override
        public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            // Views are bound as soon as the layout is inflated so every field exists before the
            // requests in onInit can answer.
            View view = inflater.inflate(R.layout.layout_deposit_bank_auth, parent, false);
            bindViews(view);
            return view;
        }

        @Override
        public void onInit(View view) {
            // Auth info and bank list are requested together; each reply is handled by its own
            // subscriber.
            requestAuthInfo();
            requestBankList();
        }
    };

    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-checks the submit button after any edit to the four inputs.
            updateSubmitButton();
        }
    };

    private TextWatcher cardNoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the card number resets the bank selection; non-empty input leaves the bank
            // view to the CardEvent from the bank card lookup.
            String cardNo = bankCardNoInput.getInputValue().replace(" ", "");
            if (TextUtils.isEmpty(cardNo)) {
                updateBankView(STEP_NONE, null);
            }
        }
    };

    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Toggling the agreement re-evaluates the submit button.
            updateSubmitButton();
        }
    };

    @Override
    protected boolean isNeedLogin() {
        // Reports to the base activity that this screen needs a logged-in user.
        return true;
    }


    // 上传持卡人信息
    void submitForm() {
        // The name keeps its spaces while the ID, card and phone values below are stripped of
        // them.
        final String name = nameInput.getInputValue();
        final String userCardNo = userCardNoInput.getInputValue().replace(" ", "");
        final String bankCardNo = bankCardNoInput.getInputValue().replace(" ", "");
        final String bankPhoneNum = bankPhoneInput.getInputValue().replace(" ", "");
        // Snapshot of the bank chosen so far; it is null or "" when none is selected.
        final String bankCardType = bankType;

        // The cached user info is dereferenced below, so it must be present when the form is
        // submitted.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if ("EXCHANGE".equals(accountType)) {
            // Recorded before validation, so exchange-account taps are counted even when a check
            // fails.
            ClickStatistics.recordClick("91004");
        }

        // Name and ID are checked only for users without a real name on file. The name must pass
        // isValidName and be longer than one character. The ID must be 15 or 18 characters after
        // stripping spaces, so a 16-character value is rejected.
        if (!userInfo.hasRealName) {
            // 校验姓名是否正确
            if (!StringUtils.isValidName(name)) {
                ActivityToast.show(mActivity,
                        getString(R.string.auth_pay_check_input_err_real_name)).
                        addListener(this).
                        display();
                return;
            } else if (name.length() <= 1) {
                ActivityToast.show(mActivity, getString(R.string.auth_pay_check_input_err_real_name2))
                        .addListener(this)
                        .display();
                return;
            }
            // 检验身份证是否正确
            if (userCardNo.length() != 15 && userCardNo.length() != 18) {
                ActivityToast.show(mActivity, getString(R.string.auth_pay_check_input_err_user_card_id))
                        .addListener(this)
                        .display();
                return;
            }
        }
        // Card number checks are skipped only for bank info with cardStatus 0 or 5, where the
        // auth-info handler has prefilled and locked the field. Otherwise the number must be
        // non-empty and at least 12 digits long, so an 11-digit number is rejected.
        if (userBankInfo == null || !(userBankInfo.cardStatus == 0 || userBankInfo.cardStatus == 5)) {
            if (TextUtils.isEmpty(bankCardNo)) {
                ActivityToast.show(mActivity, getString(R.string.auth_pay_tip_input_bank_card_no))
                        .addListener(this)
                        .display();
                return;
            } else if (bankCardNo.length() < 12) {
                ActivityToast.show(mActivity, getString(R.string.auth_pay_check_input_err_bank_card_num))
                        .addListener(this)
                        .display();
                return;
            }
        }
        // Checked only while the phone field is editable. A number failing isChinaMobile still
        // passes if it exactly equals the cached profile mobile.
        if (bankPhoneInput.getInputView().isEnabled() && !RegexUtils.isChinaMobile(bankPhoneNum)) {
            String userMobile = getUserMobile();
            if (TextUtils.isEmpty(userMobile) || !bankPhoneNum.equals(userMobile)) {
                ActivityToast.show(mActivity, getString(R.string.auth_pay_check_input_err_phone_num))
                        .addListener(this)
                        .display();
                return;
            }
        }
        Logger.e(TAG, "submit bankCardType:" + bankCardType);
        // With the agreement unchecked nothing is sent and no message is shown. With no network a
        // toast replaces the request.
        if (agreementCheckBox.isChecked()) {
            if (!NetworkUtils.isNetworkAvailable(BankCardAuthActivity.this)) {
                ActivityToast.show(mActivity, getString(R.string.err_net_tip))
                        .addListener(this)
                        .display();
            } else {
                submitAuth(name, userCardNo, bankCardNo, bankPhoneNum, bankCardType, bankName);
            }
        }
    }

    @Override
    protected boolean isUseEventBus() {
        // Returns true so the @Subscribe handlers in this class receive events.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and ModifyMobileActivity.RESULT_CODE are accepted for every request code
        // handled below.
        if (resultCode == RESULT_OK || resultCode == ModifyMobileActivity.RESULT_CODE) {
            if (requestCode == REQUEST_SELECT_BANK) {
                // The picker result must carry an AuthBank under EXTRA_SELECT_BANK; the view is
                // shown first, then the selection is stored with the bank's bankTypeName.
                final AuthBanksBean.AuthBank selectBank = (AuthBanksBean.AuthBank) data.getSerializableExtra(EXTRA_SELECT_BANK);
                updateBankView(STEP_SELECT, selectBank);
                setBankType(selectBank.bankType, selectBank.bankTypeName);
            } else if (requestCode == REQUEST_AUTH_PAY) {
                finishWithResult();
            } else if (requestCode == REQUEST_CODE_PHONE) {
                // 修改手机号码
                if (data != null) {
                    String modifyPhoneResult = data.getStringExtra(EXTRA_RESULT);
                    if (!TextUtils.isEmpty(modifyPhoneResult)) {
                        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
                        // The new number is masked before it is written to the cached user info
                        // and the phone field. A fresh user info fetch follows to sync the
                        // account.
                        userInfo.mobile = FormatUtils.maskPhoneNumber(modifyPhoneResult);
                        bankPhoneInput.setText(userInfo.mobile);
                        // 更新账户信息
                        AccountManager.getInstance().fetchUserInfo(
                                new ResponseEventDispatcher(new UserInfoEvent()));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            // Unregisters with the same LocalBroadcastManager instance so the close receiver stops
            // getting broadcasts after destruction.
            localBroadcastManager.unregisterReceiver(closeReceiver);
        }
    }

    /**
     * Button id 1 opens ModifyMobileActivity under REQUEST_CODE_PHONE; button id 0 only dismisses
     * the dialog.
     */
    void showPhoneTipDialog() {
        new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_kown))
                .setBtnId1(0)
                .setBtn2(getString(R.string.update_auth_phone_number))
                .setBtnId2(1)
                .setMsg(getString(R.string.auth_pay_tip_bank_phone_num_info))
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int btnId) {
                        if (btnId == 1) {
                            ModifyMobileActivity.start(BankCardAuthActivity.this, REQUEST_CODE_PHONE);
                        }
                    }
                })
                .setAutoDismiss(true)
                .show(this);
    }


    /**
     * The loading dialog and authInProgress are reset before any state check, so every outcome
     * allows another submit. State 4 returns silently, and any other non-200 state or a null
     * result shows a network tip. Code "MB6001" shows the unsupported-bank dialog, "MF9998"
     * returns silently, and other failures toast the server message or a default. On success
     * DepositAuthPayActivity starts with the authId and the original request, and its result
     * returns under REQUEST_AUTH_PAY.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processAuth(PayAuthEvent event) {
        int state = event.state;
        Object result = event.result;
        PayAuthRequest payAuthRequest = (PayAuthRequest) event.data;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        authInProgress = false;
        if (state == 4) {
            return;
        }
        if (state != 200 || result == null) {
            String tip = ErrorMessageUtils.getNetworkErrorTip(this, state);
            ActivityToast.show(mActivity, tip).addListener(this).display();
            return;
        }
        Response response = (Response) result;
        // 不支持的银行卡
        if ("MB6001".equals(response.code)) {
            showNotSupportDialog();
            return;
        }
        if ("MF9998".equals(response.code)) {
            return;
        }
        if (!response.isSuccess()) {
            String message = response.message == null ? getString(R.string.err_response_sys) : response.message;
            ActivityToast.show(mActivity, message).addListener(this).display();
            return;
        }
        PayAuthResponse payAuthResponse = (PayAuthResponse) response.data;
        // Read straight from the input, so it may still contain the spaces stripped from the
        // request's cardMobile.
        String phoneNum = bankPhoneInput.getInputValue();
        DepositAuthPayActivity.start(this,
                authTip,
                payAuthResponse.authId,
                payAuthRequest,
                accountType,
                phoneNum,
                REQUEST_AUTH_PAY);
    }

    /**
     * Priority 101 lets this subscriber run before lower-priority subscribers of AuthBanksEvent on
     * the same thread mode. An empty or null list keeps the previous bankList. The tag update is
     * still posted whenever the reply carries data.
     */
    @Subscribe(priority = 101, threadMode = ThreadMode.MAIN)
    public void processAuthBanksRequest(AuthBanksEvent event) {
        int state = event.state;
        Object result = event.result;
        if (state == 200 && result != null) {
            Response response = (Response) result;
            if (response.data != null) {
                if (((AuthBanksBean) response.data).bankList != null
                        && !((AuthBanksBean) response.data).bankList.isEmpty()) {
                    bankList = ((AuthBanksBean) response.data).bankList;
                }
                AppTipEvents.postTagUpdate(TAG);
            }
        }
    }

    /**
     * Stops any pull-to-refresh first and ignores replies whose request is already finished. Error
     * results replace the page only when the card is blocked; otherwise the form fills from
     * whatever data exists, with null auth info treated as empty. Reauth cards get their card
     * number and bank prefilled and locked. Blocked cards go through fillAuthInfo, and the phone
     * field is filled in every case before the content is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processAuthBanksRequest(AuthPayInfoEvent event) {
        Object result = event.result;
        Request req = event.request;
        int state = event.state;

        if (getBaseViewContainer().isRefreshing()) {
            getBaseViewContainer().refresh();
        }
        // A finished request returns before showContent, leaving the container as it was.
        if (req.isFinished())
            return;

        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        boolean cardBlocked = isCardBlocked();
        // 网络出错的情况
        String errTip = ErrorMessageUtils.buildErrorMessage(BankCardAuthActivity.this, state, result, true);
        if (cardBlocked && !TextUtils.isEmpty(errTip)) {
            getBaseViewContainer().showError(errTip);
            return;
        } else {
            Response response = (Response) result;
            if (cardBlocked && response == null) {
                getBaseViewContainer().showError(getString(R.string.err_response_sys));
                return;
            } else if (cardBlocked && !response.isSuccess()) {
                String message = response.message == null ? getString(R.string.err_response_sys) : response.message;
                getBaseViewContainer().showError(message);
                return;
            }
            AuthPayInfo authPayInfo = response != null ? (AuthPayInfo) response.data : null;
            boolean hasRealName = userInfo.hasRealName;
            final boolean needReauth = isCardNeedReauth();
            if (hasRealName) {
                nameInput.setEnabled(false);
                nameInput.setText(userInfo.realName);
                userCardNoInput.setEnabled(false);
                userCardNoInput.setText(userInfo.idNo);
            }
            if (needReauth) {
                setBankType(authPayInfo == null ? "" : authPayInfo.bankType,
                        authPayInfo == null ? "" : authPayInfo.bankName);
                bankCardNoInput.setText(authPayInfo == null ? "" : authPayInfo.bankCardNo);
                bankCardNoInput.setEnabled(false);
                bankInfoLayout.setEnabled(false);
                selectBankByType(authPayInfo == null ? "" : authPayInfo.bankType,
                        authPayInfo == null ? "" : authPayInfo.bankName);
            } else {
                fillAuthInfo(cardBlocked, authPayInfo, userInfo);
            }
            // 用户手机号
            fillUserInfo(userInfo);
        }
        getBaseViewContainer().showContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBankType(CardEvent event) {
        if (bankList == null || StringUtils.isBlank(event.bankCode) || StringUtils.isBlank(event.bankName)) {
            updateBankView(STEP_UNSUPPORTED, null);
            return;
        }
        for (int i = 0; i < bankList.size(); i++) {
            AuthBanksBean.AuthBank authBank = bankList.get(i);
            if (event.bankCode.equals(authBank.bankType)) {
                setBankType(event.bankCode, event.bankName);
                updateBankView(STEP_SELECT, authBank);
                return;
            }
        }
        String cardNo = bankCardNoInput.getInputValue();
        if (TextUtils.isEmpty(cardNo)) {
            updateBankView(STEP_NONE, null);
        } else {
            updateBankView(STEP_UNSUPPORTED, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so anything the base class runs during creation
        // already sees the launch account type and close mode.
        Intent intent = getIntent();
        String extraAccountType = intent.getStringExtra(EXTRA_ACCOUNT_TYPE);
        if (!TextUtils.isEmpty(extraAccountType)) {
            accountType = extraAccountType;
        }
        closeMode = intent.getIntExtra(EXTRA_TYPE, MODE_DEFAULT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report each event to the tracing engine with the class name
        // before calling the superclass method.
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
    public void processAgreementConfig(XNAppTipConfigBean configBean) {
        // Config beans not tagged for this screen are ignored, because
        // AppTipEvents.postTagUpdate(TAG) is posted from the bank list handler.
        if (!AppTipEvents.isTagMatch(TAG, configBean))
            return;
        // 更新配置
        applyAgreementConfig(configBean);
    }

    public NBSTraceUnit traceUnit;

}
