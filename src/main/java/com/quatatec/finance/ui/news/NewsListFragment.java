/*
 * Shows a pull-to-refresh list of "info" news, ten items per page, and remembers which items have
 * been read. The read ids are loaded from a cache file in onCreateContentView, grow with each
 * click and are written back in onDestroy. The same set object is shared with NewsAdapter, so read
 * items are drawn in a different text colour. Responses arrive as BankResponse60 events and pass
 * through the base onResponse to onResponseSuccess. A click also runs NewsClickTask on an
 * executor, which leads to NewsShareTask and a share of the clicked item.
 */
package com.quatatec.finance.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.model.NewsResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.EventDispatcher;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes.RequestWrapper;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse60;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.news.adapter.NewsAdapter;
import com.quatatec.finance.utils.CacheStore;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻资讯列表
 */
@NBSInstrumented
@Deprecated
public class NewsListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    private static final int PAGE_SIZE = 10;
    private static final String TYPE_INFO = "info";
    private static final String PAGE_NUM_KEY = "pageNum";
    /**
     * Path of the cache file that keeps the set of read news ids between sessions.
     */
    final String readKey = AppCacheDirs.getCachePath("news_readed");

    /**
     * Set in onCreateContentView, and NewsShareTask checks it for null before sharing.
     */
    Context context;

    private NewsAdapter adapter;
    private Set<String> readIds;
    /**
     * Filled in by NewsShareTask from the tip config just before it shares.
     */
    String shareIconUrl;

    private void fetchPage(int pageIndex) {
        ContentApi.getNewsList(TYPE_INFO, pageIndex, PAGE_SIZE, getClass().getSimpleName(),
                new ResponseEventDispatcher(new BankResponse60()), new EventDispatcher(logTag, new RequestWrapper()));
    }

    public static void start(Fragment fragment) {
        // Opens NewsActivity, which in turn hosts this fragment.
        Intent it = new Intent(fragment.getActivity(), NewsActivity.class);
        fragment.startActivity(it);
    }

    @Override
    protected void doRequest(int mode, int page) {
        super.doRequest(mode, page);
        fetchPage(page);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode,
                                        Object response, int length, Request request,
                                        Map<String, String> headMap) {
        NewsResponse newsResponse = (NewsResponse) ((Response) response).data;
        List<NewsResponse.News> newses = newsResponse.list;
        // An empty page reports success without touching the adapter.
        if (newses == null || newses.size() == 0) {
            return true;
        }
        // mode 2 appends the next page, every other mode rebuilds the adapter
        if (requestType == 2) {
            adapter.appendNews(newses);
        } else {
            // A refresh builds a new adapter around the returned list and the shared readIds set,
            // wrapped in a RippleAdapter. Later appends add to this same list.
            adapter = new NewsAdapter(context, newses, readIds);
            setAdapter(new RippleAdapter(adapter));
        }
        adapter.notifyDataSetChanged();
        // Only a replacement scrolls back to the top; appends keep the current position.
        if (requestType != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();

        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setOnItemClickListener(this);

        // The cache holds the HashSet that onDestroy wrote. When there is no cached value, reading
        // starts from a fresh empty set.
        Object obj = CacheStore.read(readKey);
        if (obj != null) {
            readIds = (HashSet<String>) obj;
        } else {
            readIds = new HashSet<String>();
        }
        return view;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return new ViewStub(getActivity());
    }

    @Override
    public void onDestroy() {
        // Saves the read ids before teardown so that a later instance can restore them.
        CacheStore.write(readIds, readKey);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tracing enter and exit calls surround the body of the click handler.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NewsResponse.News news = adapter.getNews().get(position);

        // The set built into the adapter at creation is this same readIds object, so both adds
        // reach one set and the second one changes nothing. For example, clicking id 42 stores the
        // string "42" once.
        readIds.add(String.valueOf(adapter.getNews().get(position).id));
        adapter.markRead(String.valueOf(adapter.getNews().get(position).id));
        // The redraw lets the clicked row take on the read colour.
        adapter.notifyDataSetChanged();
        // 分享
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new NewsClickTask(this, news));
        NBSEventTraceEngine.onItemClickExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(BankResponse60 responses) {
        // Delivered on the main thread because it leads to onResponseSuccess, which rebuilds or
        // extends the adapter.
        super.onResponse(responses);
    }
}
