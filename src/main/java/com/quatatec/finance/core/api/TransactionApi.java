/*
 * Submits order, payment, purchase, transfer and withdraw requests, and fetches recharge and bank
 * data. Most methods fill a map with string values, take a session request from
 * RequestCreator.createWithSession, set an ApiEndpoints or AccountUrls URL and a Gson parser, and
 * hand both to ApiRequest.sendWithToken. fetchRechargeInfo, submitProductPurchase and
 * fetchAuthBanks post through the RequestDispatcher singleton instead, and only fetchAuthBanks
 * uses RequestCreator.create. Each method that takes a transaction password encrypts it with
 * PasswordEncryptor before it enters the map.
 */
package com.quatatec.finance.core.api;

import com.crypto.lib.core.util.PasswordEncryptor;
import com.quatatec.finance.core.api.model.AuthBanksBean;
import com.quatatec.finance.core.api.model.MrnWithdrawSubmitFailResponse;
import com.quatatec.finance.core.api.model.OrderWithdrawSubmitResponse;
import com.quatatec.finance.core.api.model.PayAuthRequest;
import com.quatatec.finance.core.api.model.PayAuthResponse;
import com.quatatec.finance.core.api.model.RechargeWithdrawInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.TransferGiveSubmitResponse;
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
 * 付款，代付款，已付款，赠送官方好友等.
 *
 */
public class TransactionApi {

    private static final String TAG = TransactionApi.class.getSimpleName();

    /**
     * 提交订单撤回
     *
     * @param operatorType
     * @param investId
     * @param type
     * @param amount
     */
    public static void submitOrderWithdraw(int operatorType, String investId, int type, double amount,
                                           ResponseCallback callback) {
        // This is a raw Map type, so values are not checked as String at compile time, although
        // every value put here is a string.
        Map requestMap = new HashMap();
        // amount becomes text through Double.toString: 100 gives "100.0", 0.1 + 0.2 gives
        // "0.30000000000000004", and 10000000 gives "1.0E7". Every amount field in this class is
        // built the same way.
        requestMap.put("amount", "" + amount);
        requestMap.put("investId", investId);
        // operatorType and type are sent as decimal strings, so 1 becomes "1".
        requestMap.put("operatorType", String.valueOf(operatorType));
        requestMap.put("type", String.valueOf(type));
        String url = ApiEndpoints.orderWithdrawUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(OrderWithdrawSubmitResponse.getParseType()));
        // sendWithToken receives the map separately from the request, unlike the
        // AccountVerificationApi calls, which attach fields with setHeaders.
        ApiRequest.sendWithToken(request, requestMap);
    }

    /**
     * 提交代付款订单
     *
     * @param productId
     * @param investId
     * @param amount
     * @param txnPassword
     */
    public static void submitPaymentOrder(long productId, long investId, double amount, String txnPassword, ResponseCallback callback) {
        try {
            // The parameter is reassigned to the PasswordEncryptor result, and that variable is
            // what goes under transPassword.
            txnPassword = PasswordEncryptor.encrypt(txnPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map requestMap = new HashMap();
        requestMap.put("amount", "" + amount);
        requestMap.put("transPassword", txnPassword);
        // The long ids are sent as decimal strings, so productId 42 becomes "42".
        requestMap.put("productId", String.valueOf(productId));
        requestMap.put("investId", String.valueOf(investId));
        String url = ApiEndpoints.paymentOrderUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        // Only a base Response is parsed, as for submitProductPurchase and submitTransferGive.
        request.setParser(new GsonResponseParser(Response.getParseType()));
        ApiRequest.sendWithToken(request, requestMap);
    }

    /**
     * 提交代付款Pay权限订单
     *
     * @param request
     */
    public static void submitPayAuth(PayAuthRequest request, ResponseCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // Each PayAuthRequest field is copied under a key of the same name, and a null field is
        // put in as a null value.
        map.put("userName", request.userName);
        map.put("realName", request.realName); //姓名
        map.put("idNo", request.idNo);
        map.put("cardNo", request.cardNo);
        map.put("bankType", request.bankType);
        map.put("cardMobile", request.cardMobile);
        map.put("accountType", request.accountType);
        Request req = RequestCreator.createWithSession(callback);
        // The endpoint comes from AccountUrls, not ApiEndpoints like the other submissions here.
        req.setUrl(AccountUrls.payAuthUrl);
        req.setParser(new GsonResponseParser(PayAuthResponse.getParseType()));
        ApiRequest.sendWithToken(req, map);
    }

    /**
     * 获取充值接口数据
     * 数据用于充值时展示
     *
     * @param path
     */
    public static void fetchRechargeInfo(ResponseCallback callback, String path) {
        // path is the full URL chosen by the caller. No field map is sent, and the answer is
        // parsed as RechargeWithdrawInfo for display.
        String url = String.format(path);
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(RechargeWithdrawInfo.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }


    /**
     * Buys a product for amount after encrypting transactionPassword; productId is sent as given,
     * without String.valueOf.
     */
    public static void submitProductPurchase(String productId, double amount, String transactionPassword,
                                             ResponseCallback callback) {
        try {
            transactionPassword = PasswordEncryptor.encrypt(transactionPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map requestMap = new HashMap();
        requestMap.put("amount", "" + amount);
        requestMap.put("transPassword", transactionPassword);
        requestMap.put("productId", productId);
        String url = ApiEndpoints.productPurchaseUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(Response.getParseType()));
        // This purchase posts to the dispatcher directly rather than ApiRequest.sendWithToken, unlike
        // the other order submissions here.
        RequestDispatcher.getInstance().post(request, requestMap);
    }


    /**
     * 获取支持账户列表
     *
     * @param realname
     */
    public static void fetchAuthBanks(String realname, ResponseCallback callback) {
        Map<String, String> map = new HashMap<String, String>();
        // The realname argument is sent under the key code, not realName.
        map.put("code", realname);
        // This request is built with RequestCreator.create, not createWithSession as elsewhere in
        // this class.
        Request request = RequestCreator.create(callback);
        request.setUrl(String.format(ApiEndpoints.authBanksUrl));
        request.setParser(new GsonResponseParser(AuthBanksBean.getParseType()));
        RequestDispatcher.getInstance().post(request, map);
    }

    /**
     * 提交MRN投资订单
     *
     * @param productId
     * @param investId
     * @param amount
     */
    public static void submitInvestOrder(String productId, String investId, double amount,
                                         ResponseCallback callback) {
        Map requestMap = new HashMap();
        requestMap.put("amount", "" + amount);
        // String.valueOf on a String picks the Object overload, so a null productId or investId is
        // sent as the text "null" rather than as a null value.
        requestMap.put("productId", String.valueOf(productId));
        requestMap.put("investId", String.valueOf(investId));
        String url = ApiEndpoints.investOrderUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        // Both this order and submitWithdrawRecord parse the answer as
        // MrnWithdrawSubmitFailResponse.
        request.setParser(new GsonResponseParser(MrnWithdrawSubmitFailResponse.getParseType()));
        ApiRequest.sendWithToken(request, requestMap);
    }

    /**
     * 提交转让赠送订单的API
     * 用于赠送和转让
     *
     * @param txnType
     * @param investId
     * @param amount
     * @param txnPassword
     * @param callback
     */
    public static void submitTransferGive(String txnType, String investId, double amount, String txnPassword,
                                          ResponseCallback callback) {
        try {
            txnPassword = PasswordEncryptor.encrypt(txnPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map requestMap = new HashMap();
        requestMap.put("amount", "" + amount);
        requestMap.put("transPassword", txnPassword);
        // txnType goes under type, and the investId argument is sent under the productId key; no
        // investId key is sent.
        requestMap.put("type", txnType);
        requestMap.put("productId", investId);
        String url = ApiEndpoints.transferGiveUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(Response.getParseType()));
        ApiRequest.sendWithToken(request, requestMap);
    }

    /**
     * 提交转让赠送订单
     *
     * @param productId
     * @param investId
     * @param txnType
     * @param amount
     */
    public static void submitTransferGiveOrder(String productId, String investId, String txnType, double amount,
                                               ResponseCallback callback) {
        Map requestMap = new HashMap();
        requestMap.put("amount", "" + amount);
        requestMap.put("productId", String.valueOf(productId));
        // investId is put directly, so a null stays null. productId and txnType pass through
        // String.valueOf, so a null becomes "null".
        requestMap.put("investId", investId);
        requestMap.put("type", String.valueOf(txnType));
        String url = ApiEndpoints.transferGiveOrderUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        // The answer is parsed as TransferGiveSubmitResponse, while submitTransferGive at
        // transferGiveUrl parses a base Response.
        request.setParser(new GsonResponseParser(TransferGiveSubmitResponse.getParseType()));
        ApiRequest.sendWithToken(request, requestMap);
    }

    /**
     * 提现接口，
     *
     * @param productId
     * @param investId
     * @param amount
     * @param txnPassword
     */
    public static void submitWithdrawRecord(long productId, long investId, double amount, String txnPassword,
                                            ResponseCallback callback) {
        try {
            txnPassword = PasswordEncryptor.encrypt(txnPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map requestMap = new HashMap();
        requestMap.put("amount", "" + amount);
        requestMap.put("transPassword", txnPassword);
        requestMap.put("productId", String.valueOf(productId));
        requestMap.put("investId", String.valueOf(investId));
        // The withdraw record carries long ids stringified as in submitPaymentOrder, with the
        // encrypted password under transPassword.
        String url = ApiEndpoints.withdrawRecordUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(MrnWithdrawSubmitFailResponse.getParseType()));
        ApiRequest.sendWithToken(request, requestMap);
    }

    /**
     * 提交转让赠送订单
     *
     * @param productId
     * @param investId
     * @param txnType
     * @param amount
     */
    public static void submitGiftTransfer(String productId, String investId, String txnType, double amount,
                                          ResponseCallback callback) {
        Map requestMap = new HashMap();
        requestMap.put("amount", "" + amount);
        requestMap.put("productId", String.valueOf(productId));
        requestMap.put("investId", investId);
        requestMap.put("type", String.valueOf(txnType));
        // Builds the same map, endpoint and parser as submitTransferGiveOrder, so a change to one
        // of these two methods does not reach the other.
        String url = ApiEndpoints.transferGiveOrderUrl;
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        request.setParser(new GsonResponseParser(TransferGiveSubmitResponse.getParseType()));
        ApiRequest.sendWithToken(request, requestMap);
    }

}
