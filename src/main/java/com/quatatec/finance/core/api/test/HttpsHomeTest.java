package com.quatatec.finance.core.api.test;

import android.test.InstrumentationTestCase;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;

public class HttpsHomeTest extends InstrumentationTestCase {
	
	public void testHttps() {
		Logger.verbose("debug", "testHttps");
		// Sends a request straight to a fixed HTTPS address, bypassing the API layer.
		Request request = new Request("https://203.0.113.10:8443/mobile/home.json");
		RequestDispatcher.getInstance().post(request);
		try {
			// The request is asynchronous; the test waits ten seconds and asserts nothing.
			Thread.sleep(10 * 1000);
		} catch (InterruptedException e1) {
		}
	}
}
