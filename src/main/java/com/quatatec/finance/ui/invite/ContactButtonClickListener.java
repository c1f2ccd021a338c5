/*
 * Turns a click on a row's select button into an item click on the adapter's registered listener,
 * using the position stored in the button tag.
 */
package com.quatatec.finance.ui.invite;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.utils.NumberParser;

@NBSInstrumented
class ContactButtonClickListener implements View.OnClickListener {
    final ContactAdapter adapter;

    ContactButtonClickListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // getView stores the position as an Integer tag; an Integer 4 becomes "4" and parses back
        // to 4.
        int position = NumberParser.parseInt(v.getTag().toString());
        if (adapter.itemClickListener == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The parent is passed as null, and the position doubles as the id, matching getItemId.
        adapter.itemClickListener.onItemClick(null, v, position, position);
        NBSEventTraceEngine.onClickEventExit();
    }


}
