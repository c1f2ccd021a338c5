/*
 * Instrumentation test for the current user's earnings list. It creates a FundRecordCallback,
 * requests the list through UserApi.queryEarningsList, then sleeps so the callback can log the
 * records.
 */
package com.quatatec.finance.core.api.test;

import android.test.InstrumentationTestCase;

import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * 理财记录相关测试
 */
public class FundRecordTest extends InstrumentationTestCase {
    static final String TAG = FundRecordTest.class.getSimpleName();

    public FundRecordTest() {
        ApiEndpoints.init();
    }

    /**
     * 我的当前理财记录
     */
    public void testMyCurrentFundRecord() {
        Logger.verbose(TAG, "testMyCurrentFundRecord");

        ResponseCallback callback = new FundRecordCallback(this);

        UserApi.queryEarningsList(null, null, "earnings", 1, 20,
                callback);

        // The five-second sleep keeps the test method running while the reply arrives; nothing is
        // asserted.
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
