/*
 * A fragment whose content and behaviour come from OrderCashFailureViewCallback, created once per
 * fragment and returned to the base class.
 */
package com.quatatec.finance.ui.ordercash;

import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;

public class OrderCashFailureFragment extends BaseFragment {

	public static OrderCashFailureFragment newInstance() {
		return new OrderCashFailureFragment();
	}

	IBaseViewCallback viewCallback = new OrderCashFailureViewCallback(this);

	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return viewCallback;
	}

}
