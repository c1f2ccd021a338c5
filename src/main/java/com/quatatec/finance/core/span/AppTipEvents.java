/*
 * Queues background tasks on executor 0 that load the stored app-tip or auth-pay-bank config and
 * post it on an EventBus, so the caller's thread never reads the files. isTagMatch lets
 * subscribers check which tag a posted tip bean carries.
 */
package com.quatatec.finance.core.span;

import android.text.TextUtils;

import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

import org.greenrobot.eventbus.EventBus;

public class AppTipEvents {

    private static final String TAG = AppTipEvents.class.getSimpleName();

    public AppTipEvents() {
    }

    public static void postAuthPayBanks() {
        TaskExecutorManager.getExecutor(0).execute(new AuthPayBanksTask());
    }

    public static void postTagUpdate(String tag) {
        // Null or empty tags are dropped without queuing a task.
        if (!TextUtils.isEmpty(tag)) {
            TaskExecutorManager.getExecutor(0).execute(new TagUpdateTask(tag));
        }
    }

    public static void postAppTip(EventBus bus) {
        TaskExecutorManager.getExecutor(0).execute(new AppTipPostTask(bus));
    }

    public static boolean isTagMatch(String tag, XNAppTipConfigBean bean) {
        return bean == null ? false : tag.equals(bean.tag);
    }
}
