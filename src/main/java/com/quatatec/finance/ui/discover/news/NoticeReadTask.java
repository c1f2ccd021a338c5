package com.quatatec.finance.ui.discover.news;

import com.quatatec.finance.core.api.model.NewsResponse;

/**
 * Opens a tapped notice's page, as NewsReadTask does for a news item.
 */
class NoticeReadTask extends NewsReadTask {

    NoticeReadTask(NoticeFragment fragment, NewsResponse.News news) {
        // All behaviour is inherited; only the fragment type is narrowed to NoticeFragment.
        super(fragment, news);
    }
}
