/*
 * When the user guide reports that use begins, and the activity is not finishing, stores guide
 * version 13 in settings and fades out and removes the guide fragment. It then marks loading as
 * shown and sends a local guide-finished broadcast for the home screen.
 */
package com.quatatec.finance.ui;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.XNApplicationProxy;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.ui.other.UserGuideFragment;
import com.quatatec.finance.utils.Logger;

class GuideFinishCallback implements UserGuideFragment.OnBeginUseListener {

    final MainActivity outer;

    GuideFinishCallback(MainActivity loadingActivity) {
        outer = loadingActivity;
    }

    @Override
    public void onBeginUse() {
        if (!outer.isFinishing()) {
            SettingPrefs settingPrefs = new SettingPrefs();
            // 13 is the value LoadingResultTask compares against, so a stored 13 keeps the guide
            // from showing again.
            settingPrefs.putInt2(outer.getApplicationContext(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
            FragmentTransaction fragmentTransaction = outer.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.remove(outer.userGuideFragment);
            // commitAllowingStateLoss lets the removal go ahead even after the activity state has
            // been saved.
            fragmentTransaction.commitAllowingStateLoss();
            XNApplicationProxy.getApplicationProxy().setLoadingShowed(true);
            LocalBroadcastManager.getInstance(outer.mActivity).sendBroadcast(new Intent("com.quatatec.finance.ui.home.ACTION_GUIDE_FINISH"));
            Logger.e(MainActivity.TAG, "showUserGuideFragment End");
        }
    }
}
