/*
 * Builds the account-verification requests. Each static method copies its arguments into a string
 * map and attaches it with setHeaders to a session request from RequestCreator.createWithSession.
 * It then sets an AccountUrls endpoint and a Gson parser for the expected response type, and posts
 * the request through the RequestDispatcher singleton. The result reaches the caller only through
 * the ResponseCallback. Identity verification targets the step-1 phone update URL and
 * submitPhoneChange the step-2 URL, while both verification-code methods share vcode200Url.
 */
package com.quatatec.finance.core.api;

import android.text.TextUtils;

import com.crypto.lib.core.util.PasswordEncryptor;
import com.quatatec.finance.core.api.model.PhoneVerificationResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.VerCodeResponse;
import com.quatatec.finance.core.api.model.XnFixVerCodeResponse;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>实名认证相关的接口</p>
 */
public class AccountVerificationApi {

    private static final String TAG = AccountVerificationApi.class.getSimpleName();

    /**
     * 提交身份验证
     *
     */
    public static void submitIdentityVerification(VerificationRequest request, ResponseCallback callback) {

        Map<String, String> requestMap = new HashMap<String, String>();
        // Only a non-empty password is encrypted with PasswordEncryptor; a null or empty value is
        // put into the map as given.
        String transPassword = request.transPassword;
        if (!TextUtils.isEmpty(transPassword)) {
            try {
                transPassword = PasswordEncryptor.encrypt(transPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestMap.put("transPassword", transPassword);
        requestMap.put("idNo", request.idNo);
        requestMap.put("originalPhone", request.originalPhone);
        // The captchaCode and captchaToken fields go out under the keys cpatchaCode and
        // cpatchaToken, the same keys submitPhoneChange uses.
        requestMap.put("cpatchaCode", request.captchaCode);
        requestMap.put("cpatchaToken", request.captchaToken);
        requestMap.put("cardNo", request.cardNo);
        requestMap.put("realName", request.realName);
        Request providerRequest = RequestCreator.createWithSession(callback);
        providerRequest.setHeaders(requestMap);
        providerRequest.setUrl(AccountUrls.phoneUpdateStep1Url);
        providerRequest.setParser(new GsonResponseParser(PhoneVerificationResponse.getParseType()));
        RequestDispatcher.getInstance().post(providerRequest);

    }

    /**
     * 验证码请求
     *
     */
    public static void requestVerificationCode(String verCodeType, String userReal, String phone, ResponseCallback callback) {

        Map<String, String> requestMap = new HashMap<String, String>();
        // The verCodeType argument is sent as useFlag and userReal as type, the same keys
        // requestFixVerCode uses.
        requestMap.put("useFlag", verCodeType);
        requestMap.put("type", userReal);
        requestMap.put("mobile", phone);
        Request request = RequestCreator.createWithSession(callback);
        request.setHeaders(requestMap);
        request.setUrl(AccountUrls.vcode200Url);
        request.setParser(new GsonResponseParser(VerCodeResponse.getParseType()));
        RequestDispatcher.getInstance().post(request);

    }

    /**
     * 验证码请求（短信或语音），结果为 XnFixVerCodeResponse：txnId 与令牌
     *
     * @param useFlag 用途
     * @param type    KeyConstants.VerifyCodeType 的 sms 或 voice
     */
    public static void requestFixVerCode(String useFlag, String type, String phone, ResponseCallback callback) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("useFlag", useFlag);
        requestMap.put("type", type);
        requestMap.put("mobile", phone);
        Request request = RequestCreator.createWithSession(callback);
        request.setHeaders(requestMap);
        request.setUrl(AccountUrls.vcode200Url);
        // Identical to requestVerificationCode except for the parser, so the answer from the same
        // endpoint is read as XnFixVerCodeResponse instead of VerCodeResponse.
        request.setParser(new GsonResponseParser(XnFixVerCodeResponse.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 提交提交修改
     *
     */
    public static void submitPhoneChange(String validateToken, String newPhoneNumber, String vCode, String vCodeToken, String rnp,
                                         ResponseCallback callback) {
        Map<String, String> requestMap = new HashMap<String, String>();
        // Keys differ from the parameter names: validateToken becomes validationToken,
        // newPhoneNumber newPhone, vCode and vCodeToken the cpatcha keys, and rnp becomes txnId.
        requestMap.put("validationToken", validateToken);
        requestMap.put("newPhone", newPhoneNumber);
        requestMap.put("cpatchaCode", vCode);
        requestMap.put("cpatchaToken", vCodeToken);
        requestMap.put("txnId", rnp);
        Request request = RequestCreator.createWithSession(callback);
        request.setHeaders(requestMap);
        request.setUrl(AccountUrls.phoneUpdateStep2Url);
        // Only a base Response is parsed here, unlike submitIdentityVerification, which parses
        // PhoneVerificationResponse.
        request.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * Plain holder for submitIdentityVerification; that method copies every field into its request
     * map, and a null field is put in as a null value.
     */
    public static class VerificationRequest {
        public String transPassword;
        public String idNo;
        public String originalPhone;
        public String captchaCode;
        public String captchaToken;
        public String cardNo;
        public String realName;
    }

}
