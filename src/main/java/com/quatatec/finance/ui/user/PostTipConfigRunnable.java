package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;

import org.greenrobot.eventbus.EventBus;

class PostTipConfigRunnable implements Runnable{
    final AccountPageFragment fragment;
    PostTipConfigRunnable(AccountPageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // Loads the stored tip config for type 65537 and posts it on the default EventBus; a null
        // result is not posted.
        XNAppTipConfigBean tipConfig = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        if (tipConfig != null) {
            EventBus.getDefault().post(tipConfig);
        }

    }
}
