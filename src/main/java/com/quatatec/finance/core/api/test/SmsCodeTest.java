/*
 * Instrumentation test for the SMS-code flow. doLogin logs in through UserApi2 with
 * SmsLoginCallback, which runs the given Runnable only after a login with state 200. The test then
 * sleeps five seconds without asserting.
 */
package com.quatatec.finance.core.api.test;

import android.test.InstrumentationTestCase;

import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * 测试登录注册
 */
public class SmsCodeTest extends InstrumentationTestCase {

    public SmsCodeTest() {
        ApiEndpoints.init();
    }

    static final String TAG = SmsCodeTest.class.getSimpleName();
    
    /**
     * Mirrors PayApiTest.doLogin but uses SmsLoginCallback, so login logging goes under this
     * class's TAG.
     */
    private void doLogin(Runnable afterLogin) {

        Logger.verbose(TAG, "doLoginReqest");
        UserApi2.loginWithPassword("testuser", "<password>", "", true, new SmsLoginCallback(this, afterLogin));
    }

    /**
     * 短信验证码
     */
    public void testSmsCode() {

        Logger.verbose(TAG, "testSMSCode");
        ResponseCallback callback = new SmsCodeCallback(this);
        doLogin(new SmsCodePlaceholder(this));

        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
