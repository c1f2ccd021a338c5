/*
 * On any received intent, posts a RefreshUserDataTask to the fragment's handler so that the
 * account refresh runs on that handler's thread.
 */
package com.quatatec.finance.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshUserDataReceiver extends BroadcastReceiver {
	/** 容器 **/
	final AccountPageFragment fragment;
	
	RefreshUserDataReceiver(AccountPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.handler.post(new RefreshUserDataTask(this,fragment.getActivity()));
	}

}
