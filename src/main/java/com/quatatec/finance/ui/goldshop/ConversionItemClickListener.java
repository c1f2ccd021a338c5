/*
 * Handles a tap on a conversion record row. It looks up the tapped record in the fragment's
 * adapter and, for records of type 1, opens the record's order URL in WebActivity; any other type
 * does nothing. Every return path calls the trace engine's exit hook to match the enter call at
 * the start.
 */
package com.quatatec.finance.ui.goldshop;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.GolodShopConversionRecord;
import com.quatatec.finance.ui.WebActivity;

import java.util.List;

@NBSInstrumented
class ConversionItemClickListener implements AdapterView.OnItemClickListener {
    final ConversionRecordFragment fragment;

    ConversionItemClickListener(ConversionRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        List list = fragment.adapter.getDatas();
        // The list is read at click time, so it reflects the latest page. A null or empty list
        // returns before any indexing.
        if (list == null || list.isEmpty()) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        GolodShopConversionRecord.ConversionRecordItem record =
                (GolodShopConversionRecord.ConversionRecordItem) list.get(position);
        if (record.type == 1) {
            WebActivity.startMe(fragment.getActivity(), record.orderUrl);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
