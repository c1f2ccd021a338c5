/*
 * Posted by ServiceConfigLoader. Its postRun shows the service-call dialog with the loader's
 * context only when both loaded fields are non-empty, so an empty config shows nothing.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.text.TextUtils;

class ServiceConfigPostTask extends ContextRunnable {
    final ServiceConfigLoader parentTask;

    ServiceConfigPostTask(ServiceConfigLoader parentTask, Context context) {
        super(context);
        this.parentTask = parentTask;
    }

    @Override
    public void postRun() {
        if (!TextUtils.isEmpty(ServiceCallHelper.servicePhone) && !TextUtils.isEmpty(ServiceCallHelper.serviceTimeCaption)) {
            ServiceCallHelper.showServiceCallDialog(parentTask.context);
        }
    }
}
