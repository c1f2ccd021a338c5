/*
 * Loads the app-tip config on executor 0, copies its serviceCall into the shared holder, then
 * posts the callback to the main handler.
 */
package com.quatatec.finance.core.span;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;

final class ServiceCallTask implements Runnable {
    final ServiceCallHolder.ServiceCallCallback callback;
    ServiceCallTask(ServiceCallHolder.ServiceCallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        XNAppTipConfigBean appTip = (XNAppTipConfigBean)ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        // Stored before posting so the main-thread task reads the new value.
        ServiceCallHolder.serviceCall = appTip.serviceCall;
        ServiceCallHolder.mainHandler.post(new ServiceCallPostTask(this));
    }
}
