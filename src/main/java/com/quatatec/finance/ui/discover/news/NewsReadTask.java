package com.quatatec.finance.ui.discover.news;

import com.quatatec.finance.core.api.model.NewsResponse;
import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Opens a tapped news item's (or notice's) page, with the share icon of the app's tip config (read off the main
 * thread).
 */
class NewsReadTask implements Runnable {
    final XNListFragment fragment;
    final NewsResponse.News news;

    NewsReadTask(XNListFragment fragment, NewsResponse.News news) {
        this.fragment = fragment;
        this.news = news;
    }

    @Override
    public void run() {
        final XNAppTipConfigBean bean = (XNAppTipConfigBean) ConfigStore.findByType(ConfigCache.APP_TIP_TYPE).load();
        fragment.listView.post(new ContextRunnable(fragment.getActivity()) {
            @Override
            public void postRun() {
                NewsInfoActivity.start(fragment, bean == null ? null : bean.shareIconUrl, news.title,
                        news.detailUrl, (int) news.id);
            }
        });
    }
}
