/*
 * Opens a detail entry's link in WebActivity when its row is tapped, using the list view's
 * context; a null or empty link makes the tap do nothing.
 */
package com.quatatec.finance.ui.invest.projectcards;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.business.api.model.DetailImageText;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class DetailItemClickListener implements View.OnClickListener {
    final DetailImageListView listView;
    final DetailImageText item;

    DetailItemClickListener(DetailImageListView listView, DetailImageText item) {
        this.listView = listView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The trace exit call also runs on this early return, so every onClickEventEnter is
        // matched by an exit.
        if (TextUtils.isEmpty(item.link)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        WebActivity.startMe(listView.context, item.link);
        NBSEventTraceEngine.onClickEventExit();
    }
}
