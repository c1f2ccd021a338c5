package com.quatatec.finance.core.api;

import android.content.Context;

import com.crypto.lib.core.util.PasswordEncryptor;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值确认、活期赎回的提交请求，都带登录会话。
 */
public class ApiClient {

    /**
     * 充值 - 带交易密码和短信验证码确认充值
     *
     * @param txnId       充值订单号
     * @param amount      充值金额
     * @param transPassword 已加密的交易密码
     * @param vcode       短信验证码
     */
    public static void recharge(String txnId, String amount, String transPassword, String vcode,
                                ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The order number is sent under the key token.
        params.put("token", txnId);
        params.put("amount", amount);
        params.put("transPassword", transPassword);
        params.put("vcode", vcode);
        // Posted directly with params. Unlike withdrawCurrentProject, no submit token is fetched
        // first.
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(AccountUrls.rechargeStep3Url);
        request.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(request, params);
    }

    /**
     * 活期项目赎回
     *
     * @param productType 项目类型
     * @param amount      赎回金额
     * @param transPassword 交易密码（明文，这里加密）
     */
    public static void withdrawCurrentProject(Context context, String productType, String productId,
                                              double amount, String transPassword,
                                              ResponseCallback callback) {
        try {
            // If encrypt throws, the stack trace is printed and transPassword keeps the value
            // passed in.
            transPassword = PasswordEncryptor.encrypt(transPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", productType);
        params.put("productId", productId);
        // Sent as the double's string form, e.g. 100 gives "100.0" and 12.5 gives "12.5".
        params.put("amount", String.valueOf(amount));
        params.put("transPassword", transPassword);
        Request request = RequestCreator.createWithSession(callback);
        request.setContext(context);
        request.setUrl(ApiEndpoints.CURRENT_PROJECT_WITHDRAW_URL);
        request.setParser(new GsonResponseParser(Response.getParseType()));
        // sendWithToken fetches a submit token, adds it to params, and only then posts the
        // request.
        ApiRequest.sendWithToken(request, params);
    }
}
