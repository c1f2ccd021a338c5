/*
 * Account settings screen. It has rows for account info, QR code, bank depository, fund data,
 * password and security, risk evaluation, about and VIP, a switch stored in CommonPrefs, and a
 * logout button. The row fields must be assigned before setupIfLoggedIn runs, and it wires them
 * only when a UserInfo is cached. The risk evaluation and fund data URLs are not fixed:
 * logPageView posts this page's TAG, and processConfig takes the matching XNAppTipConfigBean from
 * EventBus on the main thread. Logout shows a blocking dialog and hands the request to
 * AccountManager with a NetworkResponseCallback.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.depository.BankUrlRequester;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.auth.BankCardAuthActivity;
import com.quatatec.finance.ui.user.userinfo.QRCodeActivity;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：账户设置页面
 */
@NBSInstrumented
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener,
        TraceFieldInterface, ResponseCallback {
    private final IBaseViewCallback viewCallback = new AccountSettingContent(this);

    DualIconTxtView accountInfoRow, //账户信息
            fundDataRow,    //基金资料
            qrCodeRow,  //我的二维码
            pwdSecurityRow, //密码与安全
            bankDepositoryRow,  //银行存管
            aboutRow,   //关于我们
            vipLevelRow, //vip会员
            riskEvaluationRow;  //风险评测
    Button logoutButton;    //退出登录按钮
    SwitchIconTxtView switchRow;

    UserInfo userInfo;  //用户信息
    /**
     * Set by logout so repeated taps send only one logout request; nothing in this class clears
     * it.
     */
    boolean logoutInProgress;    //标志是否正在等待网络请求的返回
    /**
     * Both config URLs are null until a matching XNAppTipConfigBean arrives.
     */
    private String assessQuestionUrl;   //风险评测URL
    CommonPrefs settingsStore;
    private LoadingDialog loadingDialog;    //退出登录时等待的dialog
    String fundSettingsIndexName;
    private String fundSettingsIndexUrl;    //基金资料链接地址
    private final AccountManager.UserInfoListener userInfoListener
            = new UserInfoCallback(this);       //获取用户信息callback

    private final CompoundButton.OnCheckedChangeListener switchListener
            = new PushCheckedListener(this);

    final void setActionBarTitle() {
        getBaseViewContainer().setCenterTitle(getResources().getString(R.string.account_setting));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs UserInfoUpdateTask on the UI thread, so callers on any thread may pass a record.
     */
    void postUserInfo(UserInfo userInfo) {
        runOnUiThread(new UserInfoUpdateTask(this, userInfo));
    }

    /**
     * Replaces all three fields, including with null when the config lacks one, so each matching
     * config overrides the previous one in full.
     */
    private void applyConfig(XNAppTipConfigBean config) {
        assessQuestionUrl = config.assessQuestionUrl;
        fundSettingsIndexName = config.fundSettingsIndexName;
        fundSettingsIndexUrl = config.fundSettingsIndexUrl;
    }

    /**
     * A new dialog is made only when none is showing, so repeat calls keep the first message. The
     * user cannot cancel it, so only hideLoading closes it. It is not shown when the activity is
     * finishing or, from API 17, destroyed; below API 17 isDestroyed does not exist and is
     * skipped.
     */
    private void showLoading(String msg) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this, msg);
            loadingDialog.setCancelable(false);
            if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Posts this page's TAG; processConfig accepts only configs that AppTipEvents.isTagMatch pairs
     * with the same TAG.
     */
    final void logPageView() {
        AppTipEvents.postTagUpdate(TAG);
    }

    /**
     * Goes with processConfig, the EventBus subscriber on this activity.
     */
    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Returns false without touching any view when no record is cached. Otherwise it registers the
     * listener that onDestroy removes and sets click listeners on every row and the logout button.
     * It also reads the switch state from CommonPrefs key 10, defaulting to checked. The QR row
     * shows the QR drawable as a background with empty text.
     */
    final boolean setupIfLoggedIn() {
        userInfo = AccountManager.getInstance().getUserInfo2();
        if (userInfo == null) {
            return false;
        }
        AccountManager.getInstance().addUserInfoListener(userInfoListener);
        settingsStore = new CommonPrefs();
        accountInfoRow.setOnClickListener(this);
        qrCodeRow.setOnClickListener(this);
        bankDepositoryRow.setOnClickListener(this);
        fundDataRow.setOnClickListener(this);
        pwdSecurityRow.setOnClickListener(this);
        riskEvaluationRow.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        vipLevelRow.setOnClickListener(this);
        switchRow.getSwitchButton().setOnCheckedChangeListener(switchListener);
        boolean isChecked = settingsStore.getBoolean3(mActivity, 10, true);
        switchRow.getSwitchButton().setChecked(isChecked, false);
        qrCodeRow.getRightSubTitleView(0).setText("");
        qrCodeRow.getRightSubTitleView(0).setBackgroundResource(R.drawable.qr_code);
        return true;
    }

    final void refreshUserInfo() {
        AccountManager.getInstance().fetchUserInfo(this);
    }

    private void logout() {
        // While a request is pending, this method does nothing.
        if (!logoutInProgress) {
            logoutInProgress = true;
            showLoading(getString(R.string.more_logout));
            AccountManager.getInstance().logout(new NetworkResponseCallback(this));
        }
    }

    /**
     * 关闭对话框
     */
    final void hideLoading() {
        // Does nothing when no dialog exists or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Every exit path calls onClickEventExit once, including the early returns, so NBS trace enter
     * and exit stay paired.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.v_account_info:
                AccountInfoActivity.start(mActivity);
                ClickStatistics.recordClick("70015");
                break;
            case R.id.v_qr_code:
                QRCodeActivity.start(this);
                break;
            case R.id.v_bank_depository:
                // userInfo is non-null here because listeners are attached only after
                // setupIfLoggedIn finds a record. A depository card number opens
                // BankDepositActivity; if there is none and no XN bank record, XN card
                // authentication opens; otherwise BankUrlRequester.launch runs.
                if (!TextUtils.isEmpty(userInfo.depositCardNo)) {
                    BankDepositActivity.start(mActivity);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else if (userInfo.getBankInfoByType("XN") == null) {
                    BankCardAuthActivity.start(mActivity, "XN");
                    break;
                } else {
                    BankUrlRequester.launch(mActivity);
                    break;
                }
            case R.id.v_fund_data:
                // Uses the URL set by the last matching config.
                WebActivity.startMe(this, fundSettingsIndexUrl);
                break;
            case R.id.v_pwd_security:
                PwdSecurityActivity.start(mActivity);
                break;
            case R.id.v_risk_evaluation:
                // Without a configured URL the tap does nothing.
                if (!TextUtils.isEmpty(assessQuestionUrl)) {
                    AssessWebActivity.start(this.mActivity, null, assessQuestionUrl);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            case R.id.v_about:
                AboutUsActivity.start(mActivity);
                break;
            case R.id.btn_logout:
                logout();
                break;
            case R.id.vip_level:
                WebActivity.startMe(this, ApiEndpoints.VIP_LEVEL_URL);
                ClickStatistics.recordClick("70018");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(userInfoListener);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onResponse(String tag, int resultCode, Object body, int requestId, Request request,
                           Map<String, String> headers) {
        // Passes the fetch status and body to ErrorResponseTask on the UI thread.
        runOnUiThread(new ErrorResponseTask(this, resultCode, body));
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

    public NBSTraceUnit traceUnit;

    /**
     * EventBus delivers this on the main thread, and configs for other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean appTipConfigBean) {
        if (AppTipEvents.isTagMatch(TAG, appTipConfigBean)) {
            applyConfig(appTipConfigBean);
        }
    }
}
