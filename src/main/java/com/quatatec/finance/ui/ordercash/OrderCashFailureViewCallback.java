/*
 * Builds the cash-failure result page for OrderCashFailureFragment: it asks for a parent pull
 * scroll view, inflates the result layout, sets the result title, and wires the order button to
 * return to the cash list and the left title text to a close listener.
 */
package com.quatatec.finance.ui.ordercash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class OrderCashFailureViewCallback extends AbstractViewCallback {

	final OrderCashFailureFragment fragment;

	OrderCashFailureViewCallback(OrderCashFailureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean needParentPullScrollView() {
		return true;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fixed_fragment_order_cash_failure_result, null);
	}

	@Override
	public void onInit(View contentView) {

		Button orderBtn = (Button) contentView.findViewById(R.id.btn_order_cash);
		orderBtn.setOnClickListener(new OrderCashResultClickListener(this));
		fragment.getBaseViewContainer().getTitleBar().setTitle(fragment.getString(R.string.order_cash_result_title));
		// CloseClickListener receives this callback, the same way OrderCashResultClickListener
		// does.
		fragment.getBaseViewContainer().getLeftTextView().setOnClickListener(new CloseClickListener(this));
	}

}
