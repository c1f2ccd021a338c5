package com.quatatec.finance.ui.user.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.core.GestureLockGate;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.prefs.SpHelper;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.CustomerGroupLoader;
import com.quatatec.finance.utils.support.QiyuSdk;
import com.quatatec.finance.widget.gestureLock.GestureLockView;

class GestureVerifyListener implements GestureLockView.OnGestureEventListener {
    final LoginHelper owner;

    GestureVerifyListener(LoginHelper owner) {
        this.owner = owner;
    }
    @Override
    public void onBlockSelected(int cId) {

    }

    @Override
    public void onGestureEvent(boolean matched) {
        if (matched) { // gesture same
            if (owner.needAutoLogin && !TextUtils.isEmpty(AccountManager.getInstance().getAutoToken())) {
                AccountManager.getInstance().autoLogin();
            }

            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            if (userInfo != null) {
                //保存用户信息
                QiyuSdk.setUserInfo(userInfo.userName, userInfo.appellation, userInfo.shadowName);

                owner.customerGroupLoader = new CustomerGroupLoader(false);
                owner.customerGroupLoader.fetchCustomerGroupIfNeeded();
            }

            GestureLockGate.getInstance().reset();
            // A successful unlock writes -1, so the next screen starts again with 5 attempts.
            SpHelper.getInstance().putInt("key_gesture_un_lock_no", -1).commit();

            owner.onUnlocked();
        } else { // wrong gesture
            if (owner.verifyMode != 0) {
                owner.forgetLayout.setVisibility(View.VISIBLE);
            }
            owner.errorText.setTextColor(Color.RED);

            // Remaining attempts are saved after each failure, so leaving and reopening the screen
            // does not reset the count.
            int restTimes = owner.gestureLockView.getUnmatchedBoundary() - owner.gestureLockView.getUnmatchedCount();
            SpHelper.getInstance().putInt("key_gesture_un_lock_no", restTimes).commit();

            owner.errorText.setText(owner.getString(R.string.gesture_error, restTimes));
            // Input restarts after 300 ms, leaving the error shown briefly.
            owner.gestureLockView.postDelayed(new GestureRetryRunnable(this), 300L);
        }
    }

    @Override
    public void onUnmatchedExceedBoundary() {
        // Mode 0 quits the app; modes 1 and 2 fall back to the account check with code 3; other
        // modes only set the flag.
        owner.unmatchedExceeded = true;
        switch (owner.verifyMode) {
            case 0:
                owner.finishApp(true);
                break;
            case 1:
            case 2:
                LoginCheckActivity.launch(owner, 3);
                break;
            default:
                break;
        }
    }
}
