/*
 * Receives the assessment broadcast and posts an AssessmentUpdateTask to the fragment's handler.
 * The update runs from that handler's queue, not inside onReceive.
 */
package com.quatatec.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AssessmentReceiver extends BroadcastReceiver {
    final MainFragment fragHome;

    AssessmentReceiver(MainFragment fragHome) {
        super();
        this.fragHome = fragHome;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The fragment's activity is read now, when the broadcast arrives, and becomes the task's
        // context.
        fragHome.handler.post(new AssessmentUpdateTask(this, fragHome.getActivity(), intent));
    }
}
