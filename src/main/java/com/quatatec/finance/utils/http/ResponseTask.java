/*
 * Carries one finished response to its callback: the constructor stores the URL, state, data,
 * request and extras, and postRun forwards them with the request's status code unless the
 * dispatcher listener reports the request cancelled.
 */
package com.quatatec.finance.utils.http;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

import java.util.Map;

/**
 * 响应回调任务
 * 
 */
class ResponseTask extends ContextRunnable {
	final String url;
	final ResponseCallback callback;
	final int state;
	final Object data;
	final Request response;
	final RequestDispatcher.Listener listener;
	final Map extras;

	ResponseTask(RequestDispatcher.Listener listener, Context context,
			ResponseCallback callback, String url, int state, Object data,
			Request response, Map extras) {
		super(context);
		this.listener = listener;
		this.callback = callback;
		this.url = url;
		this.state = state;
		this.data = data;
		this.response = response;
		this.extras = extras;
	}

	@Override
	public void postRun() {
		// Cancellation drops the callback without notice.
		if (listener.isCancelled()) {
			return;
		}
		callback.onResponse(url, state, data, response.getStatusCode(),
				response, extras);
	}
}
