/*
 * Second step of the about-raiders chain: on the executor it loads the app-tip config, takes its
 * tzdbInfoUrl and posts a TzdbInfoWebRunnable to the fragment's handler, which opens the page.
 */
package com.quatatec.finance.ui.awards;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;

class AboutRaidersLoadRunnable implements Runnable {
    final AboutRaidersClickListener parent;

    AboutRaidersLoadRunnable(final AboutRaidersClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The cast requires the store for APP_TIP_TYPE to hold an XNAppTipConfigBean.
        String tzdbInfoUrl = ((XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load()).tzdbInfoUrl;
        parent.fragment.handler.post(new TzdbInfoWebRunnable(this, parent.fragment.getActivity(), tzdbInfoUrl));
    }
}
