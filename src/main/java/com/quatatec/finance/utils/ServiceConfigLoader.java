/*
 * Runs off the main thread. It loads the app-tip config and copies its service phone and time
 * caption into ServiceCallHelper's static fields. It then posts ServiceConfigPostTask to the given
 * handler so the dialog is shown on that handler's thread.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.os.Handler;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;

final class ServiceConfigLoader implements Runnable {
    final Handler handler;
    final Context context;

    ServiceConfigLoader(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        XNAppTipConfigBean bean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        ServiceCallHelper.servicePhone = bean.serviceCall;
        ServiceCallHelper.serviceTimeCaption = bean.serviceTimeCaption;

        handler.post(new ServiceConfigPostTask(this, context));
    }
}
