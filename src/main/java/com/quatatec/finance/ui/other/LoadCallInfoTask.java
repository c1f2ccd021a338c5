package com.quatatec.finance.ui.other;

import android.text.TextUtils;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Runs off the main thread: reads the service phone and its caption from the app config, then
 * shows the call dialog on the page's handler when both are set.
 */
class LoadCallInfoTask implements Runnable {
    final MorePageFragment owner;

    LoadCallInfoTask(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        XNAppTipConfigBean bean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        owner.servicePhone = bean.serviceCall;
        owner.callTitle = bean.serviceTimeCaption;
        owner.handler.post(new ContextRunnable(owner.getActivity()) {
            @Override
            public void postRun() {
                if (!TextUtils.isEmpty(owner.servicePhone) && !TextUtils.isEmpty(owner.callTitle)) {
                    owner.showCallDialog();
                }
            }
        });
    }
}
