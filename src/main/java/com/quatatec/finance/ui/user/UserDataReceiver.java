/*
 * On any received broadcast, posts a UserDataRefreshTask to the fragment's handler so that login
 * state and user info are applied again on that handler's thread.
 */
package com.quatatec.finance.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserDataReceiver extends BroadcastReceiver {
	/** 容器 **/
	final AccountPageFragment fragment;
	
	UserDataReceiver(AccountPageFragment fragment) {
		this.fragment = fragment;		
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.handler.post(new UserDataRefreshTask(this,fragment.getActivity()));
	}
}
