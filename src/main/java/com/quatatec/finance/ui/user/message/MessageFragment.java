/*
 * Shows a paged, pull-to-refresh list of messages and remembers which ones the user has opened.
 * Each page load enters through doRequest, which calls InvestApi.getMessageList. The reply arrives
 * later as a MessageListResponseEvent on the main thread and is passed back into the base list
 * fragment; handleListResponse then builds or extends the adapter. The set of read ids is loaded
 * from CacheStore in onCreateContentView and shared with every adapter. Each item click adds to
 * it, and onDestroy writes it back, so readIds holds a value only after onCreateContentView has
 * run.
 */
package com.quatatec.finance.ui.user.message;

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
import com.quatatec.finance.core.api.model.MessageData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.utils.CacheStore;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 *
 */
@NBSInstrumented
public class MessageFragment extends XNListFragment implements AdapterView.OnItemClickListener {

	private MessageAdapter adapter;
	/**
	 * Cache path for the set of read message ids, resolved once per fragment instance.
	 */
	final String readedKey = AppCacheDirs.getCachePath("msg_readed");
	private Set<String> readIds;
	private static final int PAGE_SIZE = 20;
	private static final String NOTICE_TYPE = "notice";
	private static final String PAGE_NUM_KEY = "pageNum";

	private Context activityContext;

	public MessageFragment() {
	}

	/**
	 * Opens MessageActivity, using the given fragment's activity as the Intent context.
	 */
	public static void start(Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
        fragment.startActivity(intent);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateContentView(inflater, container, savedInstanceState);
		activityContext = this.getActivity();
		getBaseViewContainer().setPullRefreshEnabled(true);
		listView.setOnItemClickListener(this);

		// The cached object is cast to HashSet, so whatever is stored under readedKey must be a
		// HashSet of strings. With nothing cached, an empty set is used and every message starts
		// unread.
		Object obj = CacheStore.read(readedKey);
		if (null != obj) {
			readIds = (HashSet<String>) obj;
		} else {
			readIds = new HashSet<String>();
		}
		return view;
	}

	private void computePageIndex(int pageIndex) {
		InvestApi.getMessageList(pageIndex, PAGE_SIZE, new EventCallback(
				new MessageEvent.MessageListResponseEvent()));
	}

	@Override
	protected void doRequest(int loadDirection, int pageIndex) {
		super.doRequest(loadDirection, pageIndex);
		// The base class does its bookkeeping first; the page data comes back later through the
		// event bus, not from this call.
		computePageIndex(pageIndex);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(MessageEvent.MessageListResponseEvent event) {
		// Subscribed on the main thread, so the base list handling runs where views can be
		// touched.
		super.onListResponse(event);
	}

	@Override
	protected boolean handleListResponse(int direction, String url, int what, Object obj, int httpResponseCode,
			Request request, Map<String, String> headers) {
		Response result = (Response) obj;
		MessageData messageData = (MessageData) result.data;
		List<MessageData.MessageItem> listData = messageData.list;
		// A null or empty page leaves the shown list untouched, yet the method still returns true.
		if (listData != null && listData.size() != 0) {
			// direction 2 appends the next page to the existing list
			if (direction == 2) {
				// Appending relies on an earlier non-append response having already created the
				// adapter.
				adapter.appendData(listData);
			} else {
				// Any other direction rebuilds the adapter around the same readIds set, so read
				// marks survive a refresh.
				adapter = new MessageAdapter(activityContext, readIds);
				adapter.setData(listData);
				setAdapter(new RippleAdapter(adapter));
			}
			adapter.notifyDataSetChanged();
			if (direction != 2) {
				// Only a fresh load scrolls back to the first row; appended pages keep the scroll
				// position.
				listView.setSelection(0);
			}
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		MessageData.MessageItem item = adapter.getItem(position);
		// The id is marked as a string both in readIds, which is persisted, and in the adapter,
		// and the row is redrawn before the web page opens.
		readIds.add(String.valueOf(item.id));
		adapter.markRead(String.valueOf(item.id));
		adapter.notifyDataSetChanged();
		WebActivity.startMe(activityContext, item.title, item.url);
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void onDestroy() {
		// Persists the read set before teardown, so ids added in this session are kept across
		// launches.
		CacheStore.write(readIds, readedKey);
		super.onDestroy();
	}

	@Override
	public View createEmptyView(ViewGroup container) {
		// An empty ViewStub is returned as the empty view, so nothing visible is drawn when there
		// are no messages.
		return new ViewStub(this.getActivity());
	}
}
