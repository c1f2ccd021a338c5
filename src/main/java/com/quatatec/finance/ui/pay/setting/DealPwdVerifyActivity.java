/*
 * Confirms by SMS code that the user may set a transaction password. The phone number arrives as
 * an Intent extra, is shown masked, and is handed to a VerifyCodeFragment that sends the code with
 * an automatic countdown. A watcher enables the next button once a code is typed. nextStep sends
 * the code, and on success the returned transaction token opens DealPwdSettingActivity for a
 * result; when that screen returns RESULT_OK, this one finishes too.
 */
package com.quatatec.finance.ui.pay.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.quatatec.finance.core.api.model.VcodeResponse;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeConfig;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeFragment;
import com.quatatec.finance.ui.user.userinfo.InputTextWatcher;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.Map;

public class DealPwdVerifyActivity extends XNBaseActivity{
    /**
     * Request code used to open the password-setting screen; onActivityResult matches against it.
     */
    private static final int requestCode = 1;
    private static final String phoneNumKey = "phoneNum";
    private static final String tag = DealPwdVerifyActivity.class.getSimpleName();
    private String phoneNum;
    private Unbinder unbinder;

    @BindView(R.id.phone_num)
    XNInputRelativeLayout mInputPhoneNum;//手机号
    @BindView(R.id.next_step)
    Button mNextStep;
    @BindView(R.id.tv_tip)
    TextView mTip;
    VerifyCodeFragment verifyCodeFragment;
    LoadingHelper loadingHelper;
    boolean submitting = false;
    /**
     * Constructed along with the activity, so work posted through it runs on the main thread.
     */
    Handler handler = new Handler();

    public static void start(Context context, String phoneNum){
        Intent intent = new Intent();
        intent.setClass(context, DealPwdVerifyActivity.class);
        intent.putExtra(phoneNumKey, phoneNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_pwd_verify);
        // Views are bound before initViews uses them; readPhoneNum needs only the Intent, and
        // initViews needs both.
        unbinder = ButterKnife.bind(this);
        readPhoneNum();
        initViews();
    }

    private void readPhoneNum(){
        Intent data = getIntent();
        if(data != null){
            phoneNum = data.getStringExtra(phoneNumKey);
        }

    }

    private void initViews() {
        setTitle(getString(R.string.deal_password));
        Logger.debug(tag, "phoneNum:" + phoneNum);
        mInputPhoneNum.setText(FormatUtils.maskPhoneNumber(phoneNum));
        // This use flag and type match the ones nextStep sends, so the server checks the code for
        // the same purpose the fragment requested it for.
        String useFlag = KeyConstants.VerifyCodeUseFlag.TRANS.getUseFlag();
        String verifyType = KeyConstants.VerifyCodeType.SMS.getType();
        VerifyCodeConfig codeConfig = new VerifyCodeConfig();
        verifyCodeFragment = new VerifyCodeFragment.Builder()
                .setUseFlag(useFlag)
                .setVerifyType(verifyType)
                .setPhone(phoneNum)
                .setInputHint(getString(R.string.common_sms_vcode))
                .setViewFactory(codeConfig)
                .setAutoCountDown(true)
                .build();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment is added under its TAG inside fragment_container of the layout set in
        // onCreate.
        ft.add(R.id.fragment_container, verifyCodeFragment, VerifyCodeFragment.TAG).commit();
        verifyCodeFragment.setTextWatcher(verifyCodeListener);
        loadingHelper = new LoadingHelper();
        mTip.setText(Html.fromHtml(getString(R.string.setting_deal_pwd_wran_tip)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private InputTextWatcher verifyCodeListener = new InputTextWatcher(){

        @Override
        public void afterTextChanged(Editable s) {
            // Only emptiness is checked here; the code's format is left to the server.
            mNextStep.setEnabled(!TextUtils.isEmpty(verifyCodeFragment.getInputValue()));
        }
    };

    @OnClick(R.id.next_step)
    public void nextStep(){
        String verifyCode = verifyCodeFragment.getInputValue();
        if(TextUtils.isEmpty(verifyCode)){
            ToastUtils.showToast(getString(R.string.input_sms_vcode_tip), this);
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showToast(getString(R.string.err_net_tip), this);
            return;
        }
        // Set until apiCallback runs, so a second tap while waiting is ignored.
        if(submitting){
            return;
        }
        submitting = true;
        loadingHelper.showDialog(this, false, getString(R.string.loading_comit));
        String useFlag = KeyConstants.VerifyCodeUseFlag.TRANS.getUseFlag();
        String verifyType = KeyConstants.VerifyCodeType.SMS.getType();
        // On success the response data is a VcodeResponse carrying the transaction token that the
        // setting screen needs.
        PaymentRequests.requestVcode(useFlag, verifyType, phoneNum, verifyCode, apiCallback);
    }

    private ResponseCallback apiCallback = new ResponseCallback(){

        @Override
        public void onResponse(String url, final int statusCode, final Object data,
                                     int error, Request params, Map<String, String> extHeader) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog and the flag are reset on every response, so any failure leaves
                    // the button usable again.
                    loadingHelper.dismissDialog();
                    submitting = false;
                    // A non-200 status or null data ends here with no message; the only failure
                    // that shows a toast is a Response that fails with a code other than MF9998.
                    if(statusCode == 200 && data != null){
                        Response response = (Response)data;
                        if(response.isSuccess()){
                            VcodeResponse transPwd = (VcodeResponse) response.data;
                            // The token is passed to the setting screen, which sends it together
                            // with the new password.
                            DealPwdSettingActivity.startForResult(DealPwdVerifyActivity.this, transPwd.transToken, requestCode);
                        }else if(!"MF9998".equals(response.code)){
                            String msg = TextUtils.isEmpty(response.message) ? getString(R.string.common_unknow_error) : response.message;
                            ToastUtils.showToast(msg, DealPwdVerifyActivity.this);
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the setting screen returns RESULT_OK under this request code; a
        // cancel leaves the user here to retry.
        if(requestCode == DealPwdVerifyActivity.requestCode && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

}
