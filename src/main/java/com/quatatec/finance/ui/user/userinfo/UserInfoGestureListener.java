package com.quatatec.finance.ui.user.userinfo;

import android.widget.CompoundButton;

import com.quatatec.finance.ui.user.login.GestureKeySettingActivity;
import com.quatatec.finance.ui.user.login.GestureLockActivity;

/**
 * 手势密码开关的监听器: turning it on starts the gesture setup (request 4); turning it off checks
 * the gesture first (request 2), as in PwdSecurityActivity.
 */
class UserInfoGestureListener implements CompoundButton.OnCheckedChangeListener {
    final UserInfoActivity activity;

    UserInfoGestureListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Fires on every change, setChecked from code included, so setting the switch programmatically
     * also starts these pages unless the listener is removed first.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            GestureKeySettingActivity.start(activity, 1, 4);
        } else {
            GestureLockActivity.launchForResultWithType(activity, 2, false, 1);
        }
    }
}
