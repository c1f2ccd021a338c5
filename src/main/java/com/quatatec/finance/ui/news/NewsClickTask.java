/*
 * Runs through a task executor after a news item is clicked. It loads the cached app tip
 * configuration and posts a NewsShareTask onto the fragment's handler, passing itself along so the
 * share step can reach both the clicked news item and the fragment.
 */
package com.quatatec.finance.ui.news;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.NewsResponse.News;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;

class NewsClickTask implements Runnable {

    final NewsListFragment fragment;
    final News news;

    NewsClickTask(NewsListFragment fragment, News news) {
        this.fragment = fragment;
        this.news = news;
    }

    @Override
    public void run() {
        // The cast assumes that the store for APP_TIP_TYPE holds an XNAppTipConfigBean.
        XNAppTipConfigBean bean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        fragment.handler.post(new NewsShareTask(this, fragment.context, bean));
    }
}
