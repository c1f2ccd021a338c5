/*
 * Turns a tap on a share-grid cell into ShareDialog.onItemSelected, wrapped in the tracing
 * engine's enter and exit hooks. The position is the cell index, which the dialog maps to its
 * share type code.
 */
package com.quatatec.finance.ui.other.share;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        dialog.onItemSelected(position);
        NBSEventTraceEngine.onItemClickExit();
    }

    ItemClickListener(ShareDialog sharedialog)
    {
        dialog = sharedialog;

    }

    final ShareDialog dialog;
}
