package com.quatatec.finance.ui.user.account2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.AccountVerificationApi;
import com.quatatec.finance.core.api.model.PhoneVerificationResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.VerCodeResponse;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.ToastUtil;

/**
 * 修改手机号: a code is sent to the new number; the submit checks the user (step one, whose
 * validation token step two needs) and then changes the number with its code. On success the screen
 * finishes with RESULT_CODE and the new number in EXTRA_RESULT, which its callers read.
 */
public class ModifyMobileActivity extends XNBaseActivity implements View.OnClickListener {
    public static final int RESULT_CODE = 1004;
    public static final String EXTRA_RESULT = "result";

    EditText mobileInput;
    EditText codeInput;
    /** The answer to the last code request, whose tokens go back with the code. */
    VerCodeResponse codeResponse = new VerCodeResponse();

    /**
     * Started for a result, so the caller receives RESULT_CODE and the new number in its result.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ModifyMobileActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        setTitle(getString(R.string.update_auth_phone_number));
        mobileInput = (EditText) findViewById(R.id.et_new_mobile);
        codeInput = (EditText) findViewById(R.id.et_vcode);
        findViewById(R.id.btn_send_vcode).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_vcode) {
            // The code goes to the number typed in, under the new-mobile use flag and by SMS.
            AccountVerificationApi.requestVerificationCode(KeyConstants.VerifyCodeUseFlag.NEWMOBILE.getUseFlag(),
                    KeyConstants.VerifyCodeType.SMS.getType(), mobileInput.getText().toString(),
                    (url, status, body, mode, request, headers) -> runOnUiThread(() -> {
                        Response<VerCodeResponse> answer = succeeded(body);
                        // A failed request keeps the earlier codeResponse. Its tokens then go with
                        // the next submit, and before any success they are those of an empty
                        // VerCodeResponse.
                        if (answer != null && answer.data != null) {
                            codeResponse = answer.data;
                        }
                    }));
        } else if (v.getId() == R.id.btn_submit) {
            AccountVerificationApi.VerificationRequest identity = new AccountVerificationApi.VerificationRequest();
            // Step one sends the plaintext mobile on record, not the number typed in.
            identity.originalPhone = AccountManager.getInstance().getUserInfo2().mobilePlaintext;
            AccountVerificationApi.submitIdentityVerification(identity,
                    (url, status, body, mode, request, headers) -> runOnUiThread(() -> {
                        Response<PhoneVerificationResponse> answer = succeeded(body);
                        if (answer != null) {
                            // Step two starts only after step one has succeeded, because it needs
                            // that step's token.
                            submitPhoneChange(answer.data.validationToken);
                        }
                    }));
        }
    }

    private void submitPhoneChange(String validationToken) {
        // The number is read once, so the result carries the number that was submitted even if the
        // field changes while the request is running.
        final String mobile = mobileInput.getText().toString();
        // cpatchaToken and txnId are those of the last successful code request.
        AccountVerificationApi.submitPhoneChange(validationToken, mobile, codeInput.getText().toString(),
                codeResponse.cpatchaToken, codeResponse.txnId,
                (url, status, body, mode, request, headers) -> runOnUiThread(() -> {
                    if (succeeded(body) != null) {
                        // Callers check for RESULT_CODE, not RESULT_OK.
                        setResult(RESULT_CODE, new Intent().putExtra(EXTRA_RESULT, mobile));
                        finish();
                    }
                }));
    }

    /** The answer when it succeeded; else shows why (the server's message) and gives null. */
    @SuppressWarnings("unchecked")
    private <T> Response<T> succeeded(Object body) {
        // Any body that is not a Response, null included, gets the generic network tip.
        if (!(body instanceof Response)) {
            ToastUtil.showToast(R.string.err_net_tip);
            return null;
        }
        // Unchecked cast: T is whatever the caller expects, and the data is not checked against
        // it.
        Response<T> answer = (Response<T>) body;
        if (!answer.isSuccess()) {
            ToastUtil.showToast(answer.message);
            return null;
        }
        return answer;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }
}
