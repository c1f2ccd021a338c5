package com.quatatec.finance.ui.discover.invite;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.utils.DeviceManager;

/**
 * A tap on a contact opens the SMS composer with the invitation for that number.
 */
@NBSInstrumented
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final InviteContactActivity activity;

    ContactItemClickListener(InviteContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit calls bracket the handler for the NBS tracing agent; an exception in
        // between skips the exit call.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position indexes the adapter directly, so the list must have no header views.
        InviteContactAdapter.ContactItem item = (InviteContactAdapter.ContactItem) activity.adapter.getItem(position);
        DeviceManager.sendSms(activity, item.phone, activity.getString(R.string.invite_contact_sms));
        NBSEventTraceEngine.onItemClickExit();
    }
}
