/*
 * Handles a commit result. On success it shows the commit-success toast, and in every case it
 * switches the owner to mode 2.
 */
package com.quatatec.finance.ui.fund;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.callback.Consumer;

/**
 * 提交结果回调函数
 *
 */
class CommitResultListener implements Consumer<Boolean> {

	final FundNavigator owner;

	CommitResultListener(FundNavigator owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Boolean success) {
		// A null Boolean throws NullPointerException when unboxed, so updateMode would not run.
		if (success) {
			ToastUtil.showToast(owner.getString(R.string.commitsuccess));
		}
		owner.updateMode(2);
	}
}
