/*
 * Posted by UserDataReceiver, this task reads the current login state from AccountManager, pushes
 * it into the base view container and refreshes it, then passes AccountManager's getUserInfo2
 * result to the fragment's onInfoLoaded.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.ContextRunnable;

class UserDataRefreshTask extends ContextRunnable {
	/** 容器 **/
	final UserDataReceiver receiver;
	
	UserDataRefreshTask(UserDataReceiver receiver, Context context) {
		super(context);
		this.receiver = receiver;
	}
	
    @Override
    public void postRun() {
		boolean isLoginedIn = AccountManager.getInstance().isLogin();
		receiver.fragment.getBaseViewContainer().setLoginState(isLoginedIn);
		receiver.fragment.getBaseViewContainer().refresh();
		
		receiver.fragment.onInfoLoaded(AccountManager.getInstance().getUserInfo2());
	}
}
