/*
 * Forwards each login-state broadcast to the fragment's handler as a LoginStateTask, passing the
 * intent along so that the task can read its isLoginOK extra there.
 */
package com.quatatec.finance.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录状态的改变
 *
 */
class LoginStateReceiver extends BroadcastReceiver {
	/** 容器 **/
	final AccountPageFragment fragment;
	
	LoginStateReceiver(AccountPageFragment fragment) {
		this.fragment = fragment;		
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.handler.post(new LoginStateTask(this,fragment.getActivity(), intent));
	}
}
