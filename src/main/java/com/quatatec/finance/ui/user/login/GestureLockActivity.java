/*
 * Shows a gesture-lock screen in one of three modes read from the intent: setup (the default),
 * check or modify. The static launch helpers capture a background from the caller and pass the
 * auto-login flag and mode as extras. onCreate reads those extras, and initViews binds the views,
 * loads the stored gesture and failure limit into the GestureLockView, and shapes the screen for
 * the mode. Gesture events go to a separate listener object. The forget and other-login links open
 * login or account-check screens, and onActivityResult turns their results into finishing with
 * RESULT_OK or resetting the gesture. A static flag records whether an instance is alive.
 */
package com.quatatec.finance.ui.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.XNApplication;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.common.AppExitHelper;
import com.quatatec.finance.core.prefs.SpHelper;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.PageRegistry;
import com.quatatec.finance.ui.TransitionHelper;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.CustomerGroupLoader;
import com.quatatec.finance.utils.ImageUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.gestureLock.GestureLockView;

public class GestureLockActivity extends XNBaseActivity {
    protected static final String TAG = "GestureLockActivity";
    public static final int MODE_SETUP = 0;
    public static final int MODE_CHECK = 1;
    public static final int MODE_MODIFY = 2;
    private static final int REQUEST_CHECK = 1;
    private static final int REQUEST_LOGIN = 2;
    private static final int REQUEST_ACCOUNT_CHECK = 3;

    private static final String KEY_AUTO_LOGIN = "key_is_need_auto_login";
    private static final String KEY_TYPE = "key_type";
    /**
     * Set true in onCreate and false in onDestroy. Because it is static, it reflects the last
     * instance created or destroyed, not a count of instances.
     */
    private static boolean sessionActive = false;

    /**
     * Writes the key into BaseActivity.sPushUrl only while an instance is alive, and returns
     * whether it did.
     */
    public static boolean setLoginKey(String key) {
        if (sessionActive) {
            BaseActivity.sPushUrl = key;
        }
        return sessionActive;
    }

    public static boolean isAlive() {
        return sessionActive;
    }

    /**
     * Static so that the capture taken in a launch helper reaches initViews. It keeps the last
     * capture, and launchFromContext leaves it unchanged when given a non-Activity context.
     */
    private static Drawable backgroundDrawable = null;
    private static final int DEFAULT_LOCK_NO = 5;

    @BindView(R.id.gksGestureLockView)
    GestureLockView mGestureLockView;

    @BindView(R.id.gksGestureResultTv)
    TextView mGestureResultTv;

    @BindView(R.id.gksLoginRl)
    View mLoginTvContainer;

    @BindView(R.id.gksInfoTv)
    TextView mTitleTv;

    @BindView(R.id.ll_root)
    View mRootView;

    @BindView(R.id.glForget1Tv)
    View mForgetV1;

    /**
     * Failure limit handed to the view; initGestureLock derives it from preferences.
     */
    int lockNo;
    private long lastBackPressTime;

    boolean autoLogin = false;
    boolean resumeHandled;
    CustomerGroupLoader customerGroupLoader;
    int mode = MODE_SETUP;

    public static void launchForResult(Activity activity, int requestCode) {
        launchForResultWithType(activity, requestCode, false, MODE_SETUP);
    }

    public static void launchForResultAutoLogin(Activity activity, int requestCode, boolean autoLogin) {
        launchForResultWithType(activity, requestCode, autoLogin, MODE_SETUP);
    }


    public static void launchForResultWithType(Activity activity, int requestCode, boolean autoLogin, int type) {
        // The capture is taken from the caller before the new activity starts, and initViews
        // applies it as the root background.
        backgroundDrawable = ImageUtils.captureBackground(activity, 20);
        Intent intent = new Intent(activity, GestureLockActivity.class);
        intent.putExtra(KEY_AUTO_LOGIN, autoLogin);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Does not set KEY_TYPE, so the screen always opens in setup mode. NEW_TASK is added because
     * the context need not be an Activity.
     */
    public static void launchFromContext(Context context, boolean autoLogin) {
        if (context instanceof Activity)
            backgroundDrawable = ImageUtils.captureBackground((Activity) context, 20);
        Intent intent = new Intent(context, GestureLockActivity.class);
        intent.putExtra(KEY_AUTO_LOGIN, autoLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeHandled = false;
        sessionActive = true;
        autoLogin = getIntent().getBooleanExtra(KEY_AUTO_LOGIN, false);
        mode = getIntent().getIntExtra(KEY_TYPE, MODE_SETUP);
        setContentView(R.layout.activity_gesture_key_setting);
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sessionActive = false;
    }

    private void initViews() {
        ButterKnife.bind(this);
        if (backgroundDrawable != null)
            mRootView.setBackgroundDrawable(backgroundDrawable);
        initGestureLock();
        if (mode == MODE_SETUP) {
            mLoginTvContainer.setVisibility(View.VISIBLE);
            mGestureResultTv.setText(R.string.gesture_start);
        } else {
            // Check and modify modes both start by asking for the old gesture and hide the
            // glForget1Tv link. Only MODE_MODIFY gets the modify title, so MODE_CHECK and any
            // other non-setup value get the close title.
            setTitle(mode == MODE_MODIFY ? R.string.gesture_modify_title : R.string.gesture_close_title);
            mForgetV1.setVisibility(View.INVISIBLE);
            mGestureResultTv.setText(R.string.gesture_old_key);
        }
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(getGreetingText());
    }

    private String getGreetingText() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        String mobile;
        // Falls back to the generic greeting when there is no user. A non-empty mobile is shown
        // unmasked.
        if (userInfo == null) return getString(R.string.gesture_greet);
        mobile = userInfo.mobile;
        if (TextUtils.isEmpty(mobile)) {
            mobile = userInfo.userName;
            if (TextUtils.isEmpty(mobile)) mobile = null;
            else {
                // Mask the user name, keeping its first and last characters
                mobile = mobile.charAt(0) + "****";
                // Keeps the first character and up to the last two: "alice" gives "a****ce", "ab"
                // gives "a****b", and "a" gives "a****".
                if (userInfo.userName.length() > 2)
                    mobile += userInfo.userName.substring(userInfo.userName.length() - 2);
                else if (userInfo.userName.length() == 2)
                    mobile += userInfo.userName.charAt(1);
            }
        }
        if (TextUtils.isEmpty(mobile)) mobile = getString(R.string.gesture_greet);
        return mobile;
    }

    private void initGestureLock() {
        String gesture = AccountManager.getInstance().getGestureKey();
        mGestureLockView.setOnGestureEventListener(gestureListener);
        mGestureLockView.setPassword(gesture);
        // A stored value below 0, including the -1 used when none is set, means the default of 5
        // applies. A stored 0 is kept, and resetGesture writes 0, so after a reset the view gets a
        // limit of 0.
        this.lockNo = SpHelper.getInstance().getInt("key_gesture_un_lock_no", -1);
        this.lockNo = this.lockNo >= 0 ? this.lockNo : DEFAULT_LOCK_NO;
        mGestureLockView.setUnmatchedBoundary(lockNo);
        mGestureLockView.getViewTreeObserver().addOnPreDrawListener(new GestureVerifyPreDrawListener(this));
    }

    /**
     * Created during construction, so it already exists when initGestureLock registers it from
     * onCreate.
     */
    GestureLockView.OnGestureEventListener gestureListener = new GestureVerifyListener(this);


    final void resetGesture(boolean logout) {
        // Clears the stored gesture and logs out first, then switches to the home page and
        // restarts MainActivity. With logout true, the login screen is opened after that.
        AccountManager.getInstance().setGestureKey(null, true);
        AccountManager.getInstance().logout(null);
        TransitionHelper.showModulePage(PageRegistry.PAGE_HOME, false);
        SpHelper.getInstance().putInt("key_gesture_un_lock_no", 0).commit();
        MainActivity.startMeWithFlags(this, true);
        if (logout) LoginActivity.start(this);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_LOGIN and REQUEST_ACCOUNT_CHECK come from the click handlers below. A successful
        // result finishes this screen with RESULT_OK for its caller.
        switch (requestCode) {
            case REQUEST_CHECK:
                // A failed check goes to MainActivity instead of leaving this screen as it is.
                if(resultCode == RESULT_OK) finishOk();
                else MainActivity.startMeWithFlags(this, true);
                break;
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK)
                    finishOk();
                break;
            case REQUEST_ACCOUNT_CHECK:
                if (resultCode == RESULT_OK)
                    finishOk();
                else if(logoutOnFail) resetGesture(false);
                break;
        }
    }


    boolean logoutOnFail = false;

    final void finishOk() {
        Logger.debug(TAG, "finishOK");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    protected boolean allowsSwipeBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Check and modify modes allow a normal back; setup mode needs a double press.
        if (mode != MODE_SETUP) {
            super.onBackPressed();
            return;
        }
        // Two presses within 2000 ms exit. A first press at time t shows a toast and records t, a
        // second at t+1500 exits, and one at t+2500 shows the toast again. The very first press
        // always toasts, since lastBackPressTime starts at 0.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast(getResources().getString(R.string.press_key_again));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Marks the application inactive before exiting.
            XNApplication.getInstance().setActive(false);
            AppExitHelper.exitApp(this);
        }
    }

    @OnClick(R.id.glOtherLogin)
    protected void onClickLogin() {
        LoginActivity.start(this, REQUEST_LOGIN);
    }

    @OnClick(R.id.glForgetTv)
    protected void onClickForget() {
        LoginActivity.startWithGestureReset(this, true, REQUEST_LOGIN);
    }

    @OnClick(R.id.glForget1Tv)
    protected void onClickForget1() {
        AccountCheckDialogAct.start(this, REQUEST_ACCOUNT_CHECK);
    }

    @Override
    protected View createTitleBar() {
        // Returns no title bar while mode is MODE_SETUP, which is also its value before onCreate
        // reads the intent.
        if (mode == MODE_SETUP) return null;
        return super.createTitleBar();
    }
}
