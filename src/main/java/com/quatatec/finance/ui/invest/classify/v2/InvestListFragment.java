/*
 * List fragment that loads an invest list filtered by a type passed in its arguments, plus sort
 * and filter values set through applyFilter. Each load tags its response event with that type
 * before sending the request through the API. Responses arrive over the event bus on the main
 * thread and go to the base class only when their tag matches this fragment's type, so several
 * instances can share one event class. onResponseSuccess then replaces or extends the adapter's
 * list.
 */
package com.quatatec.finance.ui.invest.classify.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.core.api.FinancialApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.financial.InvestListReqParam;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.financial.InvestListResponseEvent;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.financial.adapter.CurrentAndNetLoanAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvestListFragment extends BaseListFragment {

	private static final String TYPE_KEY = "type";
	private CurrentAndNetLoanAdapter adapter;
	private InvestListReqParam requestParam;

	private void initRequestParam() {
		requestParam = new InvestListReqParam();
		Bundle arguments = getArguments();
		if (arguments != null) {
			String type = arguments.getString(TYPE_KEY);
			// A missing type becomes empty, and proccessListResponse ignores any response with an
			// empty tag, so such a fragment never shows results.
			if (type == null) {
				type = "";
			}
			requestParam.type = type;
		}
	}

	private void initListView() {
		adapter = new CurrentAndNetLoanAdapter(getActivity());
		setAdapter(adapter);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(null);
	}

	public static InvestListFragment newInstance(String type) {
		InvestListFragment fragment = new InvestListFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TYPE_KEY, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void requestData() {
		// pageNum is set again here from getPageIndex, after the base loadData logic has run.
		requestParam.pageNum = getPageIndex();
		InvestListResponseEvent responseEvent = new InvestListResponseEvent();
		// The type tag routes the response back to this fragment
		responseEvent.tag = requestParam.type;
		FinancialApi.queryInvestListVer2Filtered(new ResponseEventDispatcher(responseEvent), requestParam);
	}

	public void applyFilter(String sortBy, String sortOrder, String filterParams) {
		// A change of sort or filter restarts the list from the first page.
		requestParam.pageNum = 1;
		requestParam.direction = sortOrder;
		requestParam.orderBy = sortBy;
		requestParam.filterParams = filterParams;
		showLoading();
		// loadData runs the base logic first, then requestData sends the request with these
		// fields.
		loadData(1);
	}

	@Override
	protected boolean onResponseSuccess(int requestKey, String url, int statusCode, Object data, int responseType, Request request, Map<String, String> additionalParams) {
		boolean processed = false;
		ArrayList resultList = ((ListResponeData) ((Response) data).data).list;
		// A null list or a missing adapter leaves the response unprocessed, and false is returned.
		if (resultList != null && adapter != null) {
			// Request key 2 appends a further page; any other key replaces the list and scrolls
			// back to the top.
			if (requestKey == 2) {
				adapter.addMore(resultList);
			} else {
				adapter.setDataList(resultList);
				listView.smoothScrollToPosition(0);
			}
			getBaseViewContainer().showContent();
			adapter.notifyDataSetChanged();
			processed = true;
		}
		return processed;
	}

	@Override
	public void loadData(int loadMode) {
		super.loadData(loadMode);
		requestData();
	}

	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	@Override
	public View onCreateTitle(ViewGroup viewGroup) {
		return new ViewStub(mActivity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The adapter is created in onInit, so this relies on onInit having run for this view.
		adapter.release();
	}

	@Override
	public void onInit(View view) {
		getBaseViewContainer().setPullRefreshEnabled(true);
		// The request param must exist before any load, since requestData writes into it.
		initRequestParam();
		initListView();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(InvestListResponseEvent responseEvent) {
		String type;
		if (responseEvent.tag == null) {
			type = "";
		} else {
			type = (String) responseEvent.tag;
		}
		if (!TextUtils.isEmpty(type) && type.equals(requestParam.type)) {
			super.onResponse(responseEvent);
		}
	}
}
