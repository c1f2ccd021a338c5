/*
 * Handles gesture results on the lock screen. On a match it may auto-login, passes the stored
 * user's details to QiyuSdk, starts a customer-group fetch, resets the lock gate, stores -1 as the
 * remaining count and finishes the activity. On a miss it stores and shows the remaining attempts
 * and restarts input after 300 ms. Running out of attempts sets logoutOnFail and then branches on
 * the activity's mode.
 */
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
    final GestureLockActivity owner;

    GestureVerifyListener(GestureLockActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onBlockSelected(int cId) {

    }

    @Override
    public void onGestureEvent(boolean matched) {
        if (matched) { // gesture same
            // Auto-login runs only when the activity asked for it and a non-empty auto token is
            // stored.
            if (owner.autoLogin && !TextUtils.isEmpty(AccountManager.getInstance().getAutoToken())) {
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
            // Storing -1 means no saved count, so the next pre-draw setup falls back to the
            // default of 5 attempts.
            SpHelper.getInstance().putInt("key_gesture_un_lock_no", -1).commit();

            owner.finishOk();
        } else { // wrong gesture
            // The first forget view is shown on a miss in every mode except 0.
            if (owner.mode != 0) {
                owner.mForgetV1.setVisibility(View.VISIBLE);
            }
            owner.mGestureResultTv.setTextColor(Color.RED);

            // Remaining attempts are the boundary minus the misses so far; with a boundary of 5
            // and 2 misses, 3 is stored and shown.
            int restTimes = owner.mGestureLockView.getUnmatchedBoundary() - owner.mGestureLockView.getUnmatchedCount();
            SpHelper.getInstance().putInt("key_gesture_un_lock_no", restTimes).commit();

            owner.mGestureResultTv.setText(owner.getString(R.string.gesture_error, restTimes));
            owner.mGestureLockView.postDelayed(new GestureRetryRunnable(this), 300L);
        }
    }

    @Override
    public void onUnmatchedExceedBoundary() {
        // Mode 0 clears the gesture, logs out and opens login; modes 1 and 2 fall back to the account
        // check with code 3; other modes only set the flag.
        owner.logoutOnFail = true;
        switch (owner.mode) {
            case 0:
                owner.resetGesture(true);
                break;
            case 1:
            case 2:
                AccountCheckDialogAct.start(owner, 3);
                break;
            default:
                break;
        }
    }
}
