/*
 * Shows the personal-info screen: rows for name, bank card, phone, trade and login passwords,
 * grade and QR code, plus a gesture-lock switch and a logout action. The activity itself is the
 * ResponseCallback for AccountManager.fetchUserInfo, and onResponse posts the state and result to
 * handler inside a UserInfoResponseTask. bindUserInfo copies the UserInfo into string fields and
 * flags and writes each row's labels; onClick later uses those flags to open the matching modify
 * screen or a dialog. Gesture-screen results come back in onActivityResult, each resume re-reads
 * the gesture-lock setting, and a flag blocks a second logout request while one is pending.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.auth.AuthPayActivity;
import com.quatatec.finance.ui.pay.setting.DealPwdVerifyActivity;
import com.quatatec.finance.ui.user.login.GestureKeySettingActivity;
import com.quatatec.finance.ui.user.login.GestureLockActivity;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

import java.util.Map;

/**
 * @说明： 个人信息
 */
@NBSInstrumented
public class UserInfoActivity extends XNBaseActivity implements View.OnClickListener, ResponseCallback, TraceFieldInterface {

    private static final String TAG = "UserInfoActivity";

    @BindView(R.id.userinfo_rl_name)
    DualIconTxtView dName;
    @BindView(R.id.userinfo_rl_card)
    DualIconTxtView dCard;
    @BindView(R.id.userinfo_rl_phone)
    DualIconTxtView dPhone;
    @BindView(R.id.userinfo_rl_pass)
    DualIconTxtView dTradePass;
    @BindView(R.id.userinfo_rl_loginpass)
    DualIconTxtView dLoginPass;
    @BindView(R.id.userinfo_level)
    ThreeIconTxtView mDitGrade;
    @BindView(R.id.userinfo_qr_code)
    DualIconTxtView mQrCode;
    @BindView(R.id.gkoModify)
    DualIconTxtView mModifyView;
    @BindView(R.id.gkoOnOff)
    SwitchIconTxtView mOnOffView;

    /**
     * bindUserInfo turns nulls into empty strings, so once it has run these reach the modify
     * screens as non-null values.
     */
    private String idNo, mobile, realName, cardNo, bankName;
    /**
     * Derived in bindUserInfo from cardStatus and the UserInfo flags. Until then all are false, so
     * an early tap on the card row shows the set-up dialog, and one on the phone row shows the
     * phone tip.
     */
    private boolean cardBound, cardLimited, cardAuthed, hasMobile, hasRealName, hasTradePwd, authTip;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns the one viewCallback instance created with the activity.
     */
    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    final void getActivityClassName() {
        final AccountManager userManager = AccountManager.getInstance();
        // The result comes back through onResponse, since this activity is the ResponseCallback.
        userManager.fetchUserInfo(this);
    }

    /**
     * Writes view text, so it has to run on the UI thread; it caches the values that onClick
     * relies on and sets the right-hand labels of each row.
     */
    void bindUserInfo(UserInfo userInfo) {
        idNo = userInfo.idNo != null ? userInfo.idNo : "";
        realName = userInfo.realName != null ? userInfo.realName : "";
        mobile = userInfo.mobile != null ? userInfo.mobile : "";
        cardNo = userInfo.cardNo != null ? userInfo.cardNo : "";
        bankName = userInfo.bankName != null ? userInfo.bankName : "";
        // cardStatus mapping: 0 is bound, 5 is bound and authenticated, -2 is limited, and any
        // other value is none of these. For example, 5 sets cardBound and cardAuthed, while -2
        // sets only cardLimited.
        cardBound = userInfo.cardStatus == 0 || userInfo.cardStatus == 5;
        cardLimited = userInfo.cardStatus == -2;
        cardAuthed = userInfo.cardStatus == 5;
        hasMobile = userInfo.hasMobile;
        hasRealName = userInfo.hasRealName;
        hasTradePwd = userInfo.hasTransPassword;
        authTip = userInfo.isAuthTip;
        String name = hasRealName ? getResources().getString(R.string.info_name_auth) : getResources().getString(R.string.info_name_noauth);
        String card;
        // Checked in the order authenticated, bound, unset, so status 5 gets info_auth even though
        // it also counts as bound.
        if (cardAuthed) {
            card = getResources().getString(R.string.info_auth);
        } else if (cardBound) {
            card = getResources().getString(R.string.info_bind);
        } else {
            card = getResources().getString(R.string.info_no_setted);
        }


        // The card row shows this label, which only tells authenticated from not; status 0 shows
        // info_no_auth even though the card is bound.
        String cardT = cardAuthed ? getResources().getString(R.string.info_auth) : getResources().getString(R.string.info_no_auth);
        String phone = hasMobile ? getResources().getString(R.string.info_auth) : getResources().getString(R.string.info_no_auth);
        // These two read UserInfo directly; hasLoginPassword is not cached in a field.
        String pass = userInfo.hasTransPassword ? getResources().getString(R.string.info_setted) : getResources().getString(R.string.info_no_setted);
        String loginPwd = userInfo.hasLoginPassword ? getResources().getString(R.string.info_setted) : getResources().getString(R.string.info_no_setted);

        dName.getRightTitleView(0).setText(name);
        dCard.getRightTitleView(0).setText(cardT);
        dPhone.getRightTitleView(0).setText(phone);
        dTradePass.getRightTitleView(0).setText(pass);
        dLoginPass.getRightTitleView(0).setText(loginPwd);

        final TextView textView = mDitGrade.getMidTitleView(0);
        // The cast requires the mid title to sit in a LinearLayout; full width with weight 1 lets
        // the user name take the space left in the row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.weight = 1;
        textView.setLayoutParams(layoutParams);
        textView.setText(userInfo.userName);
        // TextSpanUtils.getUserGradeName turns the grade value into the displayed grade name.
        mDitGrade.getRightTitleView(0).setText(TextSpanUtils.getUserGradeName(this, userInfo.grade));
        mDitGrade.getRightIconView(0).setImageResource(R.drawable.right_more);

        // The text is cleared and the QR drawable is set as the background, so the right side of
        // the row shows the icon instead of text.
        mQrCode.getRightTitleView(0).setText("");
        mQrCode.getRightTitleView(0).setBackgroundResource(R.drawable.qr_code);

        // The subtitle follows hasTradePwd, the same flag onClick uses to choose between modifying
        // the trade password and setting it up.
        if (hasTradePwd) {
            dTradePass.getRightSubTitleView().setText(R.string.deal_password_modify_right_tip);
        } else {
            dTradePass.getRightSubTitleView().setText(R.string.deal_password_set_right_tip);
        }
    }


    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole switch, so taps on ids with no case are
        // reported as well.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.userinfo_qr_code:
                QRCodeActivity.start((Context) this);
                break;

            case R.id.userinfo_rl_name:
                // With a verified real name, the name and ID number go to ModifyUserNameActivity;
                // otherwise the prompt dialog offers AuthPayActivity.
                if (hasRealName) {
                    ModifyUserNameActivity.start(UserInfoActivity.this, realName, idNo);
                } else {
                    registerLogoutReceiver();
                }
                break;
            case R.id.userinfo_rl_card:
                // There are three outcomes: a bound card (status 0 or 5) opens card modification,
                // status -2 shows the more-banks tip, and anything else shows the prompt dialog.
                if (cardBound) {
                    ModifyUserCardActivity.start(UserInfoActivity.this, realName, bankName, cardNo, cardAuthed, authTip);
                } else {
                    if (cardLimited) {
                        showMessageDialog(getResources().getString(R.string.tip_more_bank));
                    } else {
                        registerLogoutReceiver();
                    }
                }
                break;
            case R.id.userinfo_rl_phone:
                if (hasMobile) {
                    ModifyUserPhoneActivity.start(UserInfoActivity.this, mobile);
                } else {
                    showMessageDialog(getResources().getString(R.string.tip_setting_phone));
                }
                break;
            case R.id.userinfo_rl_loginpass:
                ModifyLoginPassActivity.start((Context) this);
                break;
            case R.id.userinfo_rl_pass:
                // An existing trade password is modified; without one, a known mobile is verified
                // first, and with no mobile a tip asks for a phone number.
                if (hasTradePwd) {
                    ModifyTradePassActivity.start(UserInfoActivity.this, mobile);
                } else {
                    if (hasMobile) {
                        DealPwdVerifyActivity.start(UserInfoActivity.this, mobile);
                    } else {
                        showMessageDialog(getResources().getString(R.string.tip_setting_phone));
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void registerLogoutReceiver() {
        // Two-button dialog: id 1 cancels, and id 2, the set-now button, makes
        // AuthPayDialogListener open AuthPayActivity.
        DialogHelper.showDialog(this, new DialogHelper.Builder().setCancelable(true).setBtnId1(1).setBtnId2(2).setBtn1(getString(R.string.common_cancel)).setBtn2(getString(R.string.tip_setting_now)).setMsg(getResources().getString(R.string.tip_setting_card)).setOnClickListener(new AuthPayDialogListener()));
    }

    private void showMessageDialog(String message) {
        // Only button id 1 is set, which the listener treats as close-only.
        DialogHelper.showDialog(this, new DialogHelper.Builder().setCancelable(true).setBtnId1(1).setBtn1(getString(R.string.common_kown)).setMsg(message).setOnClickListener(new AuthPayDialogListener()));
    }

    class AuthPayDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (which == 1) {
                // left button only closes the dialog
            } else if (which == 2) {
                // Reached from the set-now button of the dialog built in registerLogoutReceiver.
                startActivity(new Intent(UserInfoActivity.this, AuthPayActivity.class));
            }

        }

    }

    /**
     * Never assigned in this class; onResponse needs it set before a response arrives.
     */
    Handler handler;

    @Override
    public void onResponse(String url, final int state, final Object result, final int fromCache, Request request, Map<String, String> headers) {
        // Only state and result are passed on; url, fromCache, request and headers are dropped,
        // and handling waits until handler runs the task.
        handler.post(new UserInfoResponseTask(this, this, state, result));
    }


    void postUserInfo(UserInfo info) {
        // Activity.runOnUiThread runs the task at once when already on the UI thread and otherwise
        // queues it there.
        runOnUiThread(new UserInfoApplyInfoTask(this, info));
    }

    /**
     * Created with the activity and returned by createViewCallback.
     */
    IBaseViewCallback viewCallback = new UserInfoViewCallback(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Despite its name, this re-syncs the gesture switch and the modify row with AccountManager
        // on each resume.
        unregisterLogoutReceiver();
    }

    /**
     * When the lock is on, the modify row and middle divider show and the bottom divider hides;
     * when it is off, the reverse, so exactly one divider is visible.
     */
    private void unregisterLogoutReceiver() {
        boolean isOpenGesture = AccountManager.getInstance().isGestureLockOn();
        mOnOffView.getSwitchButton().setChecked(isOpenGesture, false);
        if (isOpenGesture) {
            mModifyView.setVisibility(View.VISIBLE);
            mOnOffView.getDividerMidView().setVisibility(View.VISIBLE);
            mOnOffView.getDividerBottomView().setVisibility(View.GONE);
        } else {
            mModifyView.setVisibility(View.GONE);
            mOnOffView.getDividerMidView().setVisibility(View.GONE);
            mOnOffView.getDividerBottomView().setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.gkoModify)
    void goToModifyAct() {
        GestureLockActivity.launchForResultWithType(this, REQUEST_GESTURE_MODIFY, false, REQUEST_GESTURE_VERIFY);
    }

    /**
     * Values 1 and 2 coincide with REQUEST_GESTURE_SETUP and REQUEST_GESTURE_OFF declared further
     * down.
     */
    private static final int REQUEST_GESTURE_MODIFY = 1;
    private static final int REQUEST_GESTURE_VERIFY = 2;

    CompoundButton.OnCheckedChangeListener gestureSwitchListener = new UserInfoGestureListener(this);

    /**
     * 正在登出
     */
    boolean logoutInProgress = false;

    @OnClick(R.id.more_tv_logout)
    protected void requestLogout() {
        // The flag is set before the dialog and the request, so further taps do nothing while it
        // is true; this method does not clear it.
        if (!logoutInProgress) {
            logoutInProgress = true;
            // Shown as non-cancelable, so the user cannot dismiss it while logout is pending.
            showLoadingDialog(getString(R.string.more_logout), false);
            // The logout result goes to a LogoutCallback built with this activity.
            AccountManager.getInstance().logout(new LogoutCallback(this));
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Shows a loading dialog unless one is already showing.
     *
     * @return true if a new dialog was shown
     */
    private boolean showLoadingDialog(String msg, boolean cancelable) {
        // A dialog that is already showing is kept and its message is not updated; an earlier
        // dialog that is no longer showing is replaced by a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return false;
        } else {
            loadingDialog = new LoadingDialog(this, msg);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
            return true;
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden; the reference is kept after
     * dismissal.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same userStateListener instance created with the activity is passed, so
        // AccountManager can match it and remove it.
        AccountManager.getInstance().removeUserInfoListener(userStateListener);
    }

    AccountManager.UserInfoListener userStateListener = new UserInfoUserListener(this);

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @OnClick(R.id.more_tv_user_grade)
    protected void onclickByGrade() {
        // Opens the grade page at ApiEndpoints.VIP_LEVEL_URL in WebActivity.
        WebActivity.startMe(UserInfoActivity.this, "", ApiEndpoints.VIP_LEVEL_URL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // An OK result for code 1 chains to GestureKeySettingActivity under code 2, whose
            // result returns through the next case; any other result for code 1 is ignored.
            case REQUEST_GESTURE_SETUP:
                if (resultCode == RESULT_OK) {
                    GestureKeySettingActivity.start(this, REQUEST_GESTURE_OFF, -1);
                }
                break;
            case REQUEST_GESTURE_OFF:
                // OK turns the lock off and shows a toast; otherwise the switch is put back to
                // checked because the lock stays on.
                if (resultCode == RESULT_OK) {
                    AccountManager.getInstance().setGestureLockEnabled(false);
                    ToastUtil.showToast(R.string.gesture_tip_off);
                } else {
                    mOnOffView.getSwitchButton().setChecked(true, false);
                }
                break;
            case REQUEST_GESTURE_ON:
                // For code 4, OK stores the lock as on; anything else unchecks the switch and
                // stores it as off, keeping the view and the setting in step.
                if (resultCode == RESULT_OK) {
                    AccountManager.getInstance().setGestureLockEnabled(true);
                } else {
                    mOnOffView.getSwitchButton().setChecked(false, false);
                    AccountManager.getInstance().setGestureLockEnabled(false);
                }
                break;
        }
    }

    /**
     * Values 1 and 2 repeat those of REQUEST_GESTURE_MODIFY and REQUEST_GESTURE_VERIFY; 4 is the
     * only value here without a twin.
     */
    private static final int REQUEST_GESTURE_SETUP = 1;
    private static final int REQUEST_GESTURE_OFF = 2;

    private static final int REQUEST_GESTURE_ON = 4;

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
