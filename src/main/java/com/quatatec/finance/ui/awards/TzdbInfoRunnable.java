package com.quatatec.finance.ui.awards;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;

/**
 * Runs on the executor and reads tzdbInfoUrl from the stored config of type 65537.
 */
class TzdbInfoRunnable implements Runnable {
    final TzdbInfoClickListener owner;

    TzdbInfoRunnable(TzdbInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String tzdbInfoUrl = ((XNAppTipConfigBean) ConfigStore.findByType(65537).load()).tzdbInfoUrl;
        // Posts back through the navigator's handler, so the page is started from the handler's
        // thread.
        owner.owner.handler.post(new TzdbInfoPostTask(this, owner.owner, tzdbInfoUrl));
    }
}
