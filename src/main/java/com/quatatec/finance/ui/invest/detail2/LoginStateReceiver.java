/*
 * Reloads the detail screen after a local login or logout broadcast. A login triggers a reload
 * only when its isLoginOK extra is true; a logout always does.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    
    final InvestDetailActivity2 activity;
    
    LoginStateReceiver(InvestDetailActivity2 activity){
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.quatatec.finance.login".equals(action)){
            boolean isLoginOK = intent.getBooleanExtra("isLoginOK", false);
            // A missing extra counts as a failed login.
            if(isLoginOK){
                activity.loadProjectDetail(true);
            }
        }else if("com.quatatec.finance.logout".equals(action)){
            activity.loadProjectDetail(true);
        }
    }

}
