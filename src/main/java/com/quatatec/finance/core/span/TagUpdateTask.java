/*
 * Loads the app-tip config on a background executor, overwrites its tag with the given one and
 * posts it to the default EventBus, where subscribers can test it with AppTipEvents.isTagMatch.
 */
package com.quatatec.finance.core.span;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;

import org.greenrobot.eventbus.EventBus;

final class TagUpdateTask implements Runnable {
    TagUpdateTask(String tag) {
        this.tag = tag;
    }

    final String tag;

    @Override
    public void run() {
        XNAppTipConfigBean bean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        if(bean != null) {
            bean.tag = this.tag;
            EventBus.getDefault().post(bean);
        }

    }
}
