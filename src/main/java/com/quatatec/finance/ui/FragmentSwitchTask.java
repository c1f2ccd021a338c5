/*
 * Swaps the loading fragment for the main fragment in one fragment transaction, and also shows the
 * user guide when needed. The fragments, activity and guide flag all come from the
 * LoadingEndTask's outer object. The intent is handled before the commit, and the commit is
 * skipped if the activity is already destroyed.
 */
package com.quatatec.finance.ui;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.Logger;

class FragmentSwitchTask extends ContextRunnable {
	final boolean redirectGestureLock;
	final LoadingEndTask host;

	FragmentSwitchTask(LoadingEndTask task, Context context, boolean redirectGestureLock) {
		super(context);

		this.host = task;
		this.redirectGestureLock = redirectGestureLock;
	}

	@Override
	public void postRun() {
		FragmentTransaction fragmentTransaction = host.outer.getSupportFragmentManager().beginTransaction();
		// Fade animations are left out when redirecting to the gesture lock.
		if (!redirectGestureLock) {
			fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		fragmentTransaction.hide(host.outer.loadingFragment);
		// The loading fragment is hidden and then removed, so it leaves the fragment manager
		// rather than staying invisible.
		fragmentTransaction.remove(host.outer.loadingFragment);
		fragmentTransaction.show(host.outer.mainFragment);

		// 处理intent
		host.outer.showPushGotoActivity(host.outer.getIntent());

		// 显示guide
		if (host.outer.needShowGuide) {
			fragmentTransaction.show(host.outer.userGuideFragment);
		}
		// A destroyed activity gets no commit. commitAllowingStateLoss lets the commit go through
		// even after state has been saved, at the cost of that change being lost on restore.
		if(!CommonUtils.isActivityDestroyed(host.outer.mActivity)){
			fragmentTransaction.commitAllowingStateLoss();
			Logger.e(MainActivity.TAG, "mLoadingEndRunnable mHasGuide:" + host.outer.needShowGuide
					+ " isRedirectGestureLock:" + redirectGestureLock);
		}
	}
}
