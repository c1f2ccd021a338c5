/*
 * Supplies the content view and setup for TransferResultActivity3. It inflates the result layout;
 * onInit then binds views, sets the centre title and a done text whose click opens the earn-way
 * list, and finally binds data.
 */
package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * 
 * 撮合转让结果
 * 
 */
class TransferResultViewCallback2 extends AbstractViewCallback {
	
	final TransferResultActivity3 host;
	
	TransferResultViewCallback2(TransferResultActivity3 host) {
		
		this.host = host;
	}

	@Override
	public boolean needParentPullScrollView() {
		return true;
	}
	
	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstance) {
		return View.inflate(host.mActivity, R.layout.activity_axn_transfer_result,
				container);
	}
	
	@Override
	public void onInit(View contentView) {
		host.bindViews(contentView);
		host.getBaseViewContainer().setCenterTitle(host.getString(
	  			R.string.axn_transfer_result_apply));
		host.getBaseViewContainer().setRightText((CharSequence) host.getString(R.string.common_done));
		// The listener keeps this callback so it can reach the host activity when the click
		// happens.
		host.getBaseViewContainer().getRightTextView().setOnClickListener(new TransferResultClickListener(this));
		
		host.bindData();
		
	}
	
	@Override
	public void onRefreshData(int what) {
		// Only what == 0 refreshes the container; any other code does nothing.
		switch (what) {
		default:
			break;
		case 0:
			host.getBaseViewContainer().refresh();
			break;
		}
	}
	
}
