/*
 * Password security screen: lists login, trade and gesture password items and keeps the
 * gesture-lock switch in line with AccountManager. PwdSecurityPageCallback builds the views and
 * stores them in this activity's package-private fields. GestureSwitchListener turns switch flips
 * into launched activities, and onActivityResult writes the outcome to AccountManager or moves the
 * switch back. onResume calls refreshGestureState, so the switch and the modify item show the
 * stored state each time the page returns to the foreground.
 */
package com.quatatec.finance.ui.user.account2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.user.login.GestureKeySettingActivity;
import com.quatatec.finance.ui.user.login.GestureLockActivity;
import com.quatatec.finance.ui.user.userinfo.ModifyLoginPassActivity;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;

/**
 * 密码安全
 *
 */
@NBSInstrumented
public class PwdSecurityActivity extends BaseActivity implements View.OnClickListener,TraceFieldInterface{

    private static final int REQUEST_VERIFY = 1;
    /**
     * These codes must match the numbers passed as literals to startVerify and
     * GestureKeySettingActivity.start, such as 1 and 4 in GestureSwitchListener.
     */
    private static final int REQUEST_CLOSE_GESTURE = 2;
    private static final int REQUEST_OPEN_GESTURE = 4;
    DualIconTxtView loginPwdItem; // 登录密码
    DualIconTxtView tradePwdItem; // 交易密码
    SwitchIconTxtView gesturePwdItem; // 手势密码
    DualIconTxtView modifyGesturePwdItem; // 修改手势密码
    /**
     * Both helpers are built during field initialisation and receive this before the constructor
     * ends; they only store the reference and read the page's fields later, when their callbacks
     * fire.
     */
    IBaseViewCallback baseViewCallback = new PwdSecurityPageCallback(this);
    CompoundButton.OnCheckedChangeListener gestureSwitchListener = new GestureSwitchListener(this);
    /**
     * 刷新手势密码状态
     */
    private void refreshGestureState() {
        // The stored flag is read on every call, so the switch shows what was saved rather than
        // what was last tapped. Example: with the lock on, the modify item and the mid divider are
        // shown and the bottom divider is hidden; with it off, the reverse.
        boolean gester = AccountManager.getInstance().isGestureLockOn();
        gesturePwdItem.getSwitchButton().setChecked(gester, false);
        // 如果已经设置了，那么出现"修改手势密码"的选项
        if (gester) {
            modifyGesturePwdItem.setVisibility(View.VISIBLE);
            gesturePwdItem.getDividerMidView().setVisibility(View.VISIBLE);
            gesturePwdItem.getDividerBottomView().setVisibility(View.GONE);
        } else { // 如果没有设置，那么不显示"修改手势密码"的选项
            modifyGesturePwdItem.setVisibility(View.GONE);
            gesturePwdItem.getDividerMidView().setVisibility(View.GONE);
            gesturePwdItem.getDividerBottomView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the page with a plain intent and no extras; all state comes from AccountManager.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, PwdSecurityActivity.class);
        context.startActivity(i);
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return baseViewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code selects a branch; codes not listed here have no effect.
        switch (requestCode) {
            // 验证通过后进入手势密码页面
            case REQUEST_VERIFY:
                if (resultCode == Activity.RESULT_OK) {
                    // After an OK result, starts GestureKeySettingActivity with
                    // REQUEST_CLOSE_GESTURE and RESULT_OK as its two numeric arguments.
                    GestureKeySettingActivity.start(PwdSecurityActivity.this, REQUEST_CLOSE_GESTURE, Activity.RESULT_OK);
                }
                break;

            // 关闭手势密码
            case REQUEST_CLOSE_GESTURE:
                // OK clears the lock flag and shows a toast. Any other result, such as a cancelled
                // screen, puts the switch back on, since the user's tap had already moved it off.
                if (resultCode == Activity.RESULT_OK) {
                    AccountManager.getInstance().setGestureLockEnabled(false);
                    ToastUtil.showToast(R.string.gesture_tip_off);
                } else {
                    // 否则恢复手势密码的开关
                    gesturePwdItem.getSwitchButton().setChecked(true, false);
                }
                break;
            // 开启手势密码
            case REQUEST_OPEN_GESTURE:
                // A failed or cancelled setup both unchecks the switch and writes false, so an
                // unfinished setup leaves the stored flag off.
                if (resultCode == Activity.RESULT_OK) {
                    AccountManager.getInstance().setGestureLockEnabled(true);
                } else { // 否则恢复手势密码的开关
                    gesturePwdItem.getSwitchButton().setChecked(false, false);
                    AccountManager.getInstance().setGestureLockEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // No branch returns early, so onClickEventExit follows every onClickEventEnter.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The gesture switch row gets no click listener; its changes arrive through
        // gestureSwitchListener instead.
        switch(v.getId()) {
            case R.id.v_trade_pwd:
                TradePwdManageActivity.start(mActivity);
                ClickStatistics.recordClick("70016");
                break;
            case R.id.v_login_pwd:
                ModifyLoginPassActivity.start(mActivity);
                break;
            case R.id.v_modify_gesture_pwd: // 修改手势密码
                GestureLockActivity.launchForResultWithType(mActivity, 1, false, 2);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 当Activity已经完成onCreate()时调用
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);

    }
    /**
     * 当Activity已经完成onResume()时调用
     */
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();

    }
    /**
     * 每次Activity的onResume()时调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from the gesture pages. It needs
        // gesturePwdItem and modifyGesturePwdItem to have been bound by the page callback's
        // onInit.
        refreshGestureState();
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

}
