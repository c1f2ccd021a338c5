/*
 * Lists "info" news ten items per page and remembers which items the user has opened. The base
 * list fragment calls doRequest for each load, and fetchPage sends the request through ContentApi.
 * The answer arrives as a NewsResponseEvent on the main thread and is passed back to the base list
 * logic. handleListResponse then builds a new adapter or extends the current one. Read ids are
 * loaded from CacheStore when the content view is created, grow on each item click and are written
 * back in onDestroy, so onCreateContentView has to run before clicks or destruction touch readIds.
 */
package com.quatatec.finance.ui.discover.news;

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
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.ListRequestCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.news.adapter.NewsAdapter;
import com.quatatec.finance.utils.CacheStore;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class NewsFragment extends XNListFragment implements AdapterView.OnItemClickListener {

    private static final String TYPE_KEY = "info";
    private static final String PAGE_NUM_KEY = "pageNum";
    private static final int PAGE_SIZE = 10;
    String title;
    Context context;
    private NewsAdapter adapter;
    private Set<String> readIds;
    /**
     * NoticeFragment builds the same path from "news_readed", so both fragments load and save
     * their read ids under one cache entry.
     */
    final String readIdsKey = AppCacheDirs.getCachePath("news_readed");
    public static void start(Fragment fragment){
        fragment.startActivity(new Intent(fragment.getActivity(), NewsActivity.class));
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateContentView(inflater, container, savedInstanceState);
        this.context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setOnItemClickListener(this);

        // A null read means nothing is stored yet, so an empty set is started. A stored value is
        // cast straight to HashSet, so anything else stored under this key throws
        // ClassCastException.
        Object cached = CacheStore.read(readIdsKey);
        if (cached != null) {
            readIds = (HashSet<String>) cached;
        } else {
            readIds = new HashSet<String>();
        }

        return v;
    }

    /**
     * The simple class name and a ListRequestCallback carrying simpleName and a RequestCancelEvent
     * go with the request. On success the EventCallback posts a NewsResponseEvent, which
     * proccessNewsResponse receives.
     */
    private void fetchPage(int pageIndex) {
        ContentApi.getNewsList(TYPE_KEY, pageIndex, PAGE_SIZE,
                getClass().getSimpleName(), new EventCallback(
                        new MessageEvent.NewsResponseEvent()),
                new ListRequestCallback(simpleName,
                        new ListRefreshEvents.RequestCancelEvent()));
    }

    /**
     * The MAIN thread mode lets the base handling and the adapter updates it leads to touch views
     * safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(MessageEvent.NewsResponseEvent evt) {
        super.onListResponse(evt);
    }

    @Override
    protected void doRequest(int fromType, int pageNum) {
        super.doRequest(fromType, pageNum);
        // The fetch uses the same pageNum the base implementation was just given.
        fetchPage(pageNum);
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state,
                                     Object dataObj, int code, Request request, Map<String, String> headerMap) {
        // dataObj must be a Response whose data is a NewsResponse; any other payload throws
        // ClassCastException here.
        NewsResponse result = (NewsResponse) ((Response) dataObj).data;
        List<NewsResponse.News> newsList = result.list;
        // A null or empty page leaves the adapter and list untouched but still returns true.
        if (newsList != null && newsList.size() != 0) {
            // load type 2 appends to the current list, any other one rebuilds it
            if (fromType == 2) {
                adapter.appendNews(newsList);
            } else {
                // Each rebuild gets the shared readIds set and is wrapped in a RippleAdapter
                // before it is installed.
                adapter = new NewsAdapter(this.context, newsList, readIds);
                setAdapter(new RippleAdapter(adapter));
            }
            adapter.notifyDataSetChanged();
            if (fromType != 2) {
                // Only a rebuilt list jumps back to the first row; an appended page keeps the
                // scroll position.
                listView.setSelection(0);
            }
            return true;
        }
        return true;
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        // A bare ViewStub takes no space and draws nothing, so an empty list shows a blank area.
        return new ViewStub(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position is used unchecked, unlike NoticeFragment; a header or footer row of the list
        // would index past the items.
        NewsResponse.News clickedNews = adapter.getNews().get(position);
        // The id goes into both the persisted set and the adapter as a string, for example id 42
        // becomes "42", and the redraw then shows the row as read.
        readIds.add(String.valueOf(adapter.getNews().get(position).id));
        adapter.markRead(String.valueOf(adapter.getNews().get(position).id));
        adapter.notifyDataSetChanged();
        // The read task runs on the TYPE_FIRST executor with this fragment and the clicked item,
        // keeping that work off the click handler.
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new NewsReadTask(this,clickedNews));
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onDestroy() {
        // 本地保存已读
        CacheStore.write(readIds, readIdsKey);
        super.onDestroy();
    }
}
