package com.quatatec.finance.core;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.user.login.GestureLockActivity;
import com.quatatec.finance.utils.Logger;

/**
 * 手势锁， 如果过了N分钟后才允许进行手势检查
 * 如果尚未允许,则应该使用账号自动登录
 * 
 *
 */
public class GestureLockGate  implements TimeGate{

    private static final String TAG = GestureLockGate.class.getSimpleName();
    
    /**
     * Same sharing rule as the session gate: one timer for each key and duration.
     */
    public static TimeGate gate = TimeGateImpl.getOrCreate(GestureLockGate.TIMEOUT_MS, TAG);

    /**
     * One minute, 60 × 1000 = 60,000 ms.
     */
    private static final int TIMEOUT_MS = 60 * 1000;

    private static class Holder {
        public static GestureLockGate INSTANCE = new GestureLockGate();
    };

    private GestureLockGate() {
    }

    public static GestureLockGate getInstance() {
        return Holder.INSTANCE;
    }
    
    @Override
    public boolean isWithin(long duration) {
        return gate.isWithin(duration);
    }
    
    /**
     * 尝试使用手势锁
     * @param context
     * @param loginToUc
     * @param gestureLockSettingNeedCheck
     * @return 检查是否可用
     */
    public boolean tryLogin(Context context, boolean loginToUc, boolean gestureLockSettingNeedCheck) {
        // 返回是否需要手势锁
        boolean isCheck = checkGestureLock(loginToUc, gestureLockSettingNeedCheck);
        // Auto login runs only when the check reports that the gesture is needed.
        if(isCheck){
            GestureLockActivity.launchFromContext(context, gestureLockSettingNeedCheck);
        }
        return isCheck;
    }

    /**
     * 检查是否需要手势锁
     * 
     * @param loginToUc  是否登录到UC
     * @param gestureLockSettingNeedCheck  判断手势锁的需要
     * @return 检查结果
     */
    public boolean checkGestureLock(boolean loginToUc, boolean gestureLockSettingNeedCheck) {
        // 打开了手势锁才需要验证手势是否通过。
        boolean check = false;
        // The gesture is required only when the lock is on, loginToUc is set, a gesture key is
        // stored, and either the settings check is forced or the timer has run past its timeout.
        // Every path resets the timer, the one that asks for the gesture too.
        if (AccountManager.getInstance().isGestureLockOn() && loginToUc) {

            // 手势入口 手势锁设置界面入口 需要用手势解锁
            if (gestureLockSettingNeedCheck || !isWithinTimeout()) {
                // With no stored key there is nothing to check against, so the timer is reset and
                // false is returned.
                if (TextUtils.isEmpty(AccountManager.getInstance().getGestureKey())) {
                    reset();
                } else {
                    Logger.debug(TAG, "tryGestureLock start");
                    check = true;
                    reset();
                }
            } else {
                reset();
            }
        } else {
            //如果没有登录UC或者没有打开手势锁，则将启动时间置为最初
            reset();
        }
        return check;
    }
    

    @Override
    public void start() {
        gate.start();

    }

    @Override
    public void reset() {
        gate.reset();
    }

    @Override
    public boolean isWithinTimeout() {
        return gate.isWithinTimeout();
    }

}
