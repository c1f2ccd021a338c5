/*
 * Hands out the serviceCall string from the app-tip config: while the cached value is empty, each
 * request queues a ServiceCallTask that stores it and answers on the main thread; once it is set,
 * the callback runs at once on the caller's thread.
 */
package com.quatatec.finance.core.span;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

public class ServiceCallHolder {

    public static Handler mainHandler;
    public static String serviceCall = "";

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void requestServiceCall(ServiceCallHolder.ServiceCallCallback callback) {
        if(callback != null) {
            if(TextUtils.isEmpty(serviceCall)) {
                TaskExecutorManager.getExecutor(0).execute(new ServiceCallTask(callback));
            } else {
                callback.onServiceCall(serviceCall);
            }
        }

    }

    public interface ServiceCallCallback {
        void onServiceCall(String service);
    }
}
