/*
 * Requests customer group ids and writes them into static fields of CustomerStore.QiyuSdk.
 * fetchCustomerGroupIfNeeded subscribes this object through an EventBusHelper, then calls
 * UserApi2.getQYGroupId, whose outcome comes back as a CardEvents.CardCall02 event handled on the
 * main thread. The handler clears the in-flight flag and unsubscribes unless keepSubscribed was
 * set. It also stores the parsed ids. A request fires only while both stored fields are zero, so
 * once a response fills either field with a non-zero number, later calls do nothing. stop() drops
 * the subscription, and events sent after that are not received.
 */
package com.quatatec.finance.utils;

import android.text.TextUtils;

import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.core.api.model.QYGroupIDBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.http.CardEvents;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.support.EventBusHelper;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.CustomerStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerGroupLoader {
    private EventBusHelper eventBus;
    /**
     * Set before a request is sent and cleared as soon as the handler receives an event, so
     * repeated fetch calls cannot start a second request while one is outstanding.
     */
    private boolean requesting;
    /**
     * When true, the subscription survives each response and stays until stop() is called; when
     * false, the first handled event ends it.
     */
    private boolean keepSubscribed;

    public CustomerGroupLoader(boolean keepSubscribed) {
        this.keepSubscribed = keepSubscribed;
    }

    private void requestGroupInfo() {
        UserApi2.getQYGroupId(new ResponseEventDispatcher<>(
                new CardEvents.CardCall02()));
    }

    /**
     * Creates and registers the helper only once; later calls while it exists do nothing, so the
     * object is never registered twice.
     */
    private void registerEventBus() {
        if (eventBus == null) {
            eventBus = EventBusHelper.create();
            eventBus.setEnabled(true);
            eventBus.register(this);
        }
    }

    private void unregisterEventBus() {
        if (eventBus != null) {
            eventBus.unregister(this);
            eventBus = null;
        }
    }

    /**
     * Needs a logged-in account. Both QiyuSdk fields must be zero and no request may be in flight.
     * Registration happens before the request, so the response event cannot arrive unheard.
     */
    public void fetchCustomerGroupIfNeeded() {
        if (AccountManager.getInstance().isLogin() && CustomerStore.QiyuSdk.lastActiveTime == 0
                && CustomerStore.QiyuSdk.unreadCount == 0
                && !requesting) {
            requesting = true;
            registerEventBus();
            requestGroupInfo();
        }
    }

    public void stop() {
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processProjectDetail(CardEvents.CardCall02 action) {
        // Cleared before any early return below, so a failed or ignored response still lets the
        // next fetch call retry.
        requesting = false;

        if (!keepSubscribed) {
            unregisterEventBus();
        }

        Object result = action.result;
        Request request = action.request;
        int httpState = action.state;

        if (request.isFinished()) {
            return;
        }

        // A non-empty text from CommonUtils.getFormattedText for this state and result counts as a
        // failed call, and nothing is stored.
        if (!TextUtils.isEmpty(CommonUtils.getFormattedText(BaseApplicationProxy.getApplicationContext(),
                httpState, result))) {
            return;
        }

        // Reached only when the checks above pass; the cast assumes the result is a Response whose
        // data is non-null.
        Response<QYGroupIDBean> response = (Response<QYGroupIDBean>) result;
        QYGroupIDBean bean = response.data;
        // Each id is stored only when non-empty; Long.parseLong throws NumberFormatException for
        // text that is not a decimal long.
        if(!TextUtils.isEmpty(bean.customerId)){
            CustomerStore.QiyuSdk.unreadCount = Long.parseLong(bean.customerId);
        }
        if(!TextUtils.isEmpty(bean.customerGroupId)){
            CustomerStore.QiyuSdk.lastActiveTime = Long.parseLong(bean.customerGroupId);
        }

    }
}
