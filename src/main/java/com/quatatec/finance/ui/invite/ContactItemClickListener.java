/*
 * Handles a tap on a contact by texting the share content to that contact's phone. If the owner
 * already holds share text, it is sent at once. Otherwise a loading view is shown and the text is
 * requested; SmsShareResponseCallback later sends the SMS and stores the text in the owner, so
 * later taps skip the request.
 */
package com.quatatec.finance.ui.invite;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.ResponseCallback;

@NBSInstrumented
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactPicker owner;

    ContactItemClickListener(ContactPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The item is looked up through the adapter by position, so it comes from the list last
        // passed to setItems.
        ContactAdapter.ContactItem item = (ContactAdapter.ContactItem) owner.adapter.getItem(position);
        //已经获取短信信息
        if (!StringUtils.isBlank(owner.shareContent)) {
            DeviceManager.sendSms(owner, item.phone, owner.shareContent);
        } else {
            //无法获取短信的信息，需要全屏加载(第一次获取)
            owner.showLoading();
            ResponseCallback callback = new SmsShareResponseCallback(this, item);
            AccountManager.getInstance().getUserId();
            UserApi.queryFinancerShare(null, callback);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
