/*
 * Screen where a logged-in user grants an electronic-signature authorization. Tapping OK shows a
 * non-cancelable loading dialog and calls UserApi.queryElectronicSignature, whose
 * ElectronicSignatureAuthEvent is handled on the main thread; on success the cached UserInfo is
 * marked as signed, and the screen closes after any response. Tapping the letter link posts a tag
 * update, and processConfig opens the signature URL from a matching config bean in a web page. The
 * back key is ignored.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.ElectronicSignatureInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.user.ElectronicSignatureAuthEvent;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子签章
 *
 */
@NBSInstrumented
public class ElectronicSignatureActivity extends BaseActivity implements TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    IBaseViewCallback viewCallback = new ElectronicSignatureViewCallback(this);

    /**
     * One listener shared by the OK button and the letter link; it tells them apart by view id.
     */
    View.OnClickListener clickListener = new ElectronicSignatureClickListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, ElectronicSignatureActivity.class);
        context.startActivity(intent);
    }

    /**
     * The dialog stays up until processElectronicSignatureAuth handles the response.
     */
    void requestSignature() {
        showLoading();
        UserApi.queryElectronicSignature(new ResponseEventDispatcher(new ElectronicSignatureAuthEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processElectronicSignatureAuth(ElectronicSignatureAuthEvent callResult) {
        dismissLoading();

        Object result = callResult.result;
        // A non-empty message is treated as a failure: it is toasted and the screen closes without
        // touching the cached user.
        String message = CommonUtils.getFormattedText(this, callResult.state, result);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
            finish();
            return;
        }

        // Past that check the result is cast to a Response carrying an ElectronicSignatureInfo,
        // whose result flag picks the success or failure path.
        Response response = (Response) result;
        // 请求成功以后设置hasDigitalSignature
        if (((ElectronicSignatureInfo) response.data).result) {
            markSignatureDone();
            ToastUtil.showToast(R.string.authorization_success_tip);
        } else {
            ToastUtil.showToast(R.string.authorization_fail_tip);
        }

        // Both outcomes close the screen.
        finish();
    }

    void showAuthorizationLetter() {
        AppTipEvents.postTagUpdate(TAG);
    }

    /**
     * Built once and reused; non-cancelable so it can't be dismissed during the request, and not
     * shown once the activity is finishing.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            String loadingText = getResources().getString(R.string.affirm_authorization_loading_tip);
            loadingDialog = new LoadingDialog(this, loadingText);
            loadingDialog.setCancelable(false);
        }

        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        // Skips dismissal while finishing, matching the check in showLoading.
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Writes through AccountManager; when no user info is cached, nothing changes.
     */
    private void markSignatureDone() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo != null) {
            userInfo.hasDigitalSignature = true;
            AccountManager.getInstance().setUserInfo(userInfo);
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

    private LoadingDialog loadingDialog;

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean configBean) {
        if (!AppTipEvents.isTagMatch(TAG, configBean)) {
            return;
        }

        String authorizationLetterUrl = configBean.digitalSignature;
        // With an empty URL the tap on the letter link has no effect.
        if (TextUtils.isEmpty(authorizationLetterUrl)) {
            return;
        }

        WebActivity.startMe(mActivity, authorizationLetterUrl);
    }

    /**
     * Back is ignored, so the screen closes through finish after a response.
     */
    @Override
    public void onBackPressed() {
        // do nothing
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

}
