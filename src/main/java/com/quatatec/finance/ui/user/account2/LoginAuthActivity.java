/*
 * Service-agreement confirmation screen shown during login. A caller passes a message, agreement
 * name and URL (and optionally a user name) as extras; verifyIntentData reads them,
 * LoginAuthViewCallback binds the views and calls setupViews, and the agreement check box gates
 * the submit button. Submitting calls UserApi.queryServiceStatus, and
 * processAccountAgreementResponse either toasts the error and stays open, or saves the auto token
 * again, returns result code 1005 with the user name and finishes. The back key is ignored.
 */
package com.quatatec.finance.ui.user.account2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.user.AccountAgreementEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.span.WebLinkOpener;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录验证(服务协议)
 *
 */
@NBSInstrumented
public class LoginAuthActivity extends BaseActivity implements TraceFieldInterface {
    /**
     * Public so LoginAuthViewCallback.onInit and AgreementCheckedListener can reach them; they are
     * null until onInit runs.
     */
    public TextView messageView;
    public CheckBox agreementCheckBox;
    public AutofitTextView agreementTextView;
    public LinearLayout submitButton;
    public TextView submitTextView;

    public NBSTraceUnit _nbs_trace;

    private String message;

    private String agreementName;

    private String agreementUrl;

    /**
     * The caller gets result code 1005 under this requestCode after a successful submit.
     */
    public static void startForResult(Activity activity,String message,String agreementName,String agreementUrl,int requestCode){
        Intent intent = new Intent(activity,LoginAuthActivity.class);
        intent.putExtra("LOGIN_AUTH_MESSAGE",message);
        intent.putExtra("LOGIN_AUTH_AGREEMENT_NAME",agreementName);
        intent.putExtra("LOGIN_AUTH_AGREEMENT_URL",agreementUrl);
        activity.startActivityForResult(intent,requestCode);
    }

    private String userName;
    /**
     * FLAG_ACTIVITY_FORWARD_RESULT with request code -1 sends this screen's result to whatever
     * started the calling activity for a result, not to the caller itself.
     */
    public static void startWithUserName(Activity activity, String message, String agreementName, String agreementUrl, String userName){
        Intent intent = new Intent(activity,LoginAuthActivity.class);
        intent.putExtra("LOGIN_AUTH_MESSAGE",message);
        intent.putExtra("LOGIN_AUTH_AGREEMENT_NAME",agreementName);
        intent.putExtra("LOGIN_AUTH_AGREEMENT_URL",agreementUrl);
        intent.putExtra("LOGIN_USER_NAME",userName);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivityForResult(intent, -1);
    }

    IBaseViewCallback viewCallback = new LoginAuthViewCallback(this);

    CompoundButton.OnCheckedChangeListener checkedListener = new AgreementCheckedListener(this);

    View.OnClickListener clickListener = new LoginAuthClickListener(this);

    /**
     * Must run after onInit has bound the views. The agreement text is an HTML string resource
     * with the URL and name filled in, parsed to spans and passed to
     * TextSpanUtils.applyLinksWithColor with a WebLinkOpener; LinkMovementMethod makes the links
     * tappable and the transparent highlight hides the tap highlight.
     */
    final void setupViews(){
        messageView.setText(message);
        agreementCheckBox.setOnCheckedChangeListener(checkedListener);
        Spanned urlTxt = Html.fromHtml(getString(R.string.dialog_login_auth_agreement_txt,agreementUrl,agreementName));
        Spannable htmlSpan = TextSpanUtils.applyLinksWithColor(
                urlTxt, new WebLinkOpener(mActivity),
                R.color.login_auth_dialog_btn_txt);

        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextView.setText(htmlSpan);
        agreementTextView.setHighlightColor(ContextCompat.getColor(mActivity,android.R.color.transparent));
    }

    private LoadingDialog loadingDialog;

    /**
     * Built once, non-cancelable, and not shown once the activity is finishing.
     */
    private void showLoading(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this,getString(R.string.xn_loading));
            loadingDialog.setCancelable(false);
        }
        if (! isFinishing() && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    private void dismissLoading(){
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public void requestLoginAuth(){
        showLoading();
        // The response is handled in processAccountAgreementResponse, which also dismisses the
        // dialog.
        UserApi.queryServiceStatus(new ResponseEventDispatcher(new AccountAgreementEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processAccountAgreementResponse(AccountAgreementEvent callResult){
        dismissLoading();
        Object result = callResult.result;
        // A non-empty result is treated as an error; the screen stays open so the user can submit
        // again.
        final String errorMessage = CommonUtils.getFormattedTextWithFlag(this, callResult.state,
                result, false);
        if(!TextUtils.isEmpty(errorMessage)){
            ToastUtil.showToast(errorMessage);
        } else {
            // Saves the current auto token through the one-argument setAutoToken;
            // onCreateContentView earlier used the two-argument form with false.
            AccountManager.getInstance().setAutoToken(AccountManager.getInstance()
                    .getAutoToken());
            Intent intent = new Intent();
            intent.putExtra("LOGIN_USER_NAME",userName);
            // The user name is null when the screen was opened through startForResult, since only
            // startWithUserName puts that extra.
            setResult(1005,intent);
            finish();
        }
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Back is ignored, so the screen closes only through finish in the success branch.
     */
    @Override
    public void onBackPressed() {

    }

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
     * Returns false when the message, agreement name or URL is missing or empty; the user name is
     * optional and may be null.
     */
    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        message = bundle.getString("LOGIN_AUTH_MESSAGE");
        agreementName = bundle.getString("LOGIN_AUTH_AGREEMENT_NAME");
        agreementUrl = bundle.getString("LOGIN_AUTH_AGREEMENT_URL");
        userName = bundle.getString("LOGIN_USER_NAME");
        return !(TextUtils.isEmpty(message)
                || TextUtils.isEmpty(agreementName)
                || TextUtils.isEmpty(agreementUrl));
    }


}
