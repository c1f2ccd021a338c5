package com.quatatec.finance.ui.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quatatec.finance.core.api.FundApi;
import com.quatatec.finance.core.api.model.SendSmsModel;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Second step of the fund card binding: the SMS code sent to the card's phone and the trade
 * password are checked against the token of the SMS request. A passed check ends with RESULT_OK.
 */
public class SmsVerifyActivity extends BaseActivity {

    /**
     * The model is passed as a Serializable extra and read back in verifyIntentData under this
     * key.
     */
    private static final String EXTRA_SMS_MODEL = "sendSmsModel";

    private SendSmsModel smsModel;
    private EditText codeInput;
    private EditText passwordInput;
    private LoadingDialog loadingDialog;

    public static void start(Activity activity, SendSmsModel smsModel, int requestCode) {
        Intent intent = new Intent(activity, SmsVerifyActivity.class);
        intent.putExtra(EXTRA_SMS_MODEL, smsModel);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        // A missing or wrong-typed extra leaves smsModel null and returns false; onCreate reads
        // smsModel.mobileno.
        smsModel = (SendSmsModel) bundle.getSerializable(EXTRA_SMS_MODEL);
        return smsModel != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_sms_verify);
        setTitle(R.string.fund_bind_sms_verify_title);
        ((TextView) findViewById(R.id.tv_sms_verify_tip)).setText(
                getString(R.string.fund_bind_sms_verify_tip, smsModel.mobileno));
        codeInput = (EditText) findViewById(R.id.et_sms_code);
        passwordInput = (EditText) findViewById(R.id.et_trade_password);
        findViewById(R.id.btn_sms_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Sends the check once at a time; an empty code or password is only pointed out.
     */
    private void submit() {
        String code = codeInput.getText().toString().trim();
        // The code is trimmed but the password is not, so spaces count as part of the password.
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, R.string.fund_bind_sms_verify_input_code);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.fund_bind_sms_verify_input_password);
        } else if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading_comit));
            // Not cancelable, so the dialog and the in-flight mark stay until the response
            // arrives.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            FundApi.verifyBindCardCode(smsModel.token, code, password,
                    new ResponseEventDispatcher<ApiFormTypes.BindCardCheckForm>(new ApiFormTypes.BindCardCheckForm()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBindCardCheck(ApiFormTypes.BindCardCheckForm event) {
        // Cleared before the result is judged, so the user can submit again after an error.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // An empty message means success; on error the screen stays open for another try.
        String errMsg = ErrorMessageUtils.buildErrorMessage(this, event.state, event.result, false);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showToast(errMsg, this);
            return;
        }
        // The caller learns of success only through RESULT_OK for its requestCode.
        setResult(RESULT_OK);
        finish();
    }
}
