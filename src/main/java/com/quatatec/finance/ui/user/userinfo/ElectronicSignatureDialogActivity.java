/*
 * Shows a login-only authorization screen that ignores the back key and closes once the
 * authorization response is handled. Tapping OK shows a non-cancelable loading dialog and calls
 * queryElectronicSignature, whose result comes back on the main thread as an
 * ElectronicSignatureAuthResponseEvent. On a confirmed result the cached user is marked as having
 * a digital signature and saved, and both result branches finish the screen. The letter link posts
 * a tag update, and processConfig then opens the configured page.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import butterknife.ButterKnife;

import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.ElectronicSignatureInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证授权界面
 *
 */
@NBSInstrumented
public class ElectronicSignatureDialogActivity extends XNBaseActivity implements TraceFieldInterface {

    /**
     * Inflates the layout and binds ButterKnife to this activity in onInit; that binding is what
     * connects the OnClick methods to their views.
     */
    IBaseViewCallback viewCallback = new AbstractViewCallback() {
        @Override
        public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.activity_electronic_signature, container, false);
        }

        @Override
        public void onInit(View container) {
            ButterKnife.bind(ElectronicSignatureDialogActivity.this, container);
        }
    };
    /**
     * Created on first use by registerLogoutReceiver and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ElectronicSignatureDialogActivity.class));
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * With back ignored and the dialog not cancelable, the screen stays until a response arrives.
     */
    @Override
    public void onBackPressed() {
        //不响应返回键
    }

    /**
     * Hides the loading dialog before anything else. A non-empty error message leads to a toast
     * and finish; otherwise result must be a Response whose data is an ElectronicSignatureInfo, or
     * the casts fail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processElectronicSignatureAuth(MessageEvent.ElectronicSignatureAuthResponseEvent event) {
        unregisterLogoutReceiver();
        Object result = event.result;

        String errMsg = ErrorMessageUtils.getErrorMessage(this, event.state, result);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg);
            finish();
        } else {
            // Example: data.result true marks and saves the cached user and then shows the success
            // toast; false shows the failure toast; both finish.
            if (((ElectronicSignatureInfo) ((Response) result).data).result) {
                getActivityClassName();
                ToastUtil.showToast(R.string.authorization_success_tip);
            } else {
                ToastUtil.showToast(R.string.authorization_fail_tip);
            }
            finish();
        }
    }

    /**
     * Updates only the locally cached user; with no cached user nothing is saved.
     */
    private void getActivityClassName() {
        UserInfo user = AccountManager.getInstance().getUserInfo2();
        if (user != null) {
            user.hasDigitalSignature = true;
            AccountManager.getInstance().saveUserInfo(user);
        }
    }

    /**
     * Shows the dialog only if the activity is not finishing and the dialog is not already
     * showing, so repeated taps do not stack dialogs.
     */
    private void registerLogoutReceiver() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getResources().getString(R.string.affirm_authorization_loading_tip));
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Skips the dismiss when the activity is finishing.
     */
    private void unregisterLogoutReceiver() {
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 点击确认授权按钮
     */
    @OnClick(R.id.btn_ok)
    void onClickAuthorization() {
        // The dialog goes up before the request, so it covers the whole wait.
        registerLogoutReceiver();
        //调用电子签名确认的接口
        UserApi.queryElectronicSignature(new EventCallback(new MessageEvent.ElectronicSignatureAuthResponseEvent()));
    }

    /**
     * 查看授权文书
     */
    @OnClick(R.id.tv_authorization_letter)
    void onClickLookAuthLetter() {
        // The page itself is opened by processConfig when the matching config arrives.
        AppTipEvents.postTagUpdate(simpleName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        // Configs tagged for other screens are ignored, and an empty digitalSignature opens
        // nothing.
        if (AppTipEvents.isTagMatch(simpleName, config)) {
            String digitalSignature = config.digitalSignature;
            if (!TextUtils.isEmpty(digitalSignature)) {
                WebActivity.startMe(activity, digitalSignature);
            }
        }
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    /**
     * Each lifecycle hook reports the class name to the monitoring agent before delegating to the
     * superclass.
     */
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
}
