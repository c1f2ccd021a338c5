/*
 * Handles a tap on the win dialog's image by recording a click with the win id, opening the win
 * content in a web screen and finishing the dialog.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {

    final RaidersWinDialogActivity dialog;

    DetailClickListener(RaidersWinDialogActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ClickStatistics.recordClickContent("10030", dialog.winInfo.id);

        WebActivity.startMe(dialog, dialog.winInfo.content);
        // Finishes directly rather than through dismissDialog, so the image type's close statistic
        // is not recorded on this path.
        dialog.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
