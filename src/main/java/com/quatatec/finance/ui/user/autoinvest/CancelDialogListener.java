/*
 * Handles the cancel confirmation dialog. On the button with id 1 it shows the fragment's loading
 * dialog and asks the fragment to send the cancel request; other buttons do nothing here.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.content.DialogInterface;

import com.quatatec.finance.R;

// 点击取消dialog回调事件
class CancelDialogListener implements DialogInterface.OnClickListener{

	final AutoInvestDetailFragment fragment;
	
	CancelDialogListener(AutoInvestDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which) {
		if(which == 1) {// 取消投资
			// 显示加载框
			fragment.loadingHelper.showDialog(fragment.mActivity, false, fragment.getString(R.string.xn_loading));
			fragment.requestCancel();
		}
	}
}
