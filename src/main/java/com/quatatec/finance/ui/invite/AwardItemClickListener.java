/*
 * Forwards a row tap to the fragment's adapter, which flips the expanded flag at that position and
 * redraws the list. The toggle sits between the tracing enter and exit hooks, so the trace covers
 * only that call.
 */
package com.quatatec.finance.ui.invite;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AwardItemClickListener implements AdapterView.OnItemClickListener {
    final AwardDetailFragment fragment;

    AwardItemClickListener(AwardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        fragment.adapter.toggleExpanded(position);
        NBSEventTraceEngine.onItemClickExit();
    }
}
