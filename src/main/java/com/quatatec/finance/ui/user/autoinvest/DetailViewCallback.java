/*
 * Builds AutoInvestDetailFragment's page for the base view framework. It inflates the content
 * layout with pull refresh on and supplies an empty ViewStub as the title. It then binds the
 * fragment's view fields and click listener and starts loading through loadArguments.
 * onRefreshData is the path that both the first load and later pull refreshes take to
 * requestDetail.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class DetailViewCallback extends AbstractViewCallback{

	final AutoInvestDetailFragment fragment;
	
	DetailViewCallback(AutoInvestDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean needParentPullScrollView() {
		return true;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragment.getBaseViewContainer().setPullRefreshEnabled(true);
		return inflater.inflate(R.layout.fragment_autoinvest_detail, null);
	}
	
	@Override
	public View onCreateTitle(ViewGroup container) {
		// An empty ViewStub draws nothing, so the page adds no title bar of its own; the activity
		// sets the title in createFragment.
		return new ViewStub(fragment.mActivity);
	}
	
	@Override
	public void onInit(View rootView) {
		fragment.productOperateLayout = (LinearLayout) rootView.findViewById(R.id.ll_product_operate);
		fragment.typeView = (TextView) rootView.findViewById(R.id.tv_product_type);
		fragment.cancelView = (TextView) rootView.findViewById(R.id.tv_cancel_continu);
		fragment.rateRangeView = (TextView) rootView.findViewById(R.id.tv_rate_range);
		fragment.amountView = (TextView)rootView.findViewById(R.id.tv_amount);
		fragment.durationView = (TextView)rootView.findViewById(R.id.tv_duration);
		fragment.awardView = (TextView)rootView.findViewById(R.id.tv_auto_invest_award);
		fragment.progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_invest_progress);
		
		fragment.cancelView.setOnClickListener(new CancelClickListener(this));
		
		// Must come after the fields above are bound, since the load it starts ends in bindDetail
		// writing to those views.
		fragment.loadArguments();
		
	}
	
	@Override
	public void onRefreshData(int state) {
		// 0 is the first load
		if(state == 0){
			// Later refreshes skip the full loading view, so the current content stays visible
			// while the detail reloads.
			fragment.getBaseViewContainer().showLoading();
		}
		fragment.requestDetail();
	}
}
