package com.quatatec.finance.ui.other.share;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a grid position to ShareDialog.onItemSelected, where it indexes the same array as the
 * adapter.
 */
@NBSInstrumented
class ItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The enter and exit calls bracket the dialog call and must stay paired.
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        dialog.onItemSelected(i);
        NBSEventTraceEngine.onItemClickExit();
    }

    ItemClickListener(ShareDialog sharedialog)
    {
        dialog = sharedialog;

    }

    final ShareDialog dialog;
}
