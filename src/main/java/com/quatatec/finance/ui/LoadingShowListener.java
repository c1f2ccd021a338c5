/*
 * When the loading fragment's view is created and the activity is not finishing, adds the main
 * fragment. It then starts LoadingShowTask on the first task executor, which reads the guide
 * version and decides whether the guide is shown.
 */
package com.quatatec.finance.ui;

import android.support.v4.app.Fragment;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

class LoadingShowListener implements XNBaseFragment.ModuleLifeCycleListener {

     final MainActivity outer;

    LoadingShowListener(MainActivity loadingActivity) {
        outer = loadingActivity;
    }

    @Override
    public void onViewCreated(Fragment fragment) {
        Logger.e(MainActivity.TAG, "LoadingFragment onViewCreated");
        if (!outer.isFinishing()) {
            Logger.e(MainActivity.TAG, "mLoadingShowListener init other fragment");
            outer.addMainFragment();
            TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new LoadingShowTask(this));
        }
    }
}
