/*
 * Instrumentation tests for quick-pay endpoints. Each request test logs in through doLogin, whose
 * LoginCallback runs the given Runnable only after a login with state 200. The test then sleeps
 * five seconds so the chained step can finish; nothing is asserted. testAuthPay chains
 * AuthPayRequestTask with AuthPayCallback, while the verification and bank-list tests chain
 * placeholders whose run does nothing.
 */
package com.quatatec.finance.core.api.test;

import android.test.InstrumentationTestCase;

import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * 测试快捷支付相关接口
 */
public class PayApiTest extends InstrumentationTestCase {

    public PayApiTest() {
        ApiEndpoints.init();
    }

    static final String TAG = PayApiTest.class.getSimpleName();

    /**
     * Held as a hex string; testEncryptPwd logs only its character count.
     */
    private static final String publicKeyHex = "30819f300d06092a864886f70d010101050003818d0030818902818100d3e5839928d17df7ad0ae809c772cd07615cc6531e49aaa2331ba80d1308d25a67f055d2e5c2e90871e779e6ac8629de1d9203333e3b3aabdb1c90dea66c23db6d6941ec89bb99a1f8e44e0a4207341a58f5e43e49f9b69bff1f3115dda47a27e67c6d4b81895a39065ca1ae278d0dfca752aac9c8ac9d0b25cdea70e17e39db0203010001";

    /**
     * 密码加密算法
     */
    public void testEncryptPwd() {

        try {
            Logger.debug(TAG, "length:" + publicKeyHex.length());

            // Encrypts the same input twice, logging first only the result length and then the
            // value itself, so the two runs can be compared in the log.
            String encryptPwd = com.crypto.lib.core.util.PasswordEncryptor.encrypt("123456");
            Logger.debug(TAG, "encryptPwd:" + encryptPwd.length());

            encryptPwd = com.crypto.lib.core.util.PasswordEncryptor.encrypt("123456");
            Logger.debug(TAG, "encryptPwd:" + encryptPwd);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Shared login step for every request test; only the Runnable passed in differs between them.
     */
    private void doLogin(Runnable afterLogin) {

        Logger.verbose(TAG, "doLoginReqest");
        UserApi2.loginWithPassword("testuser", "<password>", "", true, new LoginCallback(this, afterLogin));
    }

    /**
     * 快捷支付认证请求
     */
    public void testAuthPay() {

        Logger.verbose(TAG, "testAuthPay");
        // This callback reaches the submission only through AuthPayRequestTask, which hands it to
        // TransactionApi.
        ResponseCallback callback = new AuthPayCallback(this);
        doLogin(new AuthPayRequestTask(this, callback));

        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码校验
     */
    public void testAuthPayVerification() {
        Logger.verbose(TAG, "testAuthPayVerification");
        ResponseCallback callback = new AuthVerifyCallback(this);
        doLogin(new AuthVerifyPlaceholder(this));

        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户支持快捷支付的银行卡列表
     */
    public void testPayBanklist() {
        Logger.verbose(TAG, "testPayBanklist");

        ResponseCallback callback = new BankListCallback(this);
        doLogin(new BankListPlaceholder(this));

        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
