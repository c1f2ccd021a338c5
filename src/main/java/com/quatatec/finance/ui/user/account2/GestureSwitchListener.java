/*
 * Reacts to the gesture-lock switch: turning it on starts GestureKeySettingActivity, and turning
 * it off launches GestureLockActivity for a result.
 */
package com.quatatec.finance.ui.user.account2;

import android.widget.CompoundButton;

import com.quatatec.finance.ui.user.login.GestureKeySettingActivity;
import com.quatatec.finance.ui.user.login.GestureLockActivity;

/**
 *
 * 手势密码开关的监听器
 */
class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final PwdSecurityActivity page;

    GestureSwitchListener(PwdSecurityActivity page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) { // 开启手势密码
            GestureKeySettingActivity.start(page.mActivity, 1, 4);
        } else { // 关闭手势密码前先验证
            // Nothing is saved here; in the shown code, AccountManager's gesture flag is written
            // only in PwdSecurityActivity.onActivityResult.
            GestureLockActivity.launchForResultWithType(page.mActivity, 2, false, 1);
        }
    }
}
