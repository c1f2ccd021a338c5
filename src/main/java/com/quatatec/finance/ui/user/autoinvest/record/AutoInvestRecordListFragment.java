/*
 * Pages through auto-invest history records in a pull-to-refresh list. doRequest passes the page
 * number to computePageIndex, which queries AutoInvestApi with an EventCallback wrapping an
 * AutoInvestRecordListResponseEvent; that event comes back on the main thread to
 * proccessListResponse and is handed to the base onListResponse. extractListData and
 * handleListResponse are the overrides through which the reply's list is read and written into the
 * AutoInvestAdapter, replacing it on a refresh and appending on load-more.
 */
package com.quatatec.finance.ui.user.autoinvest.record;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.AutoInvestApi;
import com.quatatec.finance.core.api.model.AutoInvestBean;
import com.quatatec.finance.core.api.model.AutoInvestListBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.continueinvest.adapter.AutoInvestAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoInvestRecordListFragment extends XNListFragment {
	private static final int PAGE_SIZE=20;
	AutoInvestAdapter adapter;
	/**
	 * Set in onCreateContentView before cancelPendingRequest reads it for resources and the
	 * adapter.
	 */
	private Context activity;
	
	@Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
		View mainView = super.onCreateContentView(inflater, container, savedInstanceState);
		// Must be assigned before cancelPendingRequest, which uses it for the divider size and the
		// adapter.
		activity = getActivity();
		getBaseViewContainer().setPullRefreshEnabled(true);
		cancelPendingRequest();
		return mainView;
	}
	/**
	 * Sets up the list: a transparent divider spaced by ui_24, a header with no divider, and an
	 * adapter in "RECORD" mode. The header is added before setAdapter, which older ListView
	 * versions require.
	 */
	private void cancelPendingRequest(){
		listView.setDivider(getResources().getDrawable(R.drawable.transparent));
		listView.setDividerHeight(activity.getResources().getDimensionPixelSize(R.dimen.ui_24));
		listView.addHeaderView(View.inflate(mActivity, R.layout.fragment_invest_page_empty_header, null));
        listView.setHeaderDividersEnabled(false);
		adapter=new AutoInvestAdapter(activity,"RECORD");
		setAdapter(adapter);
	}
	
	@Override
	public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater, ViewGroup bottomViewContainer, Bundle savedInstanceState) {
		// Only the bottom slot gets content, a transparent bar holding the record tip text; every
		// other slot type returns null.
		if (viewType == IBaseViewCallback.ContentViewType.contentBottomView) {
			View bottomView = inflater.inflate(R.layout.bottom_text, bottomViewContainer, false);
			bottomView.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
			TextView tv=(TextView) bottomView.findViewById(R.id.tv_botton_tip);
			tv.setText(getString(R.string.record_bottom_tips));
			bottomViewContainer.addView(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			return bottomViewContainer;
		}
		return null;
	}
	@Override
	public View onCreateTitle(ViewGroup placeholderContainer) {
		// An empty ViewStub stands in for the title, so no title content is drawn.
		return new ViewStub(getActivity());
	}
	@Override
	public void onInit(View placeholderView) {
	}
	
	@Override
    protected void doRequest(int type, int number) {
        super.doRequest(type, number);
        // When nothing is loaded yet the content state is shown before the request goes out.
        if (adapter.getCount() == 0) {
            showContent();
        }
        computePageIndex(number);
    }
	
	protected void computePageIndex(int pageNumber) {
		MessageEvent.AutoInvestRecordListResponseEvent event =  new MessageEvent.AutoInvestRecordListResponseEvent();
		// The page number is passed through unchanged with a fixed page size of 20.
		AutoInvestApi.queryAutoInvestHistory(new EventCallback(event),
				pageNumber,PAGE_SIZE);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(MessageEvent.AutoInvestRecordListResponseEvent event) {
		super.onListResponse(event);
	}

	@Override
	protected ListResponeData extractListData(Response response) {
		if (response != null && response.data != null && (response.data instanceof ListResponeData)) {
			return (AutoInvestListBean)response.data;
		}
		return null;
	}

	@Override
	protected boolean handleListResponse(int type, String url, int state,
			Object result, int flag, Request httpRequest,
			Map<String, String> headerMap) {
		// The result is cast to Response with AutoInvestListBean data; a null list returns false.
		// Type 2 appends the page, any other type replaces the data and scrolls back to the first
		// row.
		ArrayList<AutoInvestBean> list=((AutoInvestListBean)((Response) result).data).list;
		if (list == null) {
			return false;
		} else {
			if (type == 2) {
				adapter.addMore(list);
			} else {
				adapter.setDataList(list);
			}
			adapter.notifyDataSetChanged();
			if (type != 2) {
				listView.setSelection(0);
			}
			return true;
		}
	}

	/**
	 * Being sticky, a PageTypeEvent posted before registration is still delivered; each one
	 * reloads with type 1.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void processListRefreshResponse(ListRefreshEvents.PageTypeEvent event) {
		onRefreshData(1);
	}
	@Override
	public FragmentPresenter createFrame() {
		return new RecordListPresenter(this);
	}
}
