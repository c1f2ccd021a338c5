/*
 * Shows the paged list of cash records. The base list fragment calls doRequest with a request type
 * and page number, and the API call is tied to a CashRecordListEvent that proccessListResponse
 * receives on the main thread and passes to the base onResponse. onResponseSuccess then either
 * appends a page or replaces the whole list. A successful reservation cancel posted on the
 * EventBus reloads the list from page 1.
 */
package com.quatatec.finance.ui.ordercash;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quatatec.finance.core.api.model.CancelReservationResponse;
import com.quatatec.finance.core.api.model.MakeCashRecordListDataBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.OrderCashApi;
import com.quatatec.finance.core.types.ApiRequestTypes;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.ordercash.adapter.CashRecordAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashRecordFragment extends BaseListFragment {

	/**
	 * Records asked for per page.
	 */
	private static final int PAGE_SIZE = 20;
	ArrayList<MakeCashRecordListDataBean.CashRecordItemInfo> recordList;
	private CashRecordAdapter adapter;
	private MakeCashRecordListDataBean recordData;

	/**
	 * Builds the adapter that onResponseSuccess fills, so it must run before any response arrives.
	 */
	private void setupListView() {
		getBaseViewContainer().setPullRefreshEnabled(true);
		listView.setDivider(ContextCompat.getDrawable(mActivity, R.color.light_divider));
		listView.setVerticalScrollBarEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDividerHeight(1);
		adapter = new CashRecordAdapter(mActivity);
		setAdapter(adapter);
	}

	/**
	 * The result is tied to a CashRecordListEvent, the type proccessListResponse subscribes to.
	 */
	private void requestRecordList(int pageNo) {
		OrderCashApi.queryMakeCashRecordList(pageNo, PAGE_SIZE, new ResponseEventDispatcher(new ApiRequestTypes.CashRecordListEvent()));
	}

	@Override
	protected void doRequest(int requestType, int pageNo) {
		super.doRequest(requestType, pageNo);
		requestRecordList(pageNo);
	}

	@Override
	protected boolean onResponseSuccess(int requestType, String url, int httpStatusCode, Object data, int flag,
			Request requestHttp, Map<String, String> headers) {
		// The cast expects a Response of MakeCashRecordListDataBean; a null list leaves the
		// adapter as it was.
		recordData = ((Response<MakeCashRecordListDataBean>) data).data;
		recordList = recordData.list;
		if (recordList != null) {
			// 2 为加载更多
			if (requestType == 2) {
				adapter.addMore(recordList);
			} else {
				// Any request type other than 2 replaces the data, re-sets the adapter on the list
				// and scrolls back to the first row.
				adapter.setDataList(recordList);
				listView.setAdapter(listView.getAdapter());
				listView.setSelection(0);
			}
			adapter.notifyDataSetChanged();
		}

		return true;
	}

	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(ApiRequestTypes.CashRecordListEvent response) {
		super.onResponse(response);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCancelReservationSuccess(CancelReservationResponse response) {
		// Only status 0 reloads; the list restarts at page 1 with the loading indicator shown.
		if (response.status == 0) {
			showLoading();
			loadData(1);
		}
	}

	private void setupItemClickListener() {
		listView.setOnItemClickListener(new CashRecordItemClickListener(this));
	}

	@Override
	public void onInit(View contentView) {
		super.onInit(contentView);
		getBaseViewContainer().setCenterTitle(getString(R.string.with_card_record));
		// The adapter is created before the item click listener is attached.
		setupListView();
		setupItemClickListener();
	}

}
