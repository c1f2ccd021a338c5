/*
 * Collects a user's real name, ID number, bank card, reserved phone, bank choice and tax
 * residency, then requests a bind-card SMS and hands off to SMS verification. On creation the view
 * callback binds the views and calls loadBankList. The bank list and the prefilled user data
 * arrive in processBankList, which fills the form. Text watchers and the bank and tax selection
 * all lead into afterTextChanged, which gates the submit button. submit validates the fields and
 * sends a SendSmsModel; processFundBindCardBySms adds the returned token and opens
 * SmsVerifyActivity, whose OK result closes this screen with OK.
 */
package com.quatatec.finance.ui.bank;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.FundApi;
import com.quatatec.finance.core.api.model.FundBankListModel;
import com.quatatec.finance.core.api.model.FundBindCardSendSMSModel;
import com.quatatec.finance.core.api.model.FundTaxModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SendSmsModel;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.callback.Consumer;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.TaxPopupLayout;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class BankCardBindActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener, TraceFieldInterface, Consumer<Boolean> {

    private static final String TAG = BankCardBindActivity.class.getSimpleName();

    // 手机格式 3-4-4
    private static final int[] PHONE_GROUP_SIZES = new int[]{3, 4, 4};
    // 银行卡格式 4-4-4-4-4-4
    private static final int[] BANK_CARD_GROUP_SIZES = new int[]{4, 4, 4, 4, 4, 4};

    /**
     * Bundle keys under which onSaveInstanceState stores the chosen bank code and name, read back
     * in onRestoreInstanceState.
     */
    public static final String SELECT_BANK_CARD_TYPE = "mSelectBankCardType";
    public static final String SELECT_BANK_CARD_NAME = "mSelectBankCardName";

    /**
     * True while a bank-list request is pending; loadBankList refuses to start another one, and
     * processBankList clears it.
     */
    private boolean bankListRequesting;
    /**
     * Guard for the SMS request: set in submitBindCard and cleared first in
     * processFundBindCardBySms, so repeated taps send a single request.
     */
    private boolean submitting;
    /**
     * Non-cancelable dialog shown while the SMS request runs; processFundBindCardBySms dismisses
     * it and sets it back to null.
     */
    private ProgressDialog loadingDialog;

    /**
     * Request codes for the bank picker (100) and the SMS verification screen (101), matched in
     * onActivityResult.
     */
    private final int selectBankRequestCode = 100;
    private final int smsVerifyRequestCode = 101;
    /**
     * Code of the chosen bank. afterTextChanged and submit both require it to be non-empty, and
     * findSelectedBank matches it against the loaded list, ignoring case.
     */
    private String selectedBankCode;
    private String selectedBankName;
    private String agreementTitle;
    private String agreementUrl;
    /**
     * Bank name put into the unsupported-bank dialog; InputTextCallback overwrites it when the
     * service-call holder answers, and until then it is empty.
     */
    String unsupportedBankName = "";

    /**
     * A logged-out user is sent to login instead; otherwise this screen opens and click 91024 is
     * recorded.
     */
    public static void start(Activity activity) {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(activity);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, BankCardBindActivity.class);
            activity.startActivity(intent);
            ClickStatistics.recordClick("91024");
        }
    }

    /**
     * Same login gate as start, but opens the screen for a result and records no click.
     */
    public static void startForResult(Activity activity, int requestCode) {
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(activity);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, BankCardBindActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Last successful bank-list response. While it is null, the bank picker does nothing and
     * findSelectedBank returns null.
     */
    private FundBankListModel bankListModel;

    // 输入框
    XNInputRelativeLayout realNameInput;
    /**
     * These view fields are assigned by BindCardViewCallback.onInit from the inflated layout, so
     * they are null until that runs.
     */
    XNInputRelativeLayout userCardNoInput;
    ThreeIconTxtView bankCardTypeView;
    XNInputRelativeLayout bankCardNoInput;
    XNInputRelativeLayout bankPhoneInput;
    Button submitButton;
    View dividerView;
    View userAgreementView;
    TextView userAgreementLink;
    TextView realNameTipView;
    CompoundButton agreementCheckBox;

    /**
     * Tax-residency popup created in initDefaults; selectedTaxCheck holds the chosen option, index
     * 1 or 3, and starts at index 1.
     */
    TaxPopupLayout taxPopup;
    TaxPopupLayout.TaxTextCheck selectedTaxCheck;
    TextView taxDescView;
    /**
     * Consulted only for a tax option other than index 1: afterTextChanged calls isIncomplete, and
     * submit calls validate and getTaxModel.
     */
    ProfileFormFragment taxHelper;
    LinearLayout taxLayout;
    ThreeIconTxtView taxSelectorView;
    public NBSTraceUnit traceUnit;

    /**
     * Stores the chosen tax option, shows its label on the selector and marks it selected, and
     * renders the option's HTML tip in the description view.
     */
    void applyTaxCheck(TaxPopupLayout.TaxTextCheck check) {
        selectedTaxCheck = check;
        taxSelectorView.getMidTitleView(0).setText(getString(check.textId));
        taxSelectorView.getMidTitleView().setSelected(true);
        taxDescView.setText(Html.fromHtml(getString(check.textTipId)));
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Stores the bank code and name but shows the name only when it is non-empty, then recomputes
     * the submit button through afterTextChanged(null), which ignores its argument.
     */
    private void applyBankSelection(String bankCardType, String bankcardName) {
        selectedBankCode = bankCardType;
        selectedBankName = bankcardName;
        if (!TextUtils.isEmpty(bankcardName)) {
            bankCardTypeView.getMidTitleView(0).setText(bankcardName);
            bankCardTypeView.getMidTitleView().setSelected(true);
        }

        afterTextChanged(null);
    }

    /**
     * Sends the bind-card SMS request: the submitting flag and the isFinishing check stop repeats,
     * and the request goes out only when no loading dialog is showing. The SendSmsModel is
     * attached to the dispatcher as data, so the response handler can add the token to that same
     * object.
     */
    private void submitBindCard(String realName, String userCardNo, String bankCardNo, String bankPhone,
            FundBankListModel.BankList bankMap, FundTaxModel taxModel) {

        if (submitting || this.isFinishing()) {
            return;
        }
        submitting = true;

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading_comit));
            // The dialog cannot be cancelled, so the user cannot dismiss it and submit again
            // before the response resets the state.
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // The argument order differs from this method's own: buildSmsModel takes the ID number
            // first and the name second.
            SendSmsModel smsModel = buildSmsModel(userCardNo, realName, bankCardNo, bankPhone, bankMap, taxModel);

            FundApi.sendBindCardSms(smsModel,
                    new ResponseEventDispatcher(new ApiFormTypes.BindCardSmsEvent()).setData(smsModel));
        }
    }

    /**
     * Requests the bank (payment-channel) list unless a request is already pending or the activity
     * is finishing; forceRefresh also shows the full-screen loading state. The answer comes back
     * as a BankListEvent to processBankList, which resets the flag.
     */
    void loadBankList(boolean forceRefresh) {
        if (bankListRequesting) {
            return;
        }

        if (this.isFinishing()) {
            return;
        }
        if (forceRefresh) {
            getBaseViewContainer().showLoading();
        }
        bankListRequesting = true;
        FundApi.getPaymentChannels(new ResponseEventDispatcher(new ApiFormTypes.BankListEvent()));
    }

    private boolean isSmsResponseInvalid(Response<FundBindCardSendSMSModel> response) {
        return false;
    }

    /**
     * Copies the form values, the chosen bank's channel id, channel name and bank code, and every
     * tax field into a new SendSmsModel. The ID number maps to certificateno and the holder's name
     * to depositacctname; bankMap and taxModel must be non-null.
     */
    private SendSmsModel buildSmsModel(String certificateno, String depositacctname, String depositacct, String phoneNum,
            FundBankListModel.BankList bankMap, FundTaxModel taxModel) {
        SendSmsModel sendSmsModel = new SendSmsModel();
        sendSmsModel.depositacctname = depositacctname;
        sendSmsModel.certificateno = certificateno;
        // 0身份证
        sendSmsModel.certificatetype = 0;
        sendSmsModel.channelid = bankMap.channelid;
        sendSmsModel.channelname = bankMap.channelname;
        sendSmsModel.mobileno = phoneNum;
        sendSmsModel.depositacct = depositacct;
        sendSmsModel.bankcode = bankMap.bankcode;

        sendSmsModel.taxestype = taxModel.taxestype;
        sendSmsModel.birthplace = taxModel.birthplace;
        sendSmsModel.currentaddress = taxModel.currentaddress;
        sendSmsModel.investorsbirthday = taxModel.investorsbirthday;
        sendSmsModel.taxesplace = taxModel.taxesplace;
        sendSmsModel.taxesno = taxModel.taxesno;
        sendSmsModel.nogetreason = taxModel.nogetreason;
        sendSmsModel.authorityType = "0";

        return sendSmsModel;
    }

    /**
     * Prefills the form from the bank-list response. Name and ID are filled and locked only when
     * both are present; otherwise the real-name tip is shown. Card, phone and bank are prefilled
     * only when the card number, mobile and bank type are all present.
     */
    private void fillUserInfo() {
        if (bankListModel != null) {

            if (bankListModel.xnolData != null) {
                FundBankListModel.UserInfo userInfo = bankListModel.xnolData.userInfo;
                if (userInfo != null) {

                    if (!TextUtils.isEmpty(userInfo.realName)
                            && !TextUtils.isEmpty(userInfo.idCardNo)) {
                        realNameInput.setEnabled(false);
                        realNameInput.setText(userInfo.realName);
                        userCardNoInput.setEnabled(false);
                        userCardNoInput.setText(userInfo.idCardNo);
                        realNameTipView.setVisibility(View.GONE);
                    } else {
                        realNameTipView.setVisibility(View.VISIBLE);
                        realNameTipView.setText(Html.fromHtml(getString(R.string.fund_bind_real_name_tip)));
                    }

                    if (!TextUtils.isEmpty(userInfo.bankCardNo) && !TextUtils
                            .isEmpty(userInfo.mobile)
                            && !TextUtils.isEmpty(userInfo.bankType)) {
                        bankCardNoInput.setText(FormatUtils.groupWithSpaces(userInfo.bankCardNo, BANK_CARD_GROUP_SIZES));
                        bankPhoneInput.setText(FormatUtils.groupWithSpaces(userInfo.mobile, PHONE_GROUP_SIZES));
                        // Through applyBankSelection this also recomputes the submit button.
                        applyBankSelection(userInfo.bankType, userInfo.bankName);
                    }
                } else {
                    realNameTipView.setVisibility(View.VISIBLE);
                    realNameTipView.setText(Html.fromHtml(getString(R.string.fund_bind_real_name_tip)));
                }
            }

            // The title and URL are kept for openAgreement, which does nothing while the URL is
            // empty.
            if (bankListModel.xnolData != null && bankListModel.xnolData.agreement != null) {
                userAgreementLink.setText(bankListModel.xnolData.agreement.title);
                agreementTitle = bankListModel.xnolData.agreement.title;
                agreementUrl = bankListModel.xnolData.agreement.url;
            }

        }

        // The watcher is attached after the prefill, so the prefilled card number does not go
        // through BankCardNoTextWatcher. It is attached even when no bank list was loaded.
        bankCardNoInput.getInputView().addTextChangedListener(textWatcher);
    }

    /**
     * Resets the selector to its prompt text and clears the code and name. It does not recompute
     * the submit button itself.
     */
    final void resetBankSelection() {
        bankCardTypeView.getMidTitleView(0).setText(R.string.fund_bind_tip_select_open_bank);
        bankCardTypeView.getRightTitleView(0).setText("");
        bankCardTypeView.getMidTitleView().setSelected(false);
        selectedBankCode = null;
        selectedBankName = null;
    }

    /**
     * Does a linear search of the loaded list for the entry whose bank code equals
     * selectedBankCode, ignoring case. Returns null when the list is missing, empty or has no
     * match. selectedBankCode must be non-null, which submit checks before calling.
     */
    private FundBankListModel.BankList findSelectedBank() {
        if (bankListModel != null && bankListModel.bankList != null) {
            if (!bankListModel.bankList.isEmpty()) {
                for (FundBankListModel.BankList item : bankListModel.bankList) {
                    if (selectedBankCode.equalsIgnoreCase(item.bankcode)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * One-button dialog that dismisses itself; its message includes unsupportedBankName.
     */
    private void showUnsupportedBankDialog() {
        new DialogHelper.Builder().setAutoDismiss(true).setBtn1(
                getString(R.string.common_kown))
                .setMsg(getString(R.string.auth_pay_tip_not_support_input_bank, unsupportedBankName))
                .show(this);
    }

    /**
     * Builds the two popup options, index 1 and index 3, marking whichever one matches
     * selectedTaxCheck as checked. selectedTaxCheck must be non-null; initDefaults sets it.
     */
    private List<TaxPopupLayout.TaxTextCheck> buildTaxOptions() {
        List<TaxPopupLayout.TaxTextCheck> taxTextChecks = new ArrayList<>(2);

        TaxPopupLayout.TaxTextCheck china = new TaxPopupLayout.TaxTextCheck();
        china.textId = R.string.fund_bind_bank_id_china;
        china.index = 1;
        china.isChecked = selectedTaxCheck.index == china.index;
        china.textTipId = R.string.fund_bind_bank_id_china_desc;
        taxTextChecks.add(china);

        TaxPopupLayout.TaxTextCheck notChina = new TaxPopupLayout.TaxTextCheck();
        notChina.textId = R.string.fund_bind_bank_id_not_china;
        notChina.index = 3;
        notChina.isChecked = selectedTaxCheck.index == notChina.index;
        notChina.textTipId = R.string.fund_bind_bank_id_not_china_desc;
        taxTextChecks.add(notChina);
        return taxTextChecks;
    }

    /**
     * Opens the agreement page in WebActivity with an empty title; nothing happens until
     * processBankList has supplied a URL.
     */
    void openAgreement() {
        if (!TextUtils.isEmpty(agreementUrl)) {
            WebActivity.startMe(mActivity, "", agreementUrl);
        }
    }

    /**
     * Uses only the box's state, so checking it enables submit even with empty fields. submit
     * still validates every field before sending.
     */
    void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        submitButton.setEnabled(buttonView.isChecked());
    }

    /**
     * Enables submit only when all four inputs are non-empty, a bank code is set and the agreement
     * is checked. With tax option 3 and a helper present, the tax form must also be complete.
     * Other methods call this with null to recompute the state, so it must not read its argument.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // index 3: 非中国税收居民, 需填完税务信息
        if (TextUtils.isEmpty(realNameInput.getInputValue()) || TextUtils.isEmpty(userCardNoInput.getInputValue())
                || TextUtils.isEmpty(bankCardNoInput.getInputValue()) || TextUtils
                .isEmpty(bankPhoneInput.getInputValue())
                || TextUtils.isEmpty(selectedBankCode) || !agreementCheckBox.isChecked()
                || (selectedTaxCheck != null && selectedTaxCheck.index == 3
                && taxHelper != null && taxHelper.isIncomplete())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Opens the bank picker with the current code and the loaded list, and does nothing until the
     * list exists; the choice returns to onActivityResult under code 100. Focus is then cleared
     * from the inputs.
     */
    void openBankTypePicker() {
        if (bankListModel == null) {
            return;
        }
        FundBankSelectActivity.start(mActivity, selectedBankCode, bankListModel.bankList, selectBankRequestCode);

        bankCardNoInput.getInputView().clearFocus();
        bankPhoneInput.getInputView().clearFocus();
        realNameInput.getInputView().clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Validates in a fixed order and toasts the first failure. The name must be non-empty, valid
     * and longer than one character, the ID number 15 or 18 characters, and the card at least 12
     * digits. A bank must be chosen and found in the list, and the phone must be a valid mobile.
     * Spaces are stripped first, so a card shown as "6222 0000 0000 0" counts as 13 digits and
     * passes.
     */
    void submit() {
        String realName = realNameInput.getInputValue();
        String userCardNo = userCardNoInput.getInputValue().replace(" ", "");
        String bankCardNo = bankCardNoInput.getInputValue().replace(" ", "");
        String bankPhoneNum = bankPhoneInput.getInputValue().replace(" ", "");

        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(getString(R.string.fund_bind_tip_input_real_name), mActivity);
        } else if (!StringUtils.isValidName(realName)) {
            ToastUtils.showToast(getString(R.string.fund_bind_check_input_err_real_name), mActivity);
        } else if (realName.length() <= 1) {
            ToastUtils.showToast(getString(R.string.fund_bind_check_input_err_real_name2), mActivity);
        } else if (TextUtils.isEmpty(userCardNo)) {
            ToastUtils.showToast(getString(R.string.fund_bind_tip_input_user_card_id), mActivity);
        } else if (userCardNo.length() != 15 && userCardNo.length() != 18) {
            ToastUtils.showToast(getString(R.string.fund_bind_check_input_err_user_card_id), mActivity);
        } else if (TextUtils.isEmpty(bankCardNo)) {
            ToastUtils.showToast(getString(R.string.fund_bind_tip_input_bank_card_no), mActivity);
        } else if (bankCardNo.length() < 12) {
            ToastUtils.showToast(getString(R.string.fund_bind_check_input_err_bank_card_num), mActivity);
        } else if (TextUtils.isEmpty(selectedBankCode)) {
            ToastUtils.showToast(getString(R.string.fund_bind_tip_select_open_bank), mActivity);
        } else {
            FundBankListModel.BankList selectedBank = findSelectedBank();
            if (selectedBank == null) {
                ToastUtils.showToast(getString(R.string.fund_bind_tip_select_open_bank), mActivity);
            } else if (TextUtils.isEmpty(bankPhoneNum)) {
                ToastUtils.showToast(getString(R.string.fund_bind_tip_input_bank_phone_num), mActivity);
            } else if (!RegexUtils.isMobilePhone(bankPhoneNum)) {
                ToastUtils.showToast(getString(R.string.fund_bind_check_input_err_phone_num), mActivity);
            } else {

                Logger.debug(TAG, "submit bankCardType:" + selectedBankCode);

                FundTaxModel taxModel;
                // Tax option 1 needs no further data and builds a FundTaxModel from "1". Any other
                // option needs the helper to exist and validate; otherwise submit returns without
                // a toast here.
                if (selectedTaxCheck.index == 1) {
                    taxModel = new FundTaxModel(String.valueOf(1));
                } else {
                    if (taxHelper == null || !taxHelper.validate()) {
                        return;
                    }
                    taxModel = taxHelper.getTaxModel();
                }

                // The request is sent only when the agreement is checked and the network is
                // available; an unchecked box ends here silently.
                if (agreementCheckBox.isChecked()) {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtils.showToast(getString(R.string.err_net_tip), mActivity);
                    } else {
                        submitBindCard(realName, userCardNo, bankCardNo, bankPhoneNum, selectedBank, taxModel);
                    }
                }
            }
        }
    }

    /**
     * Extra watcher for the card-number input, attached in fillUserInfo.
     */
    private TextWatcher textWatcher = new BankCardNoTextWatcher(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taxHelper != null) {
            taxHelper = null;
        }
        if (bankListModel != null) {
            bankListModel = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard each time the screen is paused.
        userCardNoInput.hideKeyboard();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Builds this screen's views and is the object createBaseViewCallback returns.
     */
    private IBaseViewCallback baseViewCallback = new BindCardViewCallback(this);

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    /**
     * Fills the popup with options that match the current choice, shows it over the content root,
     * and sets a new TaxCheckChangeListener each time it opens.
     */
    public void showTaxPopup() {
        taxPopup.setItemData(buildTaxOptions());
        taxPopup.showPopup(findViewById(android.R.id.content));
        taxPopup.setOnCheckedChangeListener(new TaxCheckChangeListener(this));
    }

    /**
     * Only RESULT_OK is handled. From the bank picker, data must be non-null with bankName and
     * bankType extras, and the choice is applied. From SMS verification the bind is done, so this
     * screen returns RESULT_OK to its caller and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == selectBankRequestCode) {
                String bankName = data.getStringExtra("bankName");
                String bankType = data.getStringExtra("bankType");
                Logger.debug(TAG, "onActivityResult selectBankName:" + bankName + " - selectBankType:" + bankType);
                applyBankSelection(bankType, bankName);
            } else if (requestCode == smsVerifyRequestCode) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Click 91027 is recorded after the base back handling has run.
        ClickStatistics.recordClick("91027");
    }

    /**
     * Routes taps from the agreement link, bank selector, submit button and tax selector;
     * BindCardViewCallback.onInit points their click listeners at this activity. The enter and
     * exit calls wrap the routing for event tracing.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_user_agreement) {
            openAgreement();
        } else if (v.getId() == R.id.dual_bank_card_type) {
            openBankTypePicker();
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        } else if (v.getId() == R.id.dual_bank_tax) {
            showTaxPopup();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * This hook, like onPostResume, onStart and onStop, reports to the tracing agent and then
     * delegates to the base class.
     */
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

    /**
     * Refills the four inputs from keys built from each view's id, using empty text for missing
     * values. The bank choice is reapplied only when a code was saved, and applyBankSelection then
     * recomputes the submit button.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Logger.debug(TAG, "onRestoreInstanceState");

        String realName = savedInstanceState.getString(String.valueOf(realNameInput.getId()));
        realNameInput.setText(realName == null ? "" : realName);
        String userCardNo = savedInstanceState.getString(String.valueOf(userCardNoInput.getId()));
        userCardNoInput.setText(userCardNo == null ? "" : userCardNo);
        String bankCardNo = savedInstanceState.getString(String.valueOf(bankCardNoInput.getId()));
        bankCardNoInput.setText(bankCardNo == null ? "" : bankCardNo);
        String bankPhoneNo = savedInstanceState.getString(String.valueOf(bankPhoneInput.getId()));
        bankPhoneInput.setText(bankPhoneNo == null ? "" : bankPhoneNo);

        String bankCardType = savedInstanceState.getString(SELECT_BANK_CARD_TYPE);
        String bankcardName = savedInstanceState.getString(SELECT_BANK_CARD_NAME);
        if (bankCardType != null) {
            applyBankSelection(bankCardType, bankcardName);
        }

    }

    /**
     * Saves the inputs keyed by view id, removing spaces from all of them except the name, and
     * saves the bank code and name under the two public keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(String.valueOf(realNameInput.getId()), realNameInput.getInputValue());
        outState.putString(String.valueOf(userCardNoInput.getId()),
                userCardNoInput.getInputValue().replace(" ", ""));
        outState.putString(String.valueOf(bankCardNoInput.getId()),
                bankCardNoInput.getInputValue().replace(" ", ""));
        outState.putString(String.valueOf(bankPhoneInput.getId()),
                bankPhoneInput.getInputValue().replace(" ", ""));
        outState.putString(SELECT_BANK_CARD_TYPE, selectedBankCode);
        outState.putString(SELECT_BANK_CARD_NAME, selectedBankName);
        Logger.debug(TAG, "onSaveInstanceState");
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

    /**
     * Consumer callback that sets the submit button's enabled state directly from the given value.
     */
    @Override
    public void accept(Boolean enable) {
        submitButton.setEnabled(enable);
    }

    /**
     * Handles the bank-list result. The pending flag and any loading state are cleared first, so
     * every outcome allows another loadBankList. A finished request is ignored. An error message,
     * a null response or an unsuccessful response shows the error view, using the server message
     * when there is one. On success the model is stored, the form is prefilled and the submit
     * button is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBankList(ApiFormTypes.BankListEvent dispatch) {
        bankListRequesting = false;
        Object result = dispatch.result;
        Request request = dispatch.request;
        int state = dispatch.state;
        if (getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showContent();
        }

        if (request.isFinished()) {
            return;
        }

        String errMsg = ErrorMessageUtils.buildErrorMessage(this, state, result, true);
        if (!TextUtils.isEmpty(errMsg)) {
            getBaseViewContainer().showError(errMsg);
            return;
        }

        Response<FundBankListModel> response = (Response<FundBankListModel>) result;
        if (response == null) {
            getBaseViewContainer().showError(getString(R.string.err_response_sys));
            return;
        }

        if (!response.isSuccess()) {
            getBaseViewContainer().showError(response.message != null ? response.message :
                    getString(R.string.err_response_sys));
            return;
        }

        bankListModel = response.data;
        fillUserInfo();
        afterTextChanged(null);
        getBaseViewContainer().showContent();
    }

    /**
     * Applies the bank choice carried by a FormBuilder event, with value as the bank code and key
     * as the bank name. It does so only when both are non-blank and the code appears in the loaded
     * list; in every other case, including when no list is loaded, the choice is reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBankType(ApiFormTypes.FormBuilder formBuilder) {
        if (bankListModel != null && bankListModel.bankList != null) {
            if (!StringUtils.isBlank(formBuilder.value) && !StringUtils.isBlank(formBuilder.key)) {
                for (FundBankListModel.BankList bankList : bankListModel.bankList) {
                    if (formBuilder.value.equals(bankList.bankcode)) {
                        applyBankSelection(formBuilder.value, formBuilder.key);
                        return;
                    }
                }
            }
            resetBankSelection();
            return;
        }
        resetBankSelection();
    }

    /**
     * 提交发送短信结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processFundBindCardBySms(ApiFormTypes.BindCardSmsEvent dispatch) {
        // The state is cleared first so that every outcome, errors included, lets the user submit
        // again.
        submitting = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        int state = dispatch.state;
        Object result = dispatch.result;
        SendSmsModel sendSmsModel = (SendSmsModel) dispatch.data;
        // State 4 ends here with no message; other states go through the shared error-message
        // builder.
        if (state == 4) {
            return;
        }

        String errMsg = ErrorMessageUtils.buildErrorMessage(mActivity, state, result, true);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToast(errMsg, mActivity);
            return;
        }

        Response<FundBindCardSendSMSModel> response = (Response<FundBindCardSendSMSModel>) result;
        if (response == null) {
            ToastUtils.showToast(getString(R.string.err_response_sys), mActivity);
            return;
        }

        if (isSmsResponseInvalid(response)) {
            return;
        }

        if (!response.isSuccess()) {
            ToastUtils.showToast(response.message != null ? response.message :
                    getString(R.string.err_response_sys), mActivity);
            return;
        }

        // A successful response with code MB6001 shows the unsupported-bank dialog instead of
        // going on.
        if ("MB6001".equals(response.code)) {
            showUnsupportedBankDialog();
            return;
        }

        // The token is added to the model that was sent, so SmsVerifyActivity receives the form
        // data together with the token; its OK result comes back under request code 101.
        String token = response.data.token;
        sendSmsModel.token = token;

        SmsVerifyActivity.start(mActivity, sendSmsModel, smsVerifyRequestCode);

        // Click 91026 is recorded only after the hand-off to verification.
        ClickStatistics.recordClick("91026");
    }

}
