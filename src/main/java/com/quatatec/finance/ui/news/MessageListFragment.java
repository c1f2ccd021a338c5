/*
 * Shows a paged list of messages for one category, which it reads from the fragment arguments. The
 * base list class calls doRequest with a mode and a page, and fetchPage sends the request. The
 * reply comes back as a BankResponse58 event, which proccessNewsResponse hands to the base
 * onResponse, and from there it reaches onResponseSuccess. In that method mode 2 appends to the
 * adapter, and any other mode replaces the adapter's list and scrolls back to the top. onInit
 * builds the adapter from context and category, so it relies on onCreateContentView having set
 * both first.
 */
package com.quatatec.finance.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.model.MsgsResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse58;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.news.adapter.MessageAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表fragment，获取消息列表
 */
public class MessageListFragment extends BaseListFragment {
    /**
     * Number of items asked for on each page; it is sent along with the page index.
     */
    private static final int PAGE_SIZE = 20;
    private Context context;
    private int category;
    private MessageAdapter adapter;
    String tag;

    private void initList() {
        // The category selects which messages the server returns, and it is also handed to the
        // adapter.
        category = getArguments().getInt(NewsArgs.CATEGORY);
        listView.setDividerHeight(0);
    }

    private void fetchPage(int pageIndex) {
        // The simple class name goes with the request as its tag. The dispatcher wraps the result
        // in a BankResponse58 event so that it reaches proccessNewsResponse.
        ContentApi.getMessages(category, pageIndex, PAGE_SIZE, getClass().getSimpleName(), new ResponseEventDispatcher(new BankResponse58()));
    }

    @Override
    protected void doRequest(int mode, int page) {
        // The base class does its bookkeeping for the mode and page before the page is actually
        // requested.
        super.doRequest(mode, page);
        fetchPage(page);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode,
                                        Object response, int length, Request request,
                                        Map<String, String> headMap) {
        // Unwraps the generic response envelope, whose data is cast to MsgsResponse.
        MsgsResponse message = (MsgsResponse) ((Response) response).data;
        List<MsgsResponse.Msgs> messages = message.list;
        // A missing or empty page still reports success but leaves the current list as it is, so a
        // refresh that returns nothing keeps the old rows on screen.
        if (messages == null || messages.size() == 0) {
            return true;
        }

        // mode 2 appends the next page, every other mode replaces the list
        if (requestType == 2) {
            adapter.appendMessages(messages);
        } else {
            adapter.setMessages(messages);
        }

        adapter.notifyDataSetChanged();
        // Only a replacement jumps back to the first row. For example, with 20 rows shown, a mode
        // 2 page adds rows 21 to 40 and the scroll position does not move.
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
        getBaseViewContainer().setTitleBarFlag(true);
        initList();

        return view;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub fills the title slot, so this fragment draws no custom title view.
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View contentView) {
        // The adapter is set before super.onInit runs, so it is already in place when the base
        // class initialises.
        adapter = new MessageAdapter(context, category);
        setAdapter(adapter);
        super.onInit(contentView);
    }

    /**
     * 处理消息列表响应
     *
     * @param responses 响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(BankResponse58 responses) {
        // Delivered on the main thread because it leads to onResponseSuccess, which changes the
        // adapter and the list view.
        super.onResponse(responses);
    }
}
