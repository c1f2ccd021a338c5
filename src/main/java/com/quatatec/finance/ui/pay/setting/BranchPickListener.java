package com.quatatec.finance.ui.pay.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选中支行：以本地广播送回所选支行，结束页面
 */
@NBSInstrumented
class BranchPickListener implements AdapterView.OnItemClickListener {
    final SelectBranchActivity activity;

    BranchPickListener(SelectBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit trace calls must bracket the whole handler.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The action must match the filter BranchSelectActivity registers for its receiver, or the
        // choice is lost.
        Intent intent = new Intent("com.quatatec.finance.selected");
        // position indexes activity.items, so that list must be the one the clicked adapter shows.
        intent.putExtra("ITEMBRANCH", activity.items.get(position));
        // The broadcast is sent before finishing; BranchSelectActivity receives it while this page
        // closes.
        LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        NBSEventTraceEngine.onItemClickExit();
    }
}
