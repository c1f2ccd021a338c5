/*
 * Whatever intent arrives, this receiver posts a HideMaskTask to the fragment's handler, which
 * clears the message indicator on that handler's thread.
 */
package com.quatatec.finance.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HideMaskReceiver extends BroadcastReceiver {
	/** 容器 **/
	final AccountPageFragment fragment;
	
	HideMaskReceiver(AccountPageFragment fragment) {
		this.fragment = fragment;		
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.handler.post(new HideMaskTask(this,fragment.getActivity()));
	}
}
