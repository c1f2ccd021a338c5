/*
 * Runs on the fragment's handler after LoginStateReceiver fires. Only when the intent's isLoginOK
 * extra is true does it mark the base view container as logged in, refresh it and reload message
 * prompts.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.utils.ContextRunnable;

class LoginStateTask extends ContextRunnable {
	/** 容器 **/
	final LoginStateReceiver receiver;
	/** 信息 **/
	final Intent intent;
	
	LoginStateTask(LoginStateReceiver receiver,Context context, Intent intent) {
		super(context);
		this.receiver = receiver;
		this.intent = intent;
	}
	
    @Override
    public void postRun() {
	    // A missing extra counts as false, so nothing changes.
	    if (intent.getBooleanExtra("isLoginOK", false)) {
	    	// 登录成功
	    	receiver.fragment.getBaseViewContainer().setLoginState(true);
	    	receiver.fragment.getBaseViewContainer().refresh();
	    	MsgPromptManager.getInstance().load();
		 }
	    
	}
}
