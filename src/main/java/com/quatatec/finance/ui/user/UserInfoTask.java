/*
 * Posted by UserInfoListener, this task hands the UserInfo captured at change time to the
 * fragment's onInfoLoaded on the fragment's handler.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.utils.ContextRunnable;

class UserInfoTask extends ContextRunnable {
	/** 监听器 **/
	final UserInfoListener listener;
	/** 用户信息 **/
	final UserInfo userInfo;
	
	UserInfoTask(UserInfoListener listener,Context context,UserInfo userInfo) {
		super(context);
		this.listener = listener;
		this.userInfo = userInfo;
	}
	
	@Override
	public void postRun() {
	    listener.fragment.onInfoLoaded(userInfo);
	}
	
}
