/*
 * Posted by RefreshUserDataReceiver, this task logs a debug marker under the fragment's tag and
 * asks the fragment to reload its account information through refreshAccountInfoOnce.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ContextRunnable;

class RefreshUserDataTask extends ContextRunnable {
	/** receiver **/
	final RefreshUserDataReceiver receiver;
	
	RefreshUserDataTask(RefreshUserDataReceiver receiver,Context context) {
		super(context);
		this.receiver = receiver;
	}
	
    @Override
    public void postRun() {
	    Logger.d(AccountPageFragment.TAG,"===========刷新用户数据==========");
	    receiver.fragment.refreshAccountInfoOnce();
	}

}
