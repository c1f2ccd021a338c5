/*
 * Runs the login-only account settings screen: it renders the cached user's mobile, real-name
 * status, member level and risk level, sends row taps to other screens, and logs out. loggedIn is
 * computed in onCreate and again after a successful login result, and four rows open login while
 * it is false. User data is rendered only through postUpdateUserInfo, which is fed by
 * userInfoListener or by getActivityClassName, and a null user closes the screen.
 * getActivityClassName also posts a tag update, and processConfig then fills assessUrl for the
 * risk evaluation row.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.addressmng.AddressMngActivity;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AccountSettingActivity extends XNBaseActivity implements View.OnClickListener, ResponseCallback, TraceFieldInterface {

    /**
     * Request code passed to LoginActivity.startForResult; onActivityResult reacts only when this
     * code comes back with RESULT_OK.
     */
    public static final int REQUEST_LOGIN = 1;

    /**
     * Filled only by applyConfig; while it is null or empty, tapping the risk evaluation row does
     * nothing.
     */
    String assessUrl;
    /**
     * Row views injected by ButterKnife by resource ID; they must be bound before
     * getActivityClassName or updateUserInfo dereference them.
     */
    @BindView(R.id.v_level)
    DualIconTxtView mUserLevel;
    @BindView(R.id.vip_level)
    DualIconTxtView mVipLevel;
    @BindView(R.id.v_qr_code)
    DualIconTxtView mQrCode;
    @BindView(R.id.v_pwd_security)
    DualIconTxtView mPwdSec;
    @BindView(R.id.V_risk_evaluation)
    DualIconTxtView mRiskEvaluation;
    @BindView(R.id.V_address_manager)
    DualIconTxtView mAddressMng;
    @BindView(R.id.v_about)
    DualIconTxtView mAbout;
    @BindView(R.id.btn_logout)
    Button mLogoutBtn;
    @BindView(R.id.sitv_push)
    SwitchIconTxtView mSitPushView;
    CommonPrefs preferences;
    /**
     * Set while a logout request is pending, so repeated taps on the logout button send only one
     * request; the logout callback clears it.
     */
    boolean logoutInProgress;
    /**
     * When false, the level, QR code, password security and address rows start login with
     * REQUEST_LOGIN instead of opening their own screens.
     */
    boolean loggedIn;
    /**
     * True when the last rendered user had cardStatus -2; that status is also outside the
     * available set, so the real name shows as not authenticated.
     */
    private boolean cardFrozen;
    /**
     * Reused by showLoading and hideLoading; showLoading replaces it only when it is null or no
     * longer showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Returned to the base class by createViewCallback; connectivity changes are ignored here.
     */
    IBaseViewCallback viewCallback = new IBaseViewCallback() {
        @Override
        public void connStateChanged(boolean netAvailable) {

        }
    };

    /**
     * Registered in getActivityClassName's logged-in branch and removed in onDestroy; changes are
     * posted to the UI thread because updateUserInfo writes to views.
     */
    AccountManager.UserInfoListener userInfoListener = new AccountManager.UserInfoListener() {
        @Override
        public void onUserInfoChanged(UserInfo user) {
            postUpdateUserInfo(user);
        }
    };

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    /**
     * Launches the screen without extras; the login state is read later, in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountSettingActivity.class));
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Posts this screen's tag update first, then picks a layout. Only a logged-out state with a
     * cached user shows the red login prompt and hides logout; every other case registers
     * userInfoListener, shows logout and renders the user. Example: loggedIn false and user null
     * fall to the else branch, so updateUserInfo(null) finishes the screen.
     */
    final void getActivityClassName() {
        unregisterLogoutReceiver();
        UserInfo user = AccountManager.getInstance().getUserInfo2();
        if (!loggedIn && user != null) {
            mLogoutBtn.setVisibility(View.GONE);
            mUserLevel.getTitleView(0).setText(getString(R.string.login_immediately));
            mUserLevel.getTitleView(0).setTextColor(getResources().getColor(R.color.comm_red));
        } else {
            getContentDelegate().showContent();
            // update data
            AccountManager.getInstance().addUserInfoListener(userInfoListener);
            mUserLevel.getTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));
            mUserLevel.getSubTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));

            mLogoutBtn.setVisibility(View.VISIBLE);

            getContentDelegate().showContent();
            postUpdateUserInfo(user);
        }
    }

    /**
     * Starts a user info fetch that reports back through this activity's onResponse.
     */
    final void registerLogoutReceiver() {
        AccountManager.getInstance().fetchUserInfo(this);
    }

    @Override
    public void onClick(View v) {
        // Every path must reach onClickEventExit exactly once, so the early return in the risk
        // evaluation case makes that call itself.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.v_level:
                if (!loggedIn) {
                    LoginActivity.startForResult(activity, REQUEST_LOGIN);
                } else {
                    AccountInfoActivity.start(activity);
                    // The statistic is recorded only on the logged-in path, after the account info
                    // screen is started.
                    ClickStatistics.recordClick("70015");
                }
                break;
            case R.id.vip_level:
                // Opens without checking loggedIn, as do the about and logout cases.
                WebActivity.startMe(this, "", ApiEndpoints.VIP_LEVEL_URL);
                ClickStatistics.recordClick("70018");
                break;
            case R.id.v_qr_code:
                if (!loggedIn) {
                    LoginActivity.startForResult(activity, REQUEST_LOGIN);
                } else {
                    QRCodeActivity.start((Context) this);
                }
                break;
            case R.id.v_pwd_security:
                if (!loggedIn) {
                    LoginActivity.startForResult(activity, REQUEST_LOGIN);
                } else {
                    PwdSecurityActivity.start(activity);
                }
                break;
            case R.id.V_risk_evaluation:
                // With an empty assessUrl the case falls through to break and the normal exit
                // call.
                if (!TextUtils.isEmpty(assessUrl)) {
                    AssessWebActivity.start(activity, null, assessUrl);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            case R.id.V_address_manager:
                if (!loggedIn) {
                    LoginActivity.startForResult(activity, REQUEST_LOGIN);
                } else {
                    AddressMngActivity.start(activity);
                }
                break;

            case R.id.v_about:
                AboutActivity.start(activity);
                break;
            case R.id.btn_logout:
                performLogout();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Tags the request with simpleName; processConfig later accepts only configs whose tag matches
     * the same simpleName.
     */
    private void unregisterLogoutReceiver() {
        AppTipEvents.postTagUpdate(simpleName);
    }

    /**
     * EventBus delivers this on the main thread; configs tagged for other screens are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean config) {
        if (AppTipEvents.isTagMatch(simpleName, config)) {
            applyConfig(config);
        }
    }

    private void applyConfig(XNAppTipConfigBean config) {
        assessUrl = config.assessQuestionUrl;
    }

    /**
     * Builds a cancelable dialog with a single button whose id is 1 and shows it over this
     * activity.
     */
    private void showMessageDialog(String message) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        ((DialogHelper.Builder) builder.setCancelable(true).setBtnId1(1).setBtn1(getString(R.string.common_kown))).setMsg(message);
        DialogHelper.showDialog(activity, builder);
    }

    /**
     * Returns at once while a request is pending. The non-cancelable loading dialog stays up until
     * the callback clears the flag and hides it, whatever state the response carries.
     */
    private void performLogout() {
        if (logoutInProgress) {
            return;
        }
        logoutInProgress = true;
        showLoading(getString(R.string.more_logout), false);
        AccountManager.getInstance().logout(new ResponseCallback() {
            @Override
            public void onResponse(String url, int state, Object result, int type, Request request, Map<String, String> headers) {
                logoutInProgress = false;
                hideLoading();
            }
        });
    }

    /**
     * If a dialog is already showing, the new hint is ignored and nothing changes. A new dialog is
     * kept in loadingDialog even when the finishing or destroyed check skips show, so hideLoading
     * then finds it not showing. isDestroyed exists only from API 17, hence the version guard.
     */
    private void showLoading(String hint, boolean cancelable) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this, hint);
            loadingDialog.setCancelable(cancelable);

            if (isFinishing()
                    || ((Build.VERSION.SDK_INT >= 17) && isDestroyed()))
                return;

            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    final void hideLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * runOnUiThread runs the update at once when already on the UI thread and otherwise queues it,
     * so callers on any thread can use this.
     */
    private void postUpdateUserInfo(final UserInfo user) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUserInfo(user);
            }

        });
    }

    private void updateUserInfo(UserInfo user) {
        // 如果登出了就直接退出该界面
        if (user == null) {
            finish();
        } else {
            // Defaults a missing mobile to an empty string before hasMobile is checked.
            String mobile = TextUtils.isEmpty(user.mobile) ? "" : user.mobile;
            boolean hasRealName = user.hasRealName;
            boolean hasMobile = user.hasMobile;

            // Card status 0, 5 or 7 counts as available; any other value marks the real name as
            // not authenticated even when hasRealName is true.
            boolean cardAvailable = (user.cardStatus == 0
                    || user.cardStatus == 5 || user.cardStatus == 7);
            cardFrozen = (user.cardStatus == -2);

            // Stays empty when the real name is authenticated, so the right title is blank; it
            // carries text only in the not-authenticated case.
            String realName = "";
            if (!hasRealName || !cardAvailable) {
                realName = getString(R.string.info_no_auth);
            }

            // Example: hasMobile false puts the same not-authenticated string in the title in
            // place of any mobile number.
            if (!hasMobile) {
                mobile = getString(R.string.info_no_auth);
            }
            mUserLevel.getTitleView(0).setText(mobile);

            mUserLevel.getRightTitleView(0).setText(realName);

            mUserLevel.getSubTitleView(View.GONE);

            String memberName = user.memberName;
            mVipLevel.getRightTitleView(0).setText(memberName);
            mVipLevel.getRightTitleView().setTextColor(getResources().getColor(R.color.app_text_gray));
            // Shows the level only when hasRiskAssessment is set; otherwise it shows "not evaluated"
            // in the highlight colour.
            String assess = user.hasRiskAssessment ? user.riskAssessmentLevelName : getString(R.string.not_evaluated);
            if (!user.hasRiskAssessment) {
                mRiskEvaluation.getRightTitleView().setTextColor(getResources().getColor(R.color.orange_rectangle_bg));
            } else {
                mRiskEvaluation.getRightTitleView().setTextColor(getResources().getColor(R.color.app_text_gray));
            }
            mRiskEvaluation.getRightTitleView(0).setText(assess);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves loggedIn and the views as they were.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            // loggedIn needs both a cached user and an active login; it is set on create and refreshed here.
            loggedIn = (AccountManager.getInstance().getUserInfo2() != null && AccountManager.getInstance().isLogin());
            // Re-renders with the refreshed flag and posts a new tag update.
            getActivityClassName();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops AccountManager from calling into this activity after it is destroyed.
        AccountManager.getInstance().removeUserInfoListener(userInfoListener);
    }

    /**
     * Receives the fetch started by registerLogoutReceiver; the switch on the request id runs on
     * the UI thread and has no case besides default.
     */
    @Override
    public void onResponse(String url, final int requestid, final Object result, int rspCode,
                           Request request, Map<String, String> headers) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (requestid) {
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Persists each check change through preferences with the key value 10.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            preferences.putBoolean2(AccountSettingActivity.this, 10, isChecked);
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // Computed before super.onCreate, so the value is already set for anything the base class
        // runs during creation.
        loggedIn = (AccountManager.getInstance().getUserInfo2() != null && AccountManager.getInstance().isLogin());
        super.onCreate(bundle);
        // Starts the monitoring trace for this activity by class name.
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
     * This and the other lifecycle hooks report the class name to the monitoring agent before
     * delegating to the superclass.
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
