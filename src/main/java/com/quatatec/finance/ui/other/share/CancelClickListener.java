/*
 * Forwards a tap on the share dialog's cancel button to ShareDialog.onCancelClick, wrapped in the
 * tracing engine's enter and exit hooks so the click is recorded around it.
 */
package com.quatatec.finance.ui.other.share;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.onCancelClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }

    CancelClickListener(ShareDialog sharedialog)
    {
        dialog = sharedialog;

    }

    final ShareDialog dialog;
}
