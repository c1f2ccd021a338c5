/*
 * Shows the password-security screen: rows for the login password, the trade password and a
 * gesture-lock switch with its modify row. User info is requested from AccountManager with an
 * EventCallback wrapping a PwdSecurityEvent. processDataResponse subscribes to that event type on
 * the main thread and then closes the screen, shows an error, or hands the UserInfo to a task run
 * on the UI thread. applyUserInfo fills the mobile and flag fields that onClick later reads to
 * pick a screen or a dialog. Each resume re-reads the gesture-lock setting into the switch, and
 * results from the gesture screens come back in onActivityResult, which updates AccountManager or
 * restores the switch.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.auth.AuthPayActivity;
import com.quatatec.finance.ui.pay.setting.DealPwdVerifyActivity;
import com.quatatec.finance.ui.user.login.GestureKeySettingActivity;
import com.quatatec.finance.ui.user.login.GestureLockActivity;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @说明 安全信息
 */
@NBSInstrumented
public class PwdSecurityActivity extends XNBaseActivity implements View.OnClickListener, TraceFieldInterface {
    /**
     * Request codes for the modify-gesture row; their values 1 and 2 equal REQUEST_GESTURE_SETUP
     * and REQUEST_GESTURE_OFF, so onActivityResult handles their results under those cases.
     */
    private static final int REQUEST_GESTURE_MODIFY = 1;
    private static final int REQUEST_GESTURE_VERIFY = 2;

    @BindView(R.id.v_login_pwd)
    DualIconTxtView mVLoginPwd;
    @BindView(R.id.v_trade_pwd)
    DualIconTxtView mVTradePwd;
    @BindView(R.id.v_modify_gesture_pwd)
    DualIconTxtView mVModifyGesturePwd;
    @BindView(R.id.v_gesture_pwd)
    SwitchIconTxtView mVGesturePwd;

    /**
     * Filled by applyUserInfo, which turns a null mobile into an empty string, so once info has
     * been applied the start calls in onClick get a string rather than null.
     */
    private String mobile;
    /**
     * All three stay false until user info has been applied, so a tap on the trade row before that
     * takes the no-password, no-mobile path and shows the phone tip.
     */
    private boolean hasMobile, cardBound, hasTradePwd;

    public static void start(Context context) {
        Intent intent = new Intent(context, PwdSecurityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    /**
     * Returns the one viewCallback instance created with the activity rather than building a new
     * one per call.
     */
    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * Requests user info; the result does not come back here but arrives as a PwdSecurityEvent in
     * processDataResponse.
     */
    final void getActivityClassName() {
        MessageEvent.PwdSecurityEvent event = new MessageEvent.PwdSecurityEvent();
        AccountManager.getInstance().fetchUserInfo(new EventCallback<>(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processDataResponse(MessageEvent.PwdSecurityEvent event) {
        // The loading view is cleared first, so every branch below ends with content or an error
        // on screen, except the MF9999 branch, which finishes the activity.
        getContentDelegate().showContent();
        if (event.state == 200 && event.result != null) {
            Response response = (Response) event.result;
            // Code MF9999 closes the screen instead of showing an error; any other failed code
            // shows the generic loading-error tip.
            if (response.code.equals("MF9999")) {
                finish();
            } else if (!response.isSuccess()) {
                getContentDelegate().showError(getString(R.string.err_loading_tip));
            } else {
                postUserInfo((UserInfo) response.data);
            }
        } else {
            // Both a non-200 state and a 200 state with a null result land here, and the tip is
            // chosen from the state code alone.
            String errorMsg = TextSpanUtils.getErrorTip(event.state);
            getContentDelegate().showError(errorMsg);
        }
    }


    /**
     * Called from the main-thread subscriber, so Activity.runOnUiThread runs the
     * PwdSecurityApplyInfoTask at once rather than queuing it.
     */
    private void postUserInfo(UserInfo info) {
        runOnUiThread(new PwdSecurityApplyInfoTask(this, info));
    }

    private void applyUserInfo(UserInfo info) {
        mobile = info.mobile != null ? info.mobile : "";
        hasMobile = info.hasMobile;
        // Only status 0 or 5 counts as a bound card; for example, cardStatus 3 or -2 gives false.
        cardBound = info.cardStatus == 0 || info.cardStatus == 5;
        hasTradePwd = info.hasTransPassword;

        // The subtitle follows hasTradePwd, the same flag onClick uses to choose between modifying
        // the trade password and setting it up.
        if (hasTradePwd) {
            mVTradePwd.getRightSubTitleView().setText(R.string.modify_or_found);
        } else {
            mVTradePwd.getRightSubTitleView().setText(R.string.not_set);
        }
    }

    IBaseViewCallback viewCallback = new PwdSecurityViewCallback(this);

    /**
     * Must stay the same instance so onDestroy can remove it from AccountManager.
     */
    AccountManager.UserInfoListener userStateListener = new PwdSecurityUserListener(this);
    CompoundButton.OnCheckedChangeListener gestureSwitchListener = new PwdSecurityGestureListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the switch reflects a gesture-lock change made on another
        // screen or applied in onActivityResult.
        registerLogoutReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(userStateListener);
    }

    /**
     * Reads the gesture-lock flag from AccountManager and mirrors it on the switch, the modify row
     * and the two dividers.
     */
    private void registerLogoutReceiver() {
        boolean isOpenGesture = AccountManager.getInstance().isGestureLockOn();
        mVGesturePwd.getSwitchButton().setChecked(isOpenGesture, false);
        // When the lock is on, the modify row shows and the middle divider separates it from the
        // switch. When it is off, the row is hidden and the bottom divider closes the group, so
        // only one of the two dividers is visible.
        if (isOpenGesture) {
            mVModifyGesturePwd.setVisibility(View.VISIBLE);
            mVGesturePwd.getDividerMidView().setVisibility(View.VISIBLE);
            mVGesturePwd.getDividerBottomView().setVisibility(View.GONE);
        } else {
            mVModifyGesturePwd.setVisibility(View.GONE);
            mVGesturePwd.getDividerMidView().setVisibility(View.GONE);
            mVGesturePwd.getDividerBottomView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole switch, so every tap is reported,
        // including ids that have no case.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.v_modify_gesture_pwd:
                GestureLockActivity.start(activity, REQUEST_GESTURE_MODIFY, false, REQUEST_GESTURE_VERIFY);
                break;
            case R.id.v_login_pwd:
                ModifyLoginPassActivity.start(activity);
                break;
            case R.id.v_trade_pwd:
                // There are three outcomes: an existing trade password goes to modification;
                // otherwise a known mobile goes to verification before one is set; with neither, a
                // tip asks for a phone number first.
                if (hasTradePwd) {
                    ModifyTradePassActivity.start(activity, mobile);
                } else {
                    if (hasMobile) {
                        DealPwdVerifyActivity.start(activity, mobile);
                    } else {
                        showMessageDialog(getResources().getString(R.string.tip_setting_phone));
                    }
                }
                // Recorded once per tap on the trade row, whichever of the three branches ran.
                ClickStatistics.recordClick("70016");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Single-button dialog; only button id 1 is set here, and AuthPayDialogListener treats that id
     * as close-only.
     */
    private void showMessageDialog(String message) {
        DialogHelper.showDialog(activity, new DialogHelper.Builder().setCancelable(true).setBtnId1(1).setBtn1(getString(R.string.common_kown)).setMsg(message).setOnClickListener(new AuthPayDialogListener()));
    }

    /**
     * These share the values 1 and 2 with REQUEST_GESTURE_MODIFY and REQUEST_GESTURE_VERIFY above.
     */
    private static final int REQUEST_GESTURE_SETUP = 1;
    private static final int REQUEST_GESTURE_OFF = 2;

    private static final int REQUEST_GESTURE_ON = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // An OK result for code 1 chains to GestureKeySettingActivity under code 2, so its
            // result returns through the next case; any other result for code 1 is ignored.
            case REQUEST_GESTURE_SETUP:
                if (resultCode == RESULT_OK) {
                    GestureKeySettingActivity.start(this, REQUEST_GESTURE_OFF, -1);
                }
                break;
            case REQUEST_GESTURE_OFF:
                // OK turns the lock off and shows a toast; otherwise the switch is set back to
                // checked because the lock stays on.
                if (resultCode == RESULT_OK) {
                    AccountManager.getInstance().setGestureLockEnabled(false);
                    ToastUtil.showToast(R.string.gesture_tip_off);
                } else {
                    mVGesturePwd.getSwitchButton().setChecked(true, false);
                }
                break;
            // For code 4, OK stores the lock as on; anything else unchecks the switch and stores
            // it as off, keeping the view and the setting in step.
            case REQUEST_GESTURE_ON:
                if (resultCode == RESULT_OK) {
                    AccountManager.getInstance().setGestureLockEnabled(true);
                } else {
                    mVGesturePwd.getSwitchButton().setChecked(false, false);
                    AccountManager.getInstance().setGestureLockEnabled(false);
                }
                break;
        }
    }


    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    /**
     * A non-static inner class, so it can start AuthPayActivity from the enclosing activity when
     * button id 2 is pressed.
     */
    class AuthPayDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (which == 1) {
                // left button only closes the dialog
            } else if (which == 2) {
                startActivity(new Intent(activity, AuthPayActivity.class));
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NBS tracing starts only after the base onCreate has run.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This hook and onPostResume report to NBS before calling the base method.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Tells NBSApplicationStateMonitor that this activity started, keyed by class name; onStop
        // reports the stop the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
