/*
 * Supplies the explanation screen's views to the base activity: it inflates the content layout,
 * returns an empty ViewStub in place of a title bar, and on init hands the content view to the
 * activity's bindViews.
 */
package com.quatatec.finance.ui.ordercash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class OrderCashExplainViewCallback extends AbstractViewCallback {

	final OrderCashExplainActivity activity;

	OrderCashExplainViewCallback(OrderCashExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fixed_activity_order_cash_explain, null);
	}

	@Override
	public View onCreateTitle(ViewGroup parent) {
		return new ViewStub(activity);
	}

	@Override
	public void onInit(View contentView) {
		activity.bindViews(contentView);
	}

}
