package com.quatatec.finance.core.support;

import android.content.Context;

import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.Contact;
import com.quatatec.finance.core.api.model.ContactRequset;
import com.quatatec.finance.utils.ContactUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录上传：读出本机联系人（在调用线程上读，调用方应在后台线程调用 upload），提交到服务器，
 * 结果交给回调；回调可能不在界面线程上。
 */
public class ContactUploader {

    public interface ContactUploadCallback {
        /**
         * @param contactList 本机联系人
         * @param uploaded    联系人是否已提交到服务器；本机没有联系人时不提交
         * @param isSuccess   是否成功
         * @param message     失败时的提示
         */
        void onResult(List<Contact> contactList, boolean uploaded, boolean isSuccess, String message);
    }

    private final Context context;

    private ContactUploadCallback callback;

    public ContactUploader(Context context) {
        this.context = context;
    }

    public void setCallback(ContactUploadCallback callback) {
        this.callback = callback;
    }

    public void upload() {
        final List<Contact> contacts = ContactUtils.loadContacts(context);
        if (contacts.isEmpty()) {
            notifyResult(contacts, false, true, null);
            return;
        }
        List<ContactRequset> body = new ArrayList<ContactRequset>(contacts.size());
        for (Contact contact : contacts) {
            ContactRequset item = new ContactRequset();
            item.name = contact.name;
            item.phone = contact.phone;
            item.version = contact.version;
            item.dbId = contact.dbId;
            item.recordId = contact.recordId;
            body.add(item);
        }
        UserApi.uploadContacts(body, new ResponseCallback() {
            @Override
            public void onResponse(String url, int state, Object result, int type, Request request, Map<String, String> headers) {
                String error = ErrorMessageUtils.buildErrorMessage(context, state, result, false);
                notifyResult(contacts, true, error == null, error);
            }
        });
    }

    private void notifyResult(List<Contact> contacts, boolean uploaded, boolean isSuccess, String message) {
        if (callback != null) {
            callback.onResult(contacts, uploaded, isSuccess, message);
        }
    }
}
