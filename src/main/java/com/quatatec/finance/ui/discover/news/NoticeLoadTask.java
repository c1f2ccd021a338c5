package com.quatatec.finance.ui.discover.news;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * The title's "share rewards" button: shows the share rules of the app's tip config (read off
 * the main thread).
 */
class NoticeLoadTask implements Runnable {
    final NoticeActivity activity;

    NoticeLoadTask(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final XNAppTipConfigBean bean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        activity.runOnUiThread(new ContextRunnable(activity) {
            @Override
            public void postRun() {
                activity.showShareDialog(bean == null ? "" : bean.shareRewards);
            }
        });
    }
}
