/*
 * Reads the stored guide version on the executor's thread, then passes it to LoadingResultTask
 * through MainActivity's handler for the guide decision.
 */
package com.quatatec.finance.ui;

import com.quatatec.finance.core.prefs.SettingPrefs;

class LoadingShowTask implements Runnable {
    final LoadingShowListener outer;

    LoadingShowTask(LoadingShowListener loadingShowListener) {
        outer = loadingShowListener;
    }

    @Override
    public void run() {
        int guideVersion = new SettingPrefs().getInt3(outer.outer.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION);
        outer.outer.handler.post(new LoadingResultTask(this, outer.outer, guideVersion));
    }
}
