package com.quatatec.finance.ui.discover.news.adapter;

import android.content.Context;

import com.quatatec.finance.core.api.model.NewsResponse;
import com.quatatec.finance.ui.news.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The notice rows: drawn as the news rows, starting empty; a reload replaces them in place.
 */
public class NoticeAdapter extends NewsAdapter {

    public NoticeAdapter(Context context, Set<String> readIds) {
        // A fresh list each time, so clearing it never touches a list held elsewhere.
        super(context, new ArrayList<NewsResponse.News>(), readIds);
    }

    public void setItems(List<NewsResponse.News> items) {
        // items must not be null, since addAll throws on null.
        getNews().clear();
        getNews().addAll(items);
    }
}
