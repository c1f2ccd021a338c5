package com.quatatec.finance.core.span;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;

import org.greenrobot.eventbus.EventBus;

final class AppTipPostTask implements Runnable {
    AppTipPostTask(EventBus bus) {
        this.bus = bus;
    }

    final EventBus bus;

    @Override
    public void run() {
        // Posts only when the bean is loaded; a null bus falls back to the default bus.
        XNAppTipConfigBean bean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        if (bean == null) {
            return;
        }
        if(this.bus != null) {
            this.bus.post(bean);
        } else {
            EventBus.getDefault().post(bean);
        }

    }
}
