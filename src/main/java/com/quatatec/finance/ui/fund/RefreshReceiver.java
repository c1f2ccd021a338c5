/*
 * Handles any received broadcast by passing a RefreshRunnable to the owner's runOnUiThread, which
 * then switches the owner to mode 2.
 */
package com.quatatec.finance.ui.fund;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新页面广播接收器
 *
 */
class RefreshReceiver extends BroadcastReceiver {

	final FundNavigator owner;

	RefreshReceiver(FundNavigator owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	   owner.runOnUiThread(new RefreshRunnable(this));
	}
}
