/*
 * Receives the share-content reply for one tapped contact and moves the handling onto the owner's
 * handler. Only the status and result reach SmsShareResponseTask; the url, type, request and
 * headers are dropped.
 */
package com.quatatec.finance.ui.invite;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

class SmsShareResponseCallback implements ResponseCallback {
    final ContactItemClickListener listener;
    final ContactAdapter.ContactItem contact;

    SmsShareResponseCallback(ContactItemClickListener listener, ContactAdapter.ContactItem contact) {
        this.listener = listener;
        this.contact = contact;
    }

    @Override
    public void onResponse(String url, int state, Object result, int type, Request request, Map<String, String> headMap) {
        listener.owner.handler.post(new SmsShareResponseTask(this, state, result));
    }
}
