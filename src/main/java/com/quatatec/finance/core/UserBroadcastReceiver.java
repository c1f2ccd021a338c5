/*
 * Receiver for two actions. On logout it disables push through the application context unless the
 * extra logout_clear is false. On login success it pauses SignatureDialogManager. Any other action
 * is ignored.
 */
package com.quatatec.finance.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.core.support.SignatureDialogManager;
import com.quatatec.finance.push.PushManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;

/**
 * <p/>
 * 用户的一些广播处理
 * 登录、登出等
 */
public class UserBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant keeps a null action from throwing.
        if ("com.quatatec.finance.logout".equals(action)) {
            Context mContext = BaseApplicationProxy.getApplicationContext();
            // The default is true, so a logout intent without the extra also disables push.
            boolean clear = intent.getBooleanExtra("logout_clear", true);
            if (clear)
                PushManager.getInstance().disablePush(mContext);
        } else if ("com.quatatec.finance.login.ok".equals(action)) {
            SignatureDialogManager.getInstance().pause();
        }
    }
}
