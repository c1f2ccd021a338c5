/*
 * Bridges AccountManager user-info change callbacks to the fragment's handler by posting a
 * UserInfoTask that carries the changed UserInfo.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class UserInfoListener implements AccountManager.UserInfoListener {
	/** 容器 **/
	final AccountPageFragment fragment;
	
	UserInfoListener(AccountPageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onUserInfoChanged(UserInfo userInfo) {
		fragment.handler.post(new UserInfoTask(this,fragment.getActivity(),userInfo));
	}

}
