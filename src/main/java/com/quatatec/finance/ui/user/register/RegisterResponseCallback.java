/*
 * Receives a network response and moves its handling onto UserNavigator's handler by posting a
 * RegisterResponseRunnable with the action code and response object. The URL, priority, request
 * and map are not passed on.
 */
package com.quatatec.finance.ui.user.register;

import java.util.Map;

import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

class RegisterResponseCallback implements ResponseCallback {
	final UserNavigator navigator;

	RegisterResponseCallback(UserNavigator userNavigator) {
		this.navigator = userNavigator;
	}

	@Override
	public void onResponse(String fromUrl, int action,
			Object obj, int updatePriority, Request request,
			Map<String, String> map) {
		this.navigator.handler.post(new RegisterResponseRunnable(this, this.navigator, action, obj));
	}
}
