package com.quatatec.finance.ui.awards;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;

/**
 * Runs on the executor and reads tzdbInfoUrl from the stored app tip config.
 */
class TzdbInfoRunnable implements Runnable {
    final TzdbInfoClickListener owner;

    TzdbInfoRunnable(TzdbInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String tzdbInfoUrl = ((XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load()).tzdbInfoUrl;
        // Posts back through the navigator's handler, so the page is started from the handler's
        // thread.
        owner.owner.handler.post(new TzdbInfoPostTask(this, owner.owner, tzdbInfoUrl));
    }
}
