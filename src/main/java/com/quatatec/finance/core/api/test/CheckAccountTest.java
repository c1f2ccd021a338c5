/*
 * Instrumentation test that logs DigestUtil.hashString and DigestUtil.shortHash of the same input
 * side by side, asserting nothing.
 */
package com.quatatec.finance.core.api.test;

import android.test.InstrumentationTestCase;

import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.DigestUtil;

public class CheckAccountTest extends InstrumentationTestCase {

    public CheckAccountTest() {
        // Endpoints are initialized per instance, before any test method runs.
        ApiEndpoints.init();
    }

    private static final String TAG = CheckAccountTest.class.getSimpleName();

    public void testCheckAccount() {
        Logger.info(TAG, "testCheckAccount:" + DigestUtil.hashString("abc") + "," + DigestUtil.shortHash("abc"));

    }
}
