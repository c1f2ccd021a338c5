/*
 * Lets a logged-in user set a transaction password by typing it twice and sending it with a
 * transaction token from the launching Intent. onCreate reads the extras first because
 * isNewSetting picks the layout, the title and the success path. sure() validates the input
 * locally and sends one request at a time, guarded by submitting. apiCallback moves onto the main
 * thread through handler, and handleResponse decides whether the success path runs. On success the
 * screen either shows a toast and finishes, or updates the cached user info and opens a result
 * screen.
 */
package com.quatatec.finance.ui.pay.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.TransPassword;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.bean.ButtonInfoBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.RechargeActivity;
import com.quatatec.finance.ui.user.userinfo.InputTextWatcher;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.Map;

/**
 * 交易密码设置或者修改
 */
public class DealPwdSettingActivity extends XNBaseActivity{
    private static final String tag = DealPwdSettingActivity.class.getSimpleName();
    /**
     * These extra keys are shared by the start methods below and readIntentExtras, so a caller
     * that builds its own Intent must use the same keys.
     */
    public static final String paramsTypeKey = "paramstype";
    public static final String transTokenKey = "transtoken";
    public static final String isNewSettingKey = "isNewSetting";
    private String transToken;
    private String paramsType;
    private Unbinder unbinder;

    @BindView(R.id.deal_pwd)
    XNInputRelativeLayout mDealPwd;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.deal_pwd_again)
    XNInputRelativeLayout mDealPwdAgain;
    @BindView(R.id.sure)
    Button mSure;
    LoadingHelper loadingHelper;
    /**
     * Set from the moment a request is sent until apiCallback runs on the main thread; sure()
     * returns early while it is set, so a second tap cannot send a duplicate request.
     */
    boolean submitting = false;
    boolean isNewSetting;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper;
     * apiCallback uses it to move UI work off whatever thread the network callback arrives on.
     */
    Handler handler = new Handler();

    /**
     * This is the only launcher that passes a params type, so only screens opened through it can
     * get the recharge button after success; isNewSetting stays false.
     */
    public static void start(Context context, KeyConstants.DealPwdParamsType paramsType, String transToken){
        Intent intent = new Intent();
        intent.setClass(context, DealPwdSettingActivity.class);
        intent.putExtra(paramsTypeKey, paramsType);
        intent.putExtra(transTokenKey, transToken);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a result with a token but no params type or new-setting flag, so
     * paramsType stays null and the older layout and success path are used.
     */
    public static void startForResult(Activity activity, String transToken, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, DealPwdSettingActivity.class);
        intent.putExtra(transTokenKey, transToken);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This is the only launcher that can set isNewSetting; true selects the new layout, title,
     * input left widths and the toast-and-finish success path.
     */
    public static void startForResultNewSetting(Activity activity, String transToken, int requestCode, boolean isNewSetting){
        Intent intent = new Intent();
        intent.setClass(activity, DealPwdSettingActivity.class);
        intent.putExtra(transTokenKey, transToken);
        intent.putExtra(isNewSettingKey, isNewSetting);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupContentView because the layout choice reads isNewSetting. Binding
        // must follow setContentView so the ids exist, and initViews must follow binding because
        // it uses the bound views.
        readIntentExtras();
        setupContentView();
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void setupContentView() {
        if (isNewSetting) {
            setContentView(R.layout.activity_new_deal_pwd_setting);
        } else {
            setContentView(R.layout.activity_deal_pwd_setting);
        }

    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    private void initViews() {
        if (isNewSetting) {
            setTitle(R.string.setting_new_deal_password_title);
        } else {
            setTitle(getString(R.string.deal_password));
        }
        loadingHelper = new LoadingHelper();
        // The tip resource is parsed as HTML so any markup in it is rendered.
        tvTip.setText(Html.fromHtml(getString(R.string.setting_deal_pwd_wran_tip)));
        if (isNewSetting) {
            // getDimension returns pixels as a float, which is rounded to the nearest int; for
            // example, 96.6 becomes 97.
            int leftMargin = Math.round(getResources().getDimension(R.dimen.modify_deal_pwd_left_width));
            mDealPwd.setLeftWidth(leftMargin);
            mDealPwdAgain.setLeftWidth(leftMargin);
        }
        // Both inputs share one watcher, so typing in either one re-evaluates the button.
        mDealPwd.getEtInput().addTextChangedListener(userInfoListener);
        mDealPwdAgain.getEtInput().addTextChangedListener(userInfoListener);
    }

    private void readIntentExtras(){
        Intent data = getIntent();
        if(data != null){
            transToken = data.getStringExtra(transTokenKey);
            isNewSetting = data.getBooleanExtra(isNewSettingKey, false);
            // The enum's getType() string is kept instead of the enum, and stays null when the
            // extra is absent.
            KeyConstants.DealPwdParamsType paramsTypeValue = (KeyConstants.DealPwdParamsType)data.getSerializableExtra(paramsTypeKey);
            if(paramsTypeValue != null){
                paramsType = paramsTypeValue.getType();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private InputTextWatcher userInfoListener = new InputTextWatcher(){

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when neither input is empty; whether the two match is
            // checked later in sure().
            mSure.setEnabled(!TextUtils.isEmpty(mDealPwd.getInputValue()) && !TextUtils.isEmpty(mDealPwdAgain.getInputValue()));
        }
    };

    @OnClick(R.id.sure)
    public void sure(){
        // Checks run in order and stop at the first failure, each with its own toast: empty first
        // input, empty second input, mismatch, password rules, then network. For example, "abc123"
        // and "abc124" stop at the mismatch toast and nothing is sent.
        String dealPwd = mDealPwd.getInputValue();
        if(TextUtils.isEmpty(dealPwd)){
            ToastUtils.showToast(getString(R.string.deal_password_set_tip), this);
            return;
        }
        String dealPwdAgain = mDealPwdAgain.getInputValue();
        if(TextUtils.isEmpty(dealPwdAgain)){
            ToastUtils.showToast(getString(R.string.deal_password_set_again_tip), this);
            return;
        }
        if(!dealPwd.equals(dealPwdAgain)){
            ToastUtils.showToast(getString(R.string.deal_password_twice_different), this);
            return;
        }
        if(!CommonUtils.checkPasswordWithToast(dealPwd) || !CommonUtils.checkPasswordWithToast(dealPwdAgain)){
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showToast(getString(R.string.err_net_tip), this);
            return;
        }
        // Checked after the validations, so a repeated tap can still show validation toasts but
        // never sends a second request.
        if(submitting){
            return;
        }

        submitting = true;
        loadingHelper.showDialog(this, false, getString(R.string.loading_comit));
        TransPassword transPassword = new TransPassword();
        transPassword.transToken = transToken;
        // The second entry is the one sent; the check above has already made it equal to the
        // first.
        transPassword.transPassword = dealPwdAgain;
        if (isNewSetting) {
            submitNewPassword(transPassword);
        } else {
            submitPassword(transPassword);
        }
    }

    /**
     * The existing-password path adds the account's user name to the payload; the new-setting path
     * sends only the token and the password.
     */
    private void submitPassword(TransPassword transPassword){
        transPassword.userName = AccountManager.getInstance().getUserName();
        PaymentRequests.setTransPassword(transPassword, apiCallback);
    }

    private void submitNewPassword(TransPassword transPassword) {
        PaymentRequests.setTransPassword(transPassword, apiCallback);
    }

    private ResponseCallback apiCallback = new ResponseCallback(){

        @Override
        public void onResponse(String url, final int statusCode, final Object data,
                                     final int error, Request params, Map<String, String> extHeader) {
            // The dialog is hidden and submitting is cleared before the result is evaluated, so
            // the user can retry after any failure.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingHelper.dismissDialog();
                    submitting = false;
                    if(handleResponse(error, statusCode, data)){
                        if (isNewSetting) {
                            showSuccessAndFinish();
                        } else {
                            onSetPasswordSuccess();
                        }
                    }
                }
            });
        }
    };

    /**
     * Returns true only for status 200 with a non-null Response whose isSuccess() holds. Status 4
     * and code MF9998 return false silently, and status 2 shows a delay toast. A failed Response
     * shows its message, and any other case falls through to a toast chosen by error.
     */
    private boolean handleResponse(int error, int statusCode, Object data){
        if(statusCode == 4){
            return false;
        }
        if(statusCode == 2){
            ToastUtils.showToast(getString(R.string.deal_password_net_delay), this);
            return false;
        }
        if(statusCode == 200 && data != null){
            Response response = (Response)data;
            if("MF9998".equals(response.code)){
                // this code is dropped without a toast
                return false;
            }
            if(!response.isSuccess()){
                // Falls back to a generic message when the server sends none.
                String msg = TextUtils.isEmpty(response.message) ? getString(R.string.common_unknow_error) : response.message;
                ToastUtils.showToast(msg, this);
                return false;
            }
            return true;
        }
        // Reached both for status 200 with null data and for any status not handled above.
        if(error == 1000){
            ToastUtils.showToast(getString(R.string.err_loading_retry_tip), this);
        }else{
            ToastUtils.showToast(getString(R.string.deal_password_commit_error), this);
        }
        return false;
    }

    /**
     * Marks the cached user as having a transaction password and saves it, so later screens see
     * the change; this step is skipped if no user is cached. This path does not finish the screen.
     */
    final void onSetPasswordSuccess() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            userInfo.hasTransPassword = true;
            AccountManager.getInstance().saveUserInfo(userInfo);
        }
        ButtonInfoBean bean = null;
        // Compares type strings, so a null paramsType from the for-result launchers never matches
        // and bean stays null.
        if(KeyConstants.DealPwdParamsType.AUTHPAY.getType().equals(paramsType)){
            bean = new ButtonInfoBean();
            bean.buttonName = getString(R.string.auth_pay_submit_recharge);
            bean.redirectClassName = RechargeActivity.class.getName();
        }
        // Apart from the two strings and bean, every argument is null or zero; bean, when set,
        // adds a button that redirects to RechargeActivity.
        SubmitResultActivity.start(this,
                getString(R.string.deal_password_set_success_title),
                getString(R.string.deal_password_set_success),
                null,
                0,
                null,
                null,
                null,
                bean,
                null,
                0,
                0);
    }

    /**
     * Used only for new settings: it shows a toast and finishes, with no change to the cached user
     * info.
     */
    final void showSuccessAndFinish() {
            ToastUtil.showToast(R.string.deal_password_set_success_title);
            finish();
    }
}
