/*
 * HTTP response callback tied to one config file name. It logs each state. On a non-null result it
 * removes that file's retry handler from RequestRetryManager and then notifies the optional
 * ConfigFileCallback.
 */
package com.quatatec.finance.core;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * 配置文件请求监听器
 * 
 */
public class ConfigFileRequestListener implements ResponseCallback {

	private static final String TAG = "ConfigFileRequestListener";

	/**
	 * Key under which the file's retry handler is registered, and the name passed to
	 * onConfigReady.
	 */
	private String fileName;

	public ConfigFileRequestListener(String fileName) {
		super();
		this.fileName = fileName;
	}

	public interface ConfigFileCallback {
		void onConfigReady(String fileName);
	}

	private ConfigFileCallback callback;

	public void setCallback(ConfigFileCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String url, int state, Object result, int type, Request request,
			Map<String, String> headers) {
		Logger.info(TAG, "ConfigFileRequestListener onResponse state:" + state);

		// Network errors and timeouts fall through with no action, which leaves the retry handler
		// registered.
		switch (state) {
		case RequestDispatcher.STATE_NET_ERROR:
		case RequestDispatcher.STATE_TIMEOUT:
			break;

		default:
			// A null result removes the handler only when state differs from HTTP_OK. A null body
			// with HTTP_OK keeps the handler, and in neither null case is the callback called.
			if (result == null) {
				if (state != HTTP_OK)
					RequestRetryManager.getInstance().removeRetryHandler(this.fileName);

			} else {
				RequestRetryManager.getInstance().removeRetryHandler(this.fileName);

				// The callback is optional; without setCallback a successful response only clears
				// the retry handler.
				if (callback != null)
					callback.onConfigReady(this.fileName);
			}
			break;
		}
	}
}
