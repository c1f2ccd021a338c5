/*
 * Handles a tap on a branch row: the chosen ClassItem is sent as a local broadcast under the
 * ITEMBRANCH extra, then the branch activity closes with RESULT_OK.
 */
package com.quatatec.finance.ui.pay.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.pay.setting.bean.ClassItem;

@NBSInstrumented
class BranchItemClickListener implements AdapterView.OnItemClickListener {
    final BranchSettingActivity activity;
    BranchItemClickListener(BranchSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        // Position indexes classItems directly, so the adapter must show that list in the same
        // order with no header rows.
        ClassItem mItem = activity.classItems.get(position);
        // The action string is the same one the city tap uses, so receivers tell the two
        // selections apart by the extra key.
        Intent intent = new Intent("com.quatatec.finance.selected");
        intent.putExtra("ITEMBRANCH", mItem);
        LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
        // The result carries no data intent, so the item reaches listeners only through the
        // in-process broadcast sent above.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();

        NBSEventTraceEngine.onItemClickExit();
    }
}
