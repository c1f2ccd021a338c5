/*
 * Builds the account requests: login and auto-login, SMS code, registration and referee check,
 * password change and a three-step password reset, user info, the logout status call, and a few
 * lookups. Every public method gets its Request from RequestCreator, either create with a flag or
 * createWithSession. It then sets an AccountUrls endpoint and a GsonResponseParser for the
 * expected model, and the reply reaches the caller's ResponseCallback. All of them send through
 * RequestDispatcher, as GET or POST, except changePassword, which uses ApiRequest.sendWithToken.
 * Passwords pass through Base64.encode before leaving the class. No state is shared between calls.
 */
package com.quatatec.finance.core.api;

import android.text.TextUtils;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.core.api.model.AutoToken;
import com.quatatec.finance.core.api.model.FindLoginPwdToken;
import com.quatatec.finance.core.api.model.LoginPassword;
import com.quatatec.finance.core.api.model.PlannerSwitchBean;
import com.quatatec.finance.core.api.model.QYGroupIDBean;
import com.quatatec.finance.core.api.model.RegisterButtonInfo;
import com.quatatec.finance.core.api.model.RegisterResponse;
import com.quatatec.finance.core.api.model.Registration;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.StatisticsDataRequest;
import com.quatatec.finance.core.api.model.StatisticsDataResponse;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UserApi2 {

    private static final String TAG = "UserControlApi";

    private static String encryptPassword(String password) {
        // The empty string is the fallback result. If Base64.encode throws, the stack trace is
        // printed and the exception is swallowed, so callers never see a failure and "" is what
        // gets sent.
        String encPwd = "";
        try {
            encPwd = Base64.encode(password);
        } catch (Exception e) {

            // 密码加密异常
            e.printStackTrace();
        }
        return encPwd;
    }

    /**
     * 短信验证码
     */
    public static void sendVcode(String mobile, String vcode, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        String url = String.format(com.quatatec.finance.setting.AccountUrls.loginVcodeUrl);
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);
        // mobile and vcode are posted as the body map, and the reply is parsed only as the generic
        // Response.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("vcode", vcode);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(Response.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().post(request, map);
    }

    /**
     * 用户登录
     */
    public static void loginWithPassword(String userName, String password, String cpatchaCode, boolean restoreUser, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        String url = String.format(com.quatatec.finance.setting.AccountUrls.loginUrl);
        // The password is encoded before it goes into the map, so a failed encode sends "" as the
        // password.
        String encPwd = encryptPassword(password);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", userName);
        map.put("password", encPwd);
        map.put("cpatchaCode", cpatchaCode);

        // Uses RequestCreator.create with the caller's restoreUser flag rather than
        // createWithSession. getUserInfo passes true, while register, checkReferee and
        // getPlannerSwitch pass false.
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.create(responseCallback, restoreUser);
        request.setUrl(url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(UserInfo.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().post(request, map);
    }

    public static void autoLogin(String userName, String password, boolean restoreUser, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        String encPwd = encryptPassword(password);
        // Posts the same encoded userName and password pair as loginWithPassword, but to
        // passwordVerifyUrl, and parses the reply as AutoToken instead of UserInfo.
        String url = com.quatatec.finance.setting.AccountUrls.passwordVerifyUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", userName);
        map.put("password", encPwd);

        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(AutoToken.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().post(request, map);
    }

    /**
     * 首页用户信息
     */
    public static void getUserInfo(com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        String url = String.format(com.quatatec.finance.setting.AccountUrls.accountDetailsUrl);
        // Differs from getUserInfoRefresh only here: create with true versus createWithSession.
        // Both use the same URL and parser, and both post with no body.
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.create(responseCallback, true);
        request.setUrl(url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(UserInfo.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().post(request);
    }

    /**
     * 刷新用户信息
     */
    public static void getUserInfoRefresh(com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        String url = String.format(com.quatatec.finance.setting.AccountUrls.accountDetailsUrl);
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(UserInfo.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().post(request);
    }

    public static void changePassword(LoginPassword loginPassword, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {

        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);

        // Both fields are read first and then overwritten in place. If an encode throws, any value
        // not yet encoded stays as read. For example, a failure on oldPassword sends the encoded
        // password with oldPassword as given.
        String password = loginPassword.password;
        String oldPassword = loginPassword.oldPassword;

        try {
            password = Base64.encode(password);
            oldPassword = Base64.encode(oldPassword);
        } catch (Exception e) {

            // 加密错误
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("oldPassword", oldPassword);
        map.put("password", password);
        String url = String.format(com.quatatec.finance.setting.AccountUrls.passwordUpdateUrl);
        request.setUrl(url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(Response.getParseType()));
        // Only this method sends through ApiRequest.sendWithToken instead of RequestDispatcher.
        ApiRequest.sendWithToken(request, map);
    }

    public static void getPlannerSwitch(com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        // Despite its name, this empty map is posted as the body argument, so the request carries
        // no parameters of its own.
        HashMap<String, String> headers = new HashMap<String, String>();

        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.create(responseCallback, false);

        request.setUrl(com.quatatec.finance.setting.AccountUrls.financierCheckUrl);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(PlannerSwitchBean.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().post(request, headers);
    }

    /**
     * 注册
     */
    public static void register(Registration registration, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {

        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.create(responseCallback, false);
        // The referee starts as the raw value and is replaced only by a successful URL encoding
        // below.
        String refereeFanxian = registration.referee;
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", registration.mobile);
        // Only the password is encoded; mobile, deviceId and vcode go in as given.
        map.put("password", encryptPassword(registration.password));
        map.put("deviceId", registration.deviceId);
        map.put("vcode", registration.vcode);
        // Only a non-empty referee is URL-encoded, so "a b" becomes "a+b". A null or "" referee
        // goes into the HashMap unchanged, which accepts null values. UTF-8 is supported on every
        // Java platform, so the catch branch is not expected to run; if it did, the raw referee
        // would be kept.
        if (!TextUtils.isEmpty(refereeFanxian)) {
            try {
                refereeFanxian = URLEncoder.encode(registration.referee, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        map.put("referee", refereeFanxian);
        String url = String.format(com.quatatec.finance.setting.AccountUrls.registerUrl);
        request.setUrl(url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(RegisterResponse.getParseType()));
        RequestDispatcher.getInstance().post(request, map);
    }

    /**
     * 查验推荐人
     *
     * @param mobile          手机号
     * @param referee         推荐人
     */
    public static void checkReferee(String mobile, String referee, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        String refereeFanxian = referee;
        // Same referee rule as register: URL-encode only when non-empty, otherwise pass it through
        // as is.
        if (!TextUtils.isEmpty(refereeFanxian)) {
            try {
                refereeFanxian = URLEncoder.encode(referee, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        map.put("referee", refereeFanxian);
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.create(responseCallback, false);
        request.setUrl(com.quatatec.finance.setting.AccountUrls.verificationUrl);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(request, map);
    }

    /**
     * 用户状态查询 --- 用户退出登录
     */
    public static void queryUserStatus(com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        // Posts to logoutUrl with no body and reads only the generic Response.
        request.setUrl(String.format(com.quatatec.finance.setting.AccountUrls.logoutUrl));
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 修改登录密码 --- 手机验证
     */
    public static void findLoginPwdByPhone(String phone, String cpatchaCode, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        // Step 1 of the reset: phone and cpatchaCode go through setHeaders on a GET to
        // passwordUpdateStep1Url, and the reply is parsed as FindLoginPwdToken.
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("cpatchaCode", cpatchaCode);
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setHeaders(map);
        request.setUrl(com.quatatec.finance.setting.AccountUrls.passwordUpdateStep1Url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(FindLoginPwdToken.getParseType()));
        RequestDispatcher.getInstance().get(request);
    }

    /**
     * 修改登录密码 --- 验证身份证
     */
    public static void findLoginPwdByIdNumber(String validationToken, String idNumber, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        // Step 2 sends a caller-supplied validationToken with idNumber to passwordUpdateStep2Url,
        // and again parses a FindLoginPwdToken.
        Map<String, String> map = new HashMap<String, String>();
        map.put("validationToken", validationToken);
        map.put("idNumber", idNumber);
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setHeaders(map);
        request.setUrl(com.quatatec.finance.setting.AccountUrls.passwordUpdateStep2Url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(FindLoginPwdToken.getParseType()));
        RequestDispatcher.getInstance().get(request);
    }

    /**
     * 修改登录密码 --- 重置密码
     */
    public static void resetPassword(String validationToken, String newPassword, ResponseCallback responseCallback) {
        // Unlike encryptPassword, the exception here is not even printed.
        String newPwd = "";
        try {
            newPwd = Base64.encode(newPassword);
        } catch (Exception e) {
            // 加密失败时提交空密码
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("validationToken", validationToken);
        map.put("newPassword", newPwd);

        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        // Step 3 sends validationToken and the encoded newPassword through setHeaders on a GET to
        // passwordUpdateStep3Url.
        request.setHeaders(map);
        request.setUrl(com.quatatec.finance.setting.AccountUrls.passwordUpdateStep3Url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().get(request);
    }

    public static void getStatisticsData(StatisticsDataRequest requestModel, com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        // Same model and parser as StatisticsApi.getStatisticsData, but posted to
        // AccountUrls.clickReportUrl.
        request.setUrl(com.quatatec.finance.setting.AccountUrls.clickReportUrl);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(StatisticsDataResponse.getParseType()));
        com.quatatec.finance.utils.http.RequestDispatcher.getInstance().post(request, requestModel);
    }

    /**
     * 获取七鱼接入客服组Id
     */
    public static void getQYGroupId(com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        // The constant is used directly, without the String.format pass that the other methods
        // apply.
        String url = AccountUrls.qiyuCsidUrl;
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(QYGroupIDBean.getParseType()));
        RequestDispatcher.getInstance().get(request);
    }

    public static void getRegisterButtonInfo(com.quatatec.finance.utils.http.ResponseCallback responseCallback) {
        // A GET to cmsUrl with no parameters; the reply is parsed as RegisterButtonInfo.
        String url = AccountUrls.cmsUrl;
        com.quatatec.finance.utils.http.Request request = com.quatatec.finance.utils.helper.RequestCreator.createWithSession(responseCallback);
        request.setUrl(url);
        request.setParser(new com.quatatec.finance.utils.http.GsonResponseParser(RegisterButtonInfo.getParseType()));
        RequestDispatcher.getInstance().get(request);
    }
}
