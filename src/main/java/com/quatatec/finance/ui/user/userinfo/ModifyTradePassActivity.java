/*
 * Lets a signed-in user change the trade password by entering the old password, the new one twice,
 * and an SMS code sent to the phone number from the intent. onCreate binds the views, reads that
 * phone number and adds a VerifyCodeFragment for it; one shared text watcher is attached to all
 * four inputs. modifyDealPwd validates the input locally, checks the network, and sends at most
 * one change request at a time, guarded by submitting. onResponse clears that flag and posts a
 * ModifyTradePassResultTask to handler. If the forget-password flow finishes with RESULT_OK, this
 * screen closes.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.TransPassword;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.setting.ForgetDealPwdActivity;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeConfig;
import com.quatatec.finance.ui.user.register.verifycode.VerifyCodeFragment;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.util.Map;

public class ModifyTradePassActivity extends XNBaseActivity implements ResponseCallback {
    /**
     * Extra key used by start when writing the phone number and by readPhoneNum when reading it;
     * both sides must agree on it.
     */
    private static final String PHONE_NUM_EXTRA = "phoneNum";
    /**
     * Request code passed to ForgetDealPwdActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_FORGET_PWD = 1;
    /**
     * Returned by ButterKnife.bind in onCreate and used in releaseResources, so onCreate must have
     * run before onDestroy.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.deal_pwd_forget)
    TextView mDealPwdForget;
    @BindView(R.id.deal_pwd)
    XNInputRelativeLayout mDealPwd;
    @BindView(R.id.old_deal_pwd)
    XNInputRelativeLayout mOldDealPwd;
    @BindView(R.id.deal_pwd_again)
    XNInputRelativeLayout mDealPwdAgain;
    @BindView(R.id.sure)
    Button mSure;
    /**
     * True from the moment a request is sent until onResponse arrives; while it is true, further
     * taps on the confirm button send nothing.
     */
    private boolean submitting;
    /**
     * Created lazily on the first submit. checkRequestResult dismisses it, so that method relies
     * on modifyDealPwd having run first.
     */
    private LoadingHelper loadingDialog;
    /**
     * Created in onCreate on the main thread, so tasks posted from onResponse run on the main
     * thread whatever thread calls onResponse.
     */
    private Handler handler;
    /**
     * Null when the intent carries no phoneNum extra; it is handed to the verify-code fragment as
     * the phone that receives the SMS.
     */
    private String phoneNum;

    private VerifyCodeFragment verifyCodeFragment;

    /**
     * TextWatcher of inputs change.
     */
    private InputTextWatcher inputWatcher = new ModifyTradePassInputWatcher(this);

    public static void start(Context context, String phoneNum) {
        Intent intent = new Intent(context, ModifyTradePassActivity.class);
        intent.putExtra(PHONE_NUM_EXTRA, phoneNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_deal_pwd);
        mUnbinder = ButterKnife.bind(this);
        handler = new Handler();

        // readPhoneNum must run before initVerifyCode, because the fragment builder reads
        // phoneNum.
        readPhoneNum();
        initVerifyCode();
    }

    private void readPhoneNum() {
        Intent intent = getIntent();
        if (null != intent) {
            phoneNum = intent.getStringExtra(PHONE_NUM_EXTRA);
        }
    }

    private void initVerifyCode() {
        setTitle(getString(R.string.modify_deal_pwd));
        initInputWidths();

        // Uses the same dimension as initInputWidths, so the left part of the code input lines up
        // with the three password rows.
        int inputTextWidth = Math.round(
                getResources().getDimension(R.dimen.modify_deal_pwd_left_width));

        // The fragment is set for trade-password use and SMS delivery and counts down on its own
        // after a code is sent.
        verifyCodeFragment = new VerifyCodeFragment.Builder()
                .setUseFlag(KeyConstants.VerifyCodeUseFlag.TRANS.getUseFlag())
                .setVerifyType(KeyConstants.VerifyCodeType.SMS.getType())
                .setPhone(phoneNum)
                .setInputHint(getString(R.string.verification_code))
                .setViewFactory(new VerifyCodeConfig())
                .setAutoCountDown(true)
                .setInputLeftWidth(inputTextWidth)
                .build();

        // Places the code input in fragment_container under VerifyCodeFragment.TAG.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, verifyCodeFragment, VerifyCodeFragment.TAG)
                .commit();
        verifyCodeFragment.setTextWatcher(inputWatcher);
        mOldDealPwd.getEtInput().addTextChangedListener(inputWatcher);
        mDealPwd.getEtInput().addTextChangedListener(inputWatcher);
        mDealPwdAgain.getEtInput().addTextChangedListener(inputWatcher);
    }

    private void initInputWidths() {
        int inputTextWidth = Math.round(
                getResources().getDimension(R.dimen.modify_deal_pwd_left_width));

        mOldDealPwd.setLeftWidth(inputTextWidth);
        mDealPwd.setLeftWidth(inputTextWidth);
        mDealPwdAgain.setLeftWidth(inputTextWidth);
    }


    final void updateSureButton() {
        // Enables the button only when all four inputs are non-empty; for example, three filled
        // passwords with an empty code give false. It reads verifyCodeFragment, so it must only
        // run after initVerifyCode.
        mSure.setEnabled(!(TextUtils.isEmpty(mOldDealPwd.getInputValue())
                || TextUtils.isEmpty(mDealPwd.getInputValue())
                || TextUtils.isEmpty(mDealPwdAgain.getInputValue())
                || TextUtils.isEmpty(verifyCodeFragment.getInputValue())));
    }

    @OnClick(R.id.sure)
    public void modifyDealPwd() {
        String oldDealPwd = mOldDealPwd.getInputValue();
        String dealPwd = mDealPwd.getInputValue();
        String dealPwdAgain = mDealPwdAgain.getInputValue();

        String verifyCode = verifyCodeFragment.getInputValue();

        // 本地参数判断
        if (!(CommonUtils.checkPasswordWithToast(dealPwd)
                && CommonUtils.checkPasswordWithToast(dealPwdAgain))) {
            return;
        }
        // Runs only after both values pass the format check; for example, "abc123" against
        // "abc124" shows the mismatch toast and sends nothing.
        if (!dealPwd.equals(dealPwdAgain)) {
            ToastUtils.showToast(getString(R.string.deal_password_twice_different), this);
            return;
        }
        // 发起请求
        // 网络判断
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(getString(R.string.err_net_tip), this);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingHelper();
        }
        // Ignores taps while a request is pending; onResponse clears the flag.
        if (!submitting) {
            submitting = true;
            loadingDialog.showDialog(this, false, getString(R.string.loading_comit));
            TransPassword pwds = new TransPassword();
            pwds.transPassword = dealPwd;
            pwds.oldTransPassword = oldDealPwd;
            // TransPassword carries only the new and old passwords; the SMS code is passed
            // alongside it. The reply comes back through this class's onResponse.
            PaymentRequests.changeTransPassword(pwds, verifyCode, this);
        }
    }

    /**
     * Dismisses the dialog and reports whether the reply counts as success: not code 2 and no
     * error text from CommonUtils.getFormattedTextWithFlag.
     */
    boolean checkRequestResult(int rspCode, Object rspBody) {
        boolean suc = false;
        // Dismisses before the outcome is decided, so the dialog closes on both success and
        // failure.
        loadingDialog.dismissDialog();
        if (rspCode == 2) {
            ToastUtils.showToast(getString(R.string.deal_password_net_delay), this);
        } else {
            String errMsg = CommonUtils.getFormattedTextWithFlag(this, rspCode, rspBody, false);
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.showToast(errMsg, this);
            } else {
                suc = true;
            }
        }
        return suc;
    }

    @Override
    public void onResponse(String url, int rspCode, Object rspBody, int flag, Request params,
                  Map<String, String> responseHeaders) {
        // Cleared before posting, so a new tap can submit even if the posted result task has not
        // run yet.
        submitting = false;
        // Moves result handling onto handler; releaseResources removes anything still queued, so
        // no task runs after onDestroy.
        handler.post(new ModifyTradePassResultTask(this, this, rspCode, rspBody));
    }

    @OnClick(R.id.deal_pwd_forget)
    public void forgetDealPwd() {   // 忘记交易密码
        // Started for a result so that onActivityResult can close this screen after the password
        // has been reset there.
        ForgetDealPwdActivity.startForResult(this, REQUEST_FORGET_PWD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the forget-password flow finishes this screen; a cancel leaves it
        // open.
        if (REQUEST_FORGET_PWD == requestCode) {
            if (RESULT_OK == resultCode) {
                finish();
            }
        }
    }

    /**
     * 销毁资源
     */
    private void releaseResources() {
        if (null != handler) {
            // A null token removes every pending callback and message on this handler, including
            // queued result tasks.
            handler.removeCallbacksAndMessages(null);
        }

        // Unbinding sets the bound view fields to null, so nothing may touch them after this call.
        mUnbinder.unbind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resources are released after the base class's onDestroy, so the handler queue is cleared
        // on every destroy.
        releaseResources();
    }


    @Override
    protected boolean requiresLogin() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
