/*
 * When a province row is tapped, broadcasts the selected item locally and then moves on to the
 * branch list for that province's code.
 */
package com.quatatec.finance.ui.pay.setting;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.pay.setting.bean.ClassItem;

import java.io.Serializable;

/**
 * Item响应
 */
@NBSInstrumented
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final ProvinceSelectActivity activity;

    ProvinceItemClickListener(ProvinceSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        //以广播通知所选的省份
        Intent intent = new Intent("com.quatatec.finance.selected");
        // The item goes into the extra cast to Serializable, so every list item must be
        // serializable.
        intent.putExtra("ITEMPROVINCE", (Serializable) activity.items.get(position));
        LocalBroadcastManager.getInstance(activity.context)
                .sendBroadcast(intent);
        // The broadcast is sent before this navigation, which uses the activity's handler and
        // request code 1002.
        BranchListNavigator.navigate(activity,
                activity.getCode((ClassItem) activity.items.get(position)),
                activity.handler,
                1002);
        NBSEventTraceEngine.onItemClickExit();
    }
}
