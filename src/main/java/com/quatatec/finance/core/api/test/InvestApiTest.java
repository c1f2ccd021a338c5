/*
 * Instrumentation tests for the investment endpoints. They log through callbacks and wait a fixed
 * time instead of asserting anything.
 */
package com.quatatec.finance.core.api.test;

import android.test.InstrumentationTestCase;

import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.http.ResponseCallback;

public class InvestApiTest extends InstrumentationTestCase {

	private static final String LOG_TAG = "debug";

	public InvestApiTest() {
		ApiEndpoints.init();
	}
	
	public void testLogin() {
		
		ResponseCallback callback = new LoginStateCallback(this);
		
		// LoginStateCallback logs the AccountManager user name whenever this login reply arrives.
		UserApi2.loginWithPassword("testuser", "<password>", "", true, callback);
		
		try {
			Thread.sleep(13 * 1000);
		} catch (InterruptedException e1) {
		}
	}

	public void testProjectDetail() {
		new ProjectDetailCallback(this);
		try {
			Thread.sleep(10 * 1000);
		} catch (InterruptedException e1) {
		}
	}
	
	public void testProjectTranHistory() {
		new TranHistoryCallback(this);
		try {
			Thread.sleep(3 * 1000);
		} catch (InterruptedException e1) {
		}
	}
	
	public void testHoldingInvestments() {
		
		// Logging in first, with its 13-second wait, lets the holdings request follow the login
		// reply; the whole test takes about 13 + 3 = 16 seconds.
		testLogin();
		
		InvestApi.fetchUserInvestment("holding", new UserInvestmentCallback(this));
		
		try {
			Thread.sleep(3 * 1000);
		} catch (InterruptedException e1) {
		}
	}
	
	public void testBuyFund() {
		InvestApi.submitCouponInvest("41154", "121221", 1000.0, new BuyFundCallback(this));
		try {
			Thread.sleep(3 * 1000);
		} catch (InterruptedException e1) {
		}
	}
}
