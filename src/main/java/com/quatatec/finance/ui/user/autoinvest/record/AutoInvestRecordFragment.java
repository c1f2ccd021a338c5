/*
 * Shows the paged history of automatic investment records in a pull-to-refresh list with a tip at
 * the bottom. doRequest queries the auto-invest API for a page of 20 records and hands a
 * BankResponse35 event to the dispatcher. The main-thread subscriber for that event passes it to
 * the base class's onResponse. onResponseSuccess appends to the adapter data or replaces it. The
 * adapter is created in onCreateContentView, which must run before any request or response touches
 * it.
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
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.user.continueinvest.adapter.AutoInvestAdapter;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoInvestRecordFragment extends BaseListFragment {
	/**
	 * Number of records requested per page; it is sent with every history query.
	 */
	private static final int PAGE_SIZE = 20;
	
	AutoInvestAdapter adapter ;
	
	/**
	 * Set from getActivity in onCreateContentView just before addFooterView, which reads resources
	 * through it.
	 */
	private Context context;
	
	/**
	 * Adds a header, not a footer. It makes the list dividers transparent with ui_24 height, adds
	 * the empty header view with its divider off, and then sets the adapter. Adding the header
	 * before setAdapter is required by ListView on Android versions before 4.4.
	 */
	private void addFooterView(){
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.ui_24));
		
		View header = View.inflate(mActivity, R.layout.fragment_invest_page_empty_header, null);
		
		listView.addHeaderView(header);
		listView.setHeaderDividersEnabled(false);
		
		// The RECORD literal equals AutoInvestAdapter.TYPE_RECORD, so rows show status text and
		// colour, and row clicks open the plan detail.
		adapter = new AutoInvestAdapter(context, "RECORD");
		setAdapter(adapter);
	}

	@Override
	protected ListResponeData getListData(Response resp) {
		// Yields null when the response or its data is missing, or when the data is not a
		// ListResponeData.
		return resp != null && resp.data != null && resp.data instanceof ListResponeData
				? (AutoInvestListBean)resp.data : null;
	}

	@Override
	public View onCreateTitle(ViewGroup parentView) {
		// An empty ViewStub stands in for the title, so no title bar is shown.
		return new ViewStub(getActivity());
	}

	@Override
	public void onInit(View contentView) {
		
	}
	
	protected void updatePageIndex(int pageIndex) {

		// This is the event type that proccessListResponse subscribes to.
		BankCardEvents.BankResponse35 response = new BankCardEvents.BankResponse35();
		
		AutoInvestApi.queryAutoInvestHistory(new ResponseEventDispatcher(response), pageIndex, PAGE_SIZE);
	}

	@Override
	protected void doRequest(int loadType, int pageIndex) {
		super.doRequest(loadType,pageIndex);
		// The loading view appears only while the list is empty, so paging or refreshing a filled
		// list keeps its rows on screen.
		if(adapter.getCount()==0){
			showLoading();
		}
		updatePageIndex(pageIndex);
	}

	@Override
	protected boolean onResponseSuccess(int eventType, String url, int tag, Object response,
			int pageIndex, Request request, Map<String, String> params) {
		// Assumes the response is a Response whose data is an AutoInvestListBean. A null list is
		// reported as failure by returning false.
		ArrayList<AutoInvestBean> investList = ((AutoInvestListBean)((Response)response).data).list;
		if(investList==null){
			return false;
		}
		// eventType 2 is handled as loading the next page and appends the records. Any other type
		// replaces the list and scrolls back to the top.
		if(eventType==2){
			adapter.addMore(investList);
		}else{
			adapter.setDataList(investList);
		}
		adapter.notifyDataSetChanged();
		if(eventType!=2){
			listView.setSelection(0);
		}
		return true;
	}
	
	/**
	 * Delivered on the main thread, so the adapter and list are changed on the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(BankCardEvents.BankResponse35 resp) {
		super.onResponse(resp);
	}
	
	/**
	 * Because it is sticky, a KeyedTag posted before this fragment registers is still delivered
	 * once it registers. Any KeyedTag reloads from page 1.
	 */
	@Subscribe(sticky=true,threadMode = ThreadMode.MAIN)
    public void processListRefreshResponse(HttpTypes.KeyedTag tag){
    	this.onRefreshData(1);
    }
	
	@Override
	public ModulePageCallback createModulePageCallback() {
		// Page show and refresh events go to RecordPageCallback, which loads page 1.
		return new RecordPageCallback(this);
	}
	
	@Override
	public View onCreateContentView(LayoutInflater inflater,ViewGroup parentView,Bundle savedInstanceState) {
		View view = super.onCreateContentView(inflater, parentView, savedInstanceState);
		
		context = getActivity();
		
		getBaseViewContainer().setPullRefreshEnabled(true);
		addFooterView();
		return view;
	}

	@Override
	public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType,
			LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState){
		
		// Only the bottom slot gets a view: a transparent bottom_text layout with the record tip,
		// added at full width and wrap height. The parent itself is returned, and every other slot
		// gets null.
		if(viewType == IBaseViewCallback.ContentViewType.contentBottomView){
			View view = inflater.inflate(R.layout.bottom_text, parent, false);
			view.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
			
			TextView messageTv = (TextView) view.findViewById(R.id.tv_botton_tip);
			
			messageTv.setText(getString(R.string.record_bottom_tips));
			
			parent.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
			
			return parent;
		}
		
		return null;
	}
}
