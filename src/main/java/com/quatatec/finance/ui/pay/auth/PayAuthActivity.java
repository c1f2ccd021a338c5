/*
 * Activity that collects a real name, ID number, bank, bank card number and bank-reserved phone,
 * and sends them as a payment authorisation for the "XN" or "EXCHANGE" account type. Server
 * replies arrive as EventBus events on the main thread: CardCall16 fills and locks fields from the
 * existing real-name and bank state, CardCall30 caches the selectable banks, CardCall28 carries
 * the submit result, and CardCall29 refreshes the cached user. The bankInfo card status (0 or 5
 * pending, 7 activated) decides which fields are locked and which ones submit validates. A
 * successful authorisation request continues in DepositAuthPayActivity, and an OK result from it
 * under requestCodeAuthResult finishes this screen. The isSubmitting flag and one non-cancelable
 * loading dialog keep a single submit in flight until its CardCall28 reply arrives.
 */
package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.AuthBanksBean;
import com.quatatec.finance.core.api.model.AuthPayInfo;
import com.quatatec.finance.core.api.model.PayAuthRequest;
import com.quatatec.finance.core.api.model.PayAuthResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.CardEvents.CardCall16;
import com.quatatec.finance.core.http.CardEvents.CardCall28;
import com.quatatec.finance.core.http.CardEvents.CardCall29;
import com.quatatec.finance.core.http.CardEvents.CardCall30;
import com.quatatec.finance.core.http.CardEvents.CardEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.pay.WithdrawActivity;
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
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 支付授权页面
 */
@NBSInstrumented
public class PayAuthActivity extends BaseActivity implements TraceFieldInterface, ActivityToast.ToastCallback {

    /**
     * Also used as the tag that AppTipEvents matches in processAgreementConfig, so renaming the
     * class changes which config events this screen accepts.
     */
    private static final String TAG = PayAuthActivity.class.getSimpleName();

    /**
     * Request code whose OK result is read in onActivityResult, where the new phone comes back
     * under EXTRA_RESULT.
     */
    private static final int REQUEST_UPDATE_PHONE = 102;

    /**
     * Extra keys written by the static start helpers; EXTRA_RESULT is read from the phone-update
     * result.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_RESULT = "result";
    private static final String EXTRA_ACCOUNT_TYPE = "accountType";
    private static final boolean FLAG_ENABLED = true;

    public static final int RESULT_BASE = 1000;

    /**
     * Values compared against resultType in onActivityResult when the auth result screen returns
     * OK.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_OPEN_CARD = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Kept distinct from 101 and 102 so onActivityResult can route the bank picker result.
     */
    private final int requestCodeSelectBank = 100;
    private final int requestCodeAuthResult = 101;

    /**
     * Bank list from the last CardCall30 reply that had a non-empty list; null until then, so
     * findBank and processBankType match nothing.
     */
    private ArrayList<AuthBanksBean.AuthBank> bankList;
    private String bankAuthTip;
    private String bankAgreementUrl;
    private String bankAgreementName;
    private String certificationTip;
    /**
     * Bank record for the current account; null means no bank has been opened, cardStatus 0 or 5
     * means details still need completing and 7 means activated.
     */
    UserInfo.UserBankInfo bankInfo;

    XNInputRelativeLayout nameInput;
    XNInputRelativeLayout userCardNoInput;
    ThreeIconTxtView bankTypeView;
    XNInputRelativeLayout bankCardNoInput;
    XNInputRelativeLayout bankPhoneInput;
    Button submitButton;
    View dividerView;
    View bankPhoneFrame;
    View agreementView;
    TextView agreementText;
    TextView realNameTip;
    CompoundButton agreementCheckBox;
    View phoneTipIcon;
    /**
     * With the default TYPE_NONE, an OK result from the auth result screen only finishes this
     * activity.
     */
    int resultType = TYPE_NONE;
    /**
     * Defaults to "XN"; it is sent with both the bank list and the auth request and picks the
     * phone-locking and title branches.
     */
    String accountType = "XN";
    /**
     * Service number put into the not-supported-bank dialog; copied from the agreement config.
     */
    private String serviceCall = "";
    /**
     * Current bank selection; changed only through setSelectedBank, resetBankSelection and state
     * restore, and saved in onSaveInstanceState.
     */
    private String bankName;
    private String bankType;

    IBaseViewCallback baseViewCallback = new AuthPayViewCallback(this);
    ProgressDialog loadingDialog;

    CompoundButton.OnCheckedChangeListener agreementCheckedListener = new AuthPayCheckedListener(this);

    Context context;

    /**
     * Set in submitAuth and cleared in processAuth, so taps while a request is pending send
     * nothing.
     */
    private boolean isSubmitting;

    public NBSTraceUnit traceUnit;
//============================================================

    /**
     * 根据已选银行id，获取银行实体类
     */
    private AuthBanksBean.AuthBank findBank(String bankType) {
        // Linear scan comparing with equals; returns null for a null type, before bankList has
        // loaded, or when no bank matches.
        if (bankType == null) {
            return null;
        }

        if (bankList != null) {
            for (AuthBanksBean.AuthBank bank : bankList) {
                if (bankType.equals(bank.bankType)) {
                    return bank;
                }
            }
        }

        return null;
    }

    /**
     * Each helper builds an explicit intent; only the ForResult variants let the caller receive
     * the RESULT_OK that onActivityResult sets for TYPE_FINISH and TYPE_OTHER.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PayAuthActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithType(Activity activity, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, PayAuthActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    public static void startForResultWithType(Activity activity, int type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, PayAuthActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultWithTypeAndAccount(Activity activity, int type, String accountType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, PayAuthActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithAccountType(Activity activity, String accountType) {
        Intent intent = new Intent();
        intent.setClass(activity, PayAuthActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
        activity.startActivity(intent);
    }

    public static void startWithAccountTypeAndType(Activity activity, String accountType, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, PayAuthActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
        activity.startActivity(intent);
    }

    /**
     * Must run before any handler touches the fields; the shared clickListener is a field
     * initialiser, so it already exists when it is attached to the four clickable views here.
     */
    void bindViews(View root) {
        nameInput = (XNInputRelativeLayout) root.findViewById(R.id.input_name);
        userCardNoInput = (XNInputRelativeLayout) root.findViewById(R.id.input_user_card_no);
        bankTypeView = (ThreeIconTxtView) root.findViewById(R.id.dual_bank_card_type);
        bankCardNoInput = (XNInputRelativeLayout) root.findViewById(R.id.input_bank_card_no);
        bankPhoneInput = (XNInputRelativeLayout) root.findViewById(R.id.input_bank_phone_num);
        submitButton = (Button) root.findViewById(R.id.btn_submit);
        dividerView = root.findViewById(R.id.view_divider_1);
        bankPhoneFrame = root.findViewById(R.id.frame_bank_phone_num);
        agreementView = root.findViewById(R.id.view_user_agreement);
        agreementText = (TextView) root.findViewById(R.id.tv_user_agreement);
        realNameTip = (TextView) root.findViewById(R.id.real_name_tip);
        phoneTipIcon = root.findViewById(R.id.image_bank_phone_num_tip);
        agreementCheckBox = (CompoundButton) root.findViewById(R.id.check_agreement);

        agreementText.setOnClickListener(clickListener);
        bankTypeView.setOnClickListener(clickListener);
        phoneTipIcon.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        agreementCheckBox.setOnCheckedChangeListener(agreementCheckedListener);
    }

    /**
     * 填充用户信息
     */
    private void fillUserInfo(UserInfo userInfo) {
//        If phone in personal center is not null then do not show edit textView with the phone number

        if ("XN".equals(accountType)) {
            // For "XN" the phone stays editable only when the account has no mobile; the stored
            // mobile is shown either way.
            bankPhoneInput.setEnabled(TextUtils.isEmpty(userInfo.mobile));
            bankPhoneInput.setText(userInfo.mobile);
        } else {
            // For other account types with no bank opened, the phone is editable and its help icon
            // hidden; with a bank, the same empty-mobile rule as "XN" applies.
            if (bankInfo == null) {
                //未开通过银行
                bankPhoneInput.setEnabled(true);
                phoneTipIcon.setVisibility(View.GONE);
            } else {
                //已开通过银行
                bankPhoneInput.setEnabled(TextUtils.isEmpty(userInfo.mobile));
            }
            bankPhoneInput.setText(userInfo.mobile);
        }
    }

    /**
     * 应用协议配置
     */
    private void applyAgreementConfig(XNAppTipConfigBean bean) {
        // Null config values become "", which lets openAgreement's emptiness check stop a blank
        // page; serviceCall is copied without a default.
        bankAgreementUrl = bean.bankAgreementUrlV2 == null ? "" : bean.bankAgreementUrlV2;
        bankAgreementName = bean.bankAgreementName == null ? "" : bean.bankAgreementName;
        bankAuthTip = bean.bankAuthTip == null ? "" : bean.bankAuthTip;
        // The name is wrapped in book-title brackets, so a name "Service" shows as 《Service》.
        agreementText.setText("《" + bankAgreementName + "》");
        serviceCall = bean.serviceCall;
    }

    /**
     * 设置已选银行信息到控件
     */
    private void setSelectedBank(String bankType, String bankName) {
        // Both values are stored even when bankName is empty; the label and selected state change
        // only for a non-empty name, so an empty name keeps the old label while bankType still
        // changes.
        this.bankType = bankType;
        this.bankName = bankName;

        if (!TextUtils.isEmpty(bankName)) {
            bankTypeView.getMidTitleView(0).setText(bankName);
            bankTypeView.getMidTitleView().setSelected(true);
        }
    }

    /**
     * 提交银行卡授权
     */
    private void submitAuth(String realName, String cardId, String bankCardNo, String bankPhoneNum, String bankType, String bankName) {
        // Guard against double submission; the flag is reset only when the CardCall28 reply is
        // processed.
        if (!isSubmitting) {
            isSubmitting = true;

            // Created once and reused; non-cancelable so the user cannot dismiss it before the
            // reply arrives.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, getString(R.string.loading_comit));
                loadingDialog.setCancelable(false);
            }

            loadingDialog.show();

            PayAuthRequest req = new PayAuthRequest();
            req.bankType = bankType;
            req.bankName = bankName;
            req.cardMobile = bankPhoneNum;
            req.cardNo = bankCardNo;
            req.idNo = cardId;
            req.realName = realName;
            // The user name comes from AccountManager, not the form.
            req.userName = AccountManager.getInstance().getUserName();
            req.accountType = accountType;

            // The request is attached as event data so processAuth can pass the same request on to
            // DepositAuthPayActivity.
            PaymentRequests.requestPayAuth(req, new ResponseEventDispatcher(new CardCall28()).setData(req));
        }
    }

    /**
     * 填充已存在的用户信息
     */
    private void fillLockedInfo(boolean isActivated, AuthPayInfo payInfo, UserInfo userInfo) {
        // Acts only for an activated card: locks name and ID, shows the stored bank and card
        // number, and disables the bank picker and card input; otherwise every field is left as it
        // is.
        if (isActivated) {
            nameInput.setEnabled(false);
            nameInput.setText(userInfo.realName);

            userCardNoInput.setEnabled(false);
            userCardNoInput.setText(userInfo.idNo);

            realNameTip.setVisibility(View.GONE);

            if (bankInfo != null) {
                setSelectedBank(payInfo.bankType, payInfo.bankName);

                bankCardNoInput.setText(payInfo.bankCardNo);
            }

            // 禁用银行点击
            bankTypeView.setClickable(false);
            bankTypeView.getRightIconView(View.GONE); // 隐藏右侧的箭头

            bankCardNoInput.setEnabled(false);
        }
    }

    /**
     * 载入已认证信息
     */
    final void loadAuthInfo() {
        // The reply is handled by the CardCall16 overload of processAuthBanksRequest.
        PaymentRequests.requestAuthPayInfo(new ResponseEventDispatcher(new CardCall16()));
    }

    /**
     * 判断是否待补全信息的状态
     */
    private boolean isCardPending() {
        //如果没填写过完整的银行信息，则需要补全验证
        return bankInfo != null && (bankInfo.cardStatus == 0 || bankInfo.cardStatus == 5);
    }

    /**
     * 判断是否已经开通
     */
    private boolean isCardActivated() {
        // Only status 7; since isCardPending needs 0 or 5, at most one of the two checks is true.
        return bankInfo != null && bankInfo.cardStatus == 7;
    }

    /**
     * Looks at the other account type's bank record and returns it only in status 5; for example
     * accountType "EXCHANGE" with an "XN" record in status 5 returns that record, while status 7
     * returns null. Any other account type returns null.
     */
    private UserInfo.UserBankInfo findOtherBankInfo() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        UserInfo.UserBankInfo otherBankInfo;

        if ("XN".equals(accountType)) {
            otherBankInfo = userInfo.getBankInfoByType("EXCHANGE");
            if (otherBankInfo != null && otherBankInfo.cardStatus == 5) {
                return otherBankInfo;
            }

            return null;
        }

        if ("EXCHANGE".equals(accountType)) {
            otherBankInfo = userInfo.getBankInfoByType("XN");
            if (otherBankInfo != null && otherBankInfo.cardStatus == 5) {
                return otherBankInfo;
            }
        }

        return null;
    }

    /**
     * True only for the two account types the branches in this class handle.
     */
    final boolean isSupportedAccountType() {
        return "XN".equals(accountType)
                || "EXCHANGE".equals(accountType);
    }

    /**
     * Title text uses bankInfo's own account type text when present, otherwise one chosen by
     * accountType; each call also rebinds the left text view to a close listener.
     */
    final void updateCertificationTip() {
        if (bankInfo != null) {
            certificationTip = getString(R.string.open_certification_pay, bankInfo.accountTypeText);
        } else if ("XN".equals(accountType)) {
            certificationTip = getString(R.string.open_certification_pay, getString(R.string.financial_tab_net_loan));
        } else if ("EXCHANGE".equals(accountType)) {
            certificationTip = getString(R.string.open_certification_pay, getString(R.string.tab_of_financial_name02));
        }
        getBaseViewContainer().setCenterTitle(certificationTip);
        getBaseViewContainer().getLeftTextView().setOnClickListener(new CloseClickListener(this));
    }

    /**
     * 载入银行列表数据
     */
    final void loadAuthBanks() {
        // The list is fetched per accountType; the reply goes to the CardCall30 subscriber.
        PaymentRequests.requestAuthBanks(accountType, new ResponseEventDispatcher(new CardCall30()));
    }

    private String getUserMobile() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();

        // Null when no user is cached, which submit treats as no stored mobile.
        return userInfo == null ? null : userInfo.mobile;
    }

    /**
     * Returns the picker to its prompt and clears both selection fields, so submit will ask for a
     * bank again.
     */
    void resetBankSelection() {
        bankTypeView.getMidTitleView(0).setText(R.string.auth_pay_tip_select_open_bank);
        bankTypeView.getRightTitleView(0).setText("");
        bankTypeView.getMidTitleView().setSelected(false);
        bankType = null;
        bankName = null;
    }

    /**
     * serviceCall is formatted into the message so the user gets the number to contact.
     */
    private void showNotSupportDialog() {
        new DialogHelper.Builder()
                .setAutoDismiss(true)
                .setBtn1(getString(R.string.common_kown))
                .setMsg(getString(R.string.auth_pay_tip_not_support_input_bank, serviceCall))
                .show(this);
    }

    void openAgreement() {
        // Does nothing until applyAgreementConfig has supplied both a name and a URL.
        if (TextUtils.isEmpty(bankAgreementName) || TextUtils.isEmpty(bankAgreementUrl)) {
            return;
        }

        WebActivity.startMe(this, bankAgreementName, bankAgreementUrl);
    }

    void onAgreementCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.e(TAG, "onAgreementCheckedChanged isChecked:" + isChecked);
        // Submit is enabled only while the box is checked; submit checks the box again before
        // sending.
        submitButton.setEnabled(buttonView.isChecked());
    }

    @Override
    public void onShow(ActivityToast toast) {
        // Every validation toast registers this callback, so the soft keyboard, including the ID
        // input's own keyboard, is hidden whenever a toast appears.
        KeyboardUtils.hideSoftInput(mActivity);
        userCardNoInput.hideKeyboard();
    }

//====================================================================

    void jumpToBankSelect() {
        // Passes the current bankType and cached list; the result returns under
        // requestCodeSelectBank, and the inputs lose focus so none keeps it when this screen
        // returns.
        BankSelectActivity.start(this, bankType, bankList, accountType, requestCodeSelectBank);

        bankCardNoInput.getInputView().clearFocus();
        bankPhoneInput.getInputView().clearFocus();
        nameInput.getInputView().clearFocus();
    }

    /**
     * 显示手机号填错提示框
     */
    void showPhoneTipDialog() {
        // The two buttons get ids 0 and 1 so UnionPayDialogListener can tell them apart.
        new DialogHelper.Builder().setBtn1(getString(R.string.common_kown)).setBtnId1(0)
                .setBtn2(getString(R.string.update_auth_phone_number)).setBtnId2(1)
                .setMsg(getString(R.string.auth_pay_tip_bank_phone_num_info))
                .setOnClickListener(new UnionPayDialogListener(this))
                .setAutoDismiss(true)
                .show(this);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        // Returns the one callback created at construction.
        return baseViewCallback;
    }

    private View.OnClickListener clickListener = new AuthPayClickListener2(this);

    void submit() {
        // Spaces are stripped from ID, card and phone but not from the name; checks run top to
        // bottom and stop at the first failure, showing one toast.
        String realName = nameInput.getInputValue();
        String cardId = userCardNoInput.getInputValue().replace(" ", "");
        String bankCardNo = bankCardNoInput.getInputValue().replace(" ", "");
        String bankPhoneNum = bankPhoneInput.getInputValue().replace(" ", "");
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();

        if ("EXCHANGE".equals(accountType)) {
            ClickStatistics.recordClick("91004");
        }

        //用户未认证
        if (!userInfo.hasRealName) {
            if (realName == null || "".equals(realName)) {
                ActivityToast.show(mActivity, getString(R.string.auth_pay_tip_input_real_name))
                        .addListener(this)
                        .display();
                return;
            }

            if (!StringUtils.isValidName(realName)) {
                ActivityToast.show(mActivity, getString(R.string.auth_pay_check_input_err_real_name))
                        .addListener(this)
                        .display();
                return;
            }

            // A one-character name is rejected; two characters pass.
            if (realName.length() <= 1) {
                ActivityToast.show(mActivity, getString(R.string.auth_pay_check_input_err_real_name2))
                        .addListener(this)
                        .display();
                return;
            }

            if (cardId == null || "".equals(cardId)) {
                ActivityToast.show(mActivity, getString(R.string.auth_pay_tip_input_user_card_id))
                        .addListener(this)
                        .display();
                return;
            }

            // Only the length is checked after removing spaces: 15 or 18 passes, 17 is rejected.
            if (cardId.length() != 15 && cardId.length() != 18) {//兼容15位和18位身份证
                ActivityToast.show(mActivity, getString(R.string.auth_pay_check_input_err_user_card_id))
                        .addListener(this)
                        .display();
                return;
            }
        }

        //银行未认证
        if (bankInfo == null || (bankInfo.cardStatus != 0 && bankInfo.cardStatus != 5)) {
            if (TextUtils.isEmpty(bankType)) {//确认开户银行
                ActivityToast.show(mActivity, getString(R.string.auth_pay_tip_select_open_bank))
                        .addListener(this)
                        .display();
                return;
            }

            if (TextUtils.isEmpty(bankCardNo)) {//确认银行卡号
                ActivityToast.show(mActivity, getString(R.string.auth_pay_tip_input_bank_card_no))
                        .addListener(this)
                        .display();
                return;
            }

            // An 11-digit card number fails; 12 or more passes.
            if (bankCardNo.length() < 12) {//确认银行卡号
                ActivityToast.show(mActivity, getString(R.string.auth_pay_check_input_err_bank_card_num))
                        .addListener(this)
                        .display();
                return;
            }
        }


        // An empty phone shows a toast and ends submit here.
        if (TextUtils.isEmpty(bankPhoneNum)) {
            ActivityToast.show(mActivity, getString(R.string.auth_pay_tip_input_bank_phone_num))
                    .addListener(this)
                    .display();
        } else {
            // The pattern is checked only while the input is editable; a value failing it still
            // passes when it equals the cached mobile, such as the masked number stored after a
            // phone update.
            if (bankPhoneInput.getInputView().isEnabled() && !RegexUtils.isMobilePhone(bankPhoneNum)) {

                String userMobile = getUserMobile();
                if (TextUtils.isEmpty(userMobile) || !bankPhoneNum.equals(userMobile)) {//兼容用户手机认证
                    ActivityToast.show(mActivity, getString(R.string.auth_pay_check_input_err_phone_num))
                            .addListener(this)
                            .display();
                    return;
                }
            }

            Logger.e(TAG, "submit bankCardType:" + bankType);

            // An unchecked agreement ends silently; without a network a toast is shown instead of
            // sending.
            if (agreementCheckBox.isChecked()) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ActivityToast.show(mActivity, getString(R.string.err_net_tip))
                            .addListener(this)
                            .display();
                } else {
                    submitAuth(realName, cardId, bankCardNo, bankPhoneNum, bankType, bankName);
                }
            }
        }
    }

//======================================================================================

    @Override
    protected boolean isNeedLogin() {
        // Returns true, so the base class treats this screen as needing a logged-in user.
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        // Returns true; the @Subscribe handlers below only receive events while this activity is
        // registered with EventBus.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are handled; a cancelled picker or auth screen leaves the form
        // untouched.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == requestCodeSelectBank) {
                // The keys "bankName" and "bankType" must match what the bank selection screen
                // puts in its result.
                String selectBankName = data.getStringExtra("bankName");
                String selectBankType = data.getStringExtra("bankType");

                Logger.e(TAG, "onActivityResult selectBankName:" + selectBankName + " - selectBankType:" + selectBankType);

                setSelectedBank(selectBankType, selectBankName);
            } else if (requestCode == requestCodeAuthResult) {

                // TYPE_FINISH and TYPE_OTHER return RESULT_OK with the launching intent and
                // TYPE_OPEN_CARD opens WithdrawActivity; in every case this screen then finishes.
                if(resultType==TYPE_FINISH){
                    setResult(RESULT_OK, getIntent());
                    finish();
                }else if(resultType==TYPE_OPEN_CARD){
                    WithdrawActivity.start(this);
                }else if(resultType==TYPE_OTHER){
                    setResult(RESULT_OK, getIntent());
                    finish();
                }

                finish();
            } else if (requestCode == REQUEST_UPDATE_PHONE && data != null) {
                String authPhone = data.getStringExtra(EXTRA_RESULT);

                if (!TextUtils.isEmpty(authPhone)) {
                    UserInfo user = AccountManager.getInstance().getUserInfo2();
                    // The new phone is masked before it is cached and shown, then fetchUserInfo
                    // posts CardCall29 so processUserInfo can replace it with server data.
                    user.mobile = FormatUtils.maskPhoneNumber(authPhone);
                    bankPhoneInput.setText(user.mobile);
                    AccountManager.getInstance().fetchUserInfo(new ResponseEventDispatcher(new CardCall29()));
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The click is recorded only for "EXCHANGE", before the default back handling.
        if ("EXCHANGE".equals(accountType)) {
            ClickStatistics.recordClick("91032");
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the ID input's keyboard so it does not stay open after the screen is left.
        userCardNoInput.hideKeyboard();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Tracing hooks notify the engine before calling super, and do the same in the other
        // lifecycle overrides below.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.e(TAG, "onRestoreInstanceState");

        // Keys are view ids as strings, matching onSaveInstanceState; a missing value becomes "".
        String state = savedInstanceState.getString("" + nameInput.getId());
        nameInput.setText(state == null ? "" : state);

        state = savedInstanceState.getString("" + userCardNoInput.getId());
        userCardNoInput.setText(state == null ? "" : state);

        state = savedInstanceState.getString("" + bankCardNoInput.getId());
        bankCardNoInput.setText(state == null ? "" : state);

        state = savedInstanceState.getString("" + bankPhoneInput.getId());
        bankPhoneInput.setText(state == null ? "" : state);

        // The bank is restored only when a type was saved; a null name then leaves the picker
        // label unchanged.
        state = savedInstanceState.getString("mSelectBankCardType");
        String bankName = savedInstanceState.getString("mSelectBankCardName");

        if (state != null) {
            setSelectedBank(state, bankName);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String nameValue = nameInput.getInputValue();
        outState.putString("" + nameInput.getId(), nameValue);
        // ID, card and phone are saved without spaces, the name as typed.
        outState.putString("" + userCardNoInput.getId(), userCardNoInput.getInputValue().replace(" ", ""));
        outState.putString("" + bankCardNoInput.getId(), bankCardNoInput.getInputValue().replace(" ", ""));
        outState.putString("" + bankPhoneInput.getId(), bankPhoneInput.getInputValue().replace(" ", ""));
        outState.putString("mSelectBankCardType", bankType);
        outState.putString("mSelectBankCardName", bankName);
        Logger.e(TAG, "onSaveInstanceState");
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
    public void processAgreementConfig(XNAppTipConfigBean event) {
        // Only config events matching this activity's tag are applied; configs meant for other
        // screens on the same bus are ignored.
        if(AppTipEvents.isTagMatch(PayAuthActivity.TAG, event)) {
            applyAgreementConfig(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processAuth(CardCall28 event) {

        int state = event.state;
        Object result = event.result;
        // event.data is the PayAuthRequest attached in submitAuth.
        PayAuthRequest request = (PayAuthRequest) event.data;

        // The dialog is dismissed and the flag cleared for every reply, including state 4, before
        // any branching, so a new submit is possible.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        isSubmitting = false;


        // State 4 ends without any message.
        if (state == 4) {
            return;
        }

        if (state == 200 && result != null) {
            Response<?> userResult = (Response<?>) result;
            // MB6001 opens the not-supported dialog, MF9998 ends without any message, and every
            // other code leads either to the next screen on success or to a toast with the server
            // message.
            if ("MB6001".equals(userResult.code)) {//不支持该银行
                showNotSupportDialog();
            } else if (!"MF9998".equals(userResult.code)) {
                // On success the authId, the original request and the phone as currently shown go
                // to DepositAuthPayActivity, whose result returns under requestCodeAuthResult.
                if (userResult.isSuccess()) {
                    //成功
                    DepositAuthPayActivity.start(this, bankAuthTip,
                            ((PayAuthResponse) userResult.data).authId, request, accountType, bankPhoneInput.getInputValue(), requestCodeAuthResult);
                    return;
                }

                //失败
                ActivityToast.show(mActivity, userResult.message != null ? userResult.message : getString(R.string.err_response_sys))
                        .addListener(this)
                        .display();

                return;
            }
        } else {
            // Any state other than 200, or a 200 with no result, shows a network error tip chosen
            // by state.
            ActivityToast.show(mActivity, ErrorMessageUtils.getNetworkErrorTip(this, state)).addListener(this).display();
        }
    }

    /**
     * Priority 101 makes EventBus deliver CardCall30 here before lower-priority subscribers in the
     * same thread mode.
     */
    @Subscribe(priority = 101, threadMode = ThreadMode.MAIN)
    public void processAuthBanksRequest(CardCall30 param) {
        int state = param.state;
        Object result = param.result;
        Response<AuthBanksBean> userResult;
        AuthBanksBean data;

        if (state == 200 && result != null) {
            userResult = (Response<AuthBanksBean>) result;
            data = userResult.data;
            if (data != null) {
                // A missing or empty list keeps the earlier bankList.
                if (userResult.data.bankList != null
                        && !userResult.data.bankList.isEmpty()) {
                    bankList = userResult.data.bankList;
                }

                // The tag update is posted whenever data is present, even with an empty list;
                // processAgreementConfig accepts config events carrying this tag.
                AppTipEvents.postTagUpdate(PayAuthActivity.TAG);
            }
        }
    }

    /**
     * 处理认证结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processAuthBanksRequest(CardCall16 param) {
        Object result = param.result;
        Request request = param.request;
        int state = param.state;
        Response<AuthPayInfo> userResult;
        AuthPayInfo authPayInfo;


        // Hides the loading overlay before any branch.
        if (getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showContent();
        }


        // A finished request ends the handler without touching the form.
        if (request.isFinished()) {
            return;
        }
        UserInfo user = AccountManager.getInstance().getUserInfo2();
        final boolean isActivated = isCardActivated();

        String msg = ErrorMessageUtils.buildErrorMessage(this, state, result, true);

        // Errors stop the handler only for activated cards; otherwise the form is still built,
        // with a null userResult leading to a null authPayInfo and "" bank values.
        if (isActivated && !TextUtils.isEmpty(msg)) {
            getBaseViewContainer().showError(msg);
            return;
        }

        userResult = (Response<AuthPayInfo>) result;

        if (isActivated && userResult == null) {
            getBaseViewContainer().showError(getString(R.string.err_response_sys));
            return;
        }

        if (isActivated && !userResult.isSuccess()) {
            String message = userResult.message == null ? getString(R.string.err_response_sys) : userResult.message;
            getBaseViewContainer().showError(message);
            return;
        }

        authPayInfo = userResult != null ? userResult.data : null;

        final boolean hasRealName = user.hasRealName;
        final boolean isCardStatusPending = isCardPending();




        //处理个人信息
        if (hasRealName) {
            nameInput.setEnabled(false);
            nameInput.setText(user.realName);
            userCardNoInput.setEnabled(false);
            userCardNoInput.setText(user.idNo);
            realNameTip.setVisibility(View.GONE);
        } else {
            realNameTip.setVisibility(View.VISIBLE);
            realNameTip.setText(Html.fromHtml(getString(R.string.auth_pay_real_name_tip)));
        }


        //处理银行信息
        if (isCardStatusPending) {
            setSelectedBank(authPayInfo == null ? "" : authPayInfo.bankType, authPayInfo == null ? "" : authPayInfo.bankName);

            // 禁用银行点击
            bankTypeView.setClickable(false);
            bankTypeView.getRightIconView(View.GONE); // 隐藏右侧的箭头

            bankCardNoInput.setText(authPayInfo == null ? "" : authPayInfo.bankCardNo);
            bankCardNoInput.setEnabled(false);
        } else {
            //处理认证信息
            fillLockedInfo(isActivated, authPayInfo, user);

            // When not activated but the other account type has a status-5 record, the card number
            // and bank from this reply are shown yet left editable.
            if (!isActivated && findOtherBankInfo() != null) {
                bankCardNoInput.setText(authPayInfo == null ? "" : authPayInfo.bankCardNo);

                setSelectedBank(authPayInfo == null ? "" : authPayInfo.bankType, authPayInfo == null ? "" : authPayInfo.bankName);
            }
        }

//        If phone in personal center is not null then do not show edit textView with the phone number
        fillUserInfo(user);

        // The watcher is added to the bank card input's view each time this handler gets this far.
        bankCardNoInput.getInputView().addTextChangedListener(phoneTextWatcher);

        // Shows the form after any earlier error state.
        getBaseViewContainer().showContent();
    }

    private TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);

    /**
     * 处理选择开户银行的返回数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBankType(CardEvent event) {
        // A selection is accepted only when code and name are non-blank and the code is in
        // bankList; for example a code missing from the list, or a null list, resets the picker to
        // its prompt.
        if (bankList != null
                && (!StringUtils.isBlank(event.bankCode)
                && !StringUtils.isBlank(event.bankName))) {
            for (AuthBanksBean.AuthBank bank : bankList) {
                if (event.bankCode.equals(bank.bankType)) {
                    setSelectedBank(event.bankCode, event.bankName);
                    return;
                }
            }
        }

        resetBankSelection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserInfo(CardCall29 param) {
        int state = param.state;
        Object result = param.result;
        Response<UserInfo> userInfoResponse;

        // An empty message means success; only then are the phone field and cached account
        // updated, and errors are ignored without a message.
        String msg = ErrorMessageUtils.getErrorMessage(this, state, result);

        if (TextUtils.isEmpty(msg)) {
            userInfoResponse = (Response<UserInfo>) result;
            if (userInfoResponse != null && userInfoResponse.data != null) {
                UserInfo data = userInfoResponse.data;
                bankPhoneInput.setText(data.mobile);
                AccountManager.getInstance().setUserInfoAndRefresh(data, false);
            }
        }
    }
}
