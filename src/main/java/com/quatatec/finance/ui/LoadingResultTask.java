/*
 * Posted through MainActivity's handler with the stored guide version. Any value other than 13,
 * which GuideFinishCallback writes, sets needShowGuide; when needShowGuide is true the guide
 * fragment is shown.
 */
package com.quatatec.finance.ui;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class LoadingResultTask extends ContextRunnable {

    final LoadingShowTask parentTask;
    final int guideVersion;

    LoadingResultTask(LoadingShowTask loadingShowTask, Context context, int storedGuideVersion) {
        super(context);
        parentTask = loadingShowTask;
        guideVersion = storedGuideVersion;
    }

    @Override
    public void postRun() {
        if (guideVersion == 0 || guideVersion != 13)
            parentTask.outer.outer.needShowGuide = true;


        if (parentTask.outer.outer.needShowGuide)
            parentTask.outer.outer.showUserGuideFragment();

    }
}
