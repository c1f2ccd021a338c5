/*
 * Lists "notice" items twenty per page and tracks which ones were opened. The base list fragment
 * calls doRequest, fetchPage sends the request, and a NoticeResponseEvent comes back on the main
 * thread to the base list logic, which leads to handleListResponse. One NoticeAdapter is made in
 * onInit and afterwards refilled or extended in place. Read ids share a cache entry with
 * NewsFragment: they are loaded in onCreateContentView, grow on clicks and are saved in onDestroy.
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
import com.quatatec.finance.ui.discover.news.adapter.NoticeAdapter;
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
public class NoticeFragment extends XNListFragment implements AdapterView.OnItemClickListener{
    private static final String TYPE_KEY = "notice";
    private static final String PAGE_NUM_KEY = "pageNum";
    private static final int PAGE_SIZE = 20;
    String title;
    Context context;
    private NoticeAdapter adapter;
    private Set<String> readIds;
    /**
     * This key equals NewsFragment's, so notice and news read ids live in the same stored set.
     */
    final String readIdsKey = AppCacheDirs.getCachePath("news_readed");

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), NoticeActivity.class));
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateContentView(inflater, container, savedInstanceState);
        this.context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setOnItemClickListener(this);

        // A null read starts an empty set. Any stored value is cast to HashSet without a check.
        Object cached = CacheStore.read(readIdsKey);
        if (cached != null) {
            readIds = (HashSet<String>) cached;
        } else {
            readIds = new HashSet<String>();
        }
        return v;
    }

    @Override
    public void onInit(View view) {
        // The adapter is built before super.onInit and reads context and readIds, which depend on
        // onCreateContentView having run first.
        adapter = new NoticeAdapter(context,readIds);
        setAdapter(new RippleAdapter(adapter));

        super.onInit(view);
    }

    private void fetchPage(int pageIndex) {
        // The EventCallback posts a NoticeResponseEvent, which only proccessNewsResponse in this
        // class subscribes to.
        ContentApi.getNewsList(TYPE_KEY, pageIndex, PAGE_SIZE,
                getClass().getSimpleName(), new EventCallback(
                        new MessageEvent.NoticeResponseEvent()),
                new ListRequestCallback(simpleName,
                        new ListRefreshEvents.RequestCancelEvent()));
    }

    /**
     * Delivered on the main thread so the adapter and list can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(MessageEvent.NoticeResponseEvent evt) {
        super.onListResponse(evt);
    }

    @Override
    protected void doRequest(int fromType, int pageNum) {
        super.doRequest(fromType, pageNum);
        fetchPage(pageNum);
    }

    @Override
    protected boolean handleListResponse(int fromType, String url, int state,
                                     Object dataObj, int code, Request request, Map<String, String> headerMap) {
        // dataObj has to be a Response wrapping a NewsResponse, or the cast throws.
        NewsResponse result = (NewsResponse) ((Response) dataObj).data;
        List<NewsResponse.News> newsList = result.list;
        // A null or empty page keeps whatever the adapter already shows.
        if (newsList == null || newsList.size() == 0) {
            return true;
        }
        // load type 2 appends to the current list, any other one replaces it
        if (fromType == 2) {
            adapter.appendNews(newsList);
        } else {
            // Replaces the items in place instead of building a new adapter, so the RippleAdapter
            // set in onViewCreated stays valid.
            adapter.setItems(newsList);
        }
        adapter.notifyDataSetChanged();
        if (fromType != 2) {
            // A replaced list scrolls to the top; an appended page stays where the user is.
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        // A ViewStub in the empty slot shows nothing when there are no notices.
        return new ViewStub(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Clicks beyond the loaded items are ignored, for example position 5 when 5 notices are
        // loaded, but the trace exit below still runs.
        if (adapter != null && adapter.getNews() != null && position < adapter.getNews().size()) {
            NewsResponse.News clickedNews = adapter.getNews().get(
                    position);
            // The id is stored as a string in both the persisted set and the adapter, then the
            // list redraws to show the row as read.
            readIds.add(String.valueOf(adapter.getNews().get(position).id));
            adapter.markRead(String.valueOf(adapter.getNews().get(position).id));
            adapter.notifyDataSetChanged();
            // NoticeReadTask gets the fragment and the clicked notice and runs on the TYPE_FIRST
            // executor.
            TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new NoticeReadTask(this,clickedNews));
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    @Override
    public void onDestroy() {
        // 本地保存已读
        CacheStore.write(readIds, readIdsKey);
        super.onDestroy();
    }
}
