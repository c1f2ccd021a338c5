package com.quatatec.finance.ui.news;

import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.discover.news.NewsInfoActivity;

/**
 * Opens a news item's page with its share buttons (NewsInfoActivity, with the extras it reads).
 */
class NewsShare {

    static void share(Context context, String imageUrl, String title, String url, int newsId) {
        Intent intent = new Intent(context, NewsInfoActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        intent.putExtra("ID", newsId);
        intent.putExtra("IMAGE", imageUrl);
        intent.putExtra("title", title);
        WebActivity.putLoginParams(intent);
        context.startActivity(intent);
    }
}
