/*
 * Builds the fund-module requests, all sent to FundUrls.invokePath and told apart by a vcode query
 * value. Each request also carries a code entry with that same name. The public string constants
 * are the parameter keys those maps use, and PurchaseParams carries the values for a purchase.
 * Five calls (purchase, tax info, bind-card SMS send and check, redemption) use a session-bound
 * request and pass their map to ApiRequest.sendWithToken. The four lookups (payment channels,
 * pre-purchase, pre-redemption, recommend list) use a plain request, set the map as headers and
 * post it through RequestDispatcher. Transaction passwords are DES-encrypted with DESUtil before
 * they go into a map.
 */
package com.quatatec.finance.core.api;

import android.text.TextUtils;

import com.secure.crypto.des.util.DESUtil;
import com.quatatec.finance.core.api.model.FundBankListModel;
import com.quatatec.finance.core.api.model.FundBindCardModel;
import com.quatatec.finance.core.api.model.FundBindCardSendSMSModel;
import com.quatatec.finance.core.api.model.FundListModel;
import com.quatatec.finance.core.api.model.FundPrePurchaseModel;
import com.quatatec.finance.core.api.model.FundPreRedemptionModel;
import com.quatatec.finance.core.api.model.FundPurchaseModel;
import com.quatatec.finance.core.api.model.FundRedptionModel;
import com.quatatec.finance.core.api.model.FundTaxModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SendSmsModel;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.setting.FundUrls;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.helper.RequestCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * 基金模块api。
 */
public class FundApi {

    /**
     * 投资人账号
     */
    public static final String customerNo = "customerNo";
    /**
     * The string values of these constants, not the constant names, are what go into each request
     * map as keys.
     */
    public static final String site = "site";
    public static final String fundCode = "fundcode";
    /**
     * 基金份额
     */
    public static final String shareClasses = "shareclasses";
    /**
     * Key used by submitPurchase, getPrePurchaseInfo and redemption.
     */
    public static final String taxNo = "tano";
    public static final String transactionAccountId = "transactionaccountid";
    public static final String payCenterId = "paycenterid";
    /**
     * 金额
     */
    public static final String applicationAmt = "applicationamt";
    /**
     * 银行卡卡号
     */
    public static final String moneyAccount = "moneyaccount";
    public static final String channelId = "channelid";
    public static final String mobileNo = "mobileno";
    public static final String purchaseType = "purchasetype";
    /**
     * Key for the transaction password. submitPurchase, redemption and verifyBindCardCode only
     * ever put the DES-encrypted form under it, and leave it out entirely when encryption throws.
     */
    public static final String tPassword = "tpasswd";

    /**
     * 证件类型
     */
    public static final String certificateType = "certificatetype";
    /**
     * 证件号
     */
    public static final String certificateNo = "certificateno";
    /**
     * 银行卡姓名
     */
    public static final String depositAcctName = "depositacctname";
    public static final String depositAcct = "depositacct";
    public static final String channelName = "channelname";

    /**
     * verificationCode is used by verifyBindCardCode; token is used there and by submitPurchase.
     */
    public static final String verificationCode = "verificationCode";
    public static final String token = "token";
    /**
     * Key naming the operation. Every method in this class sets it to the same text as the vcode
     * in its URL, e.g. purchase for ?vcode=purchase.
     */
    public static final String code = "code";

    /**
     * 基金类型
     */
    public static final String fundType = "fundtype";
    /**
     * Used only by redemption.
     */
    public static final String branchCode = "branchcode";
    /**
     * 申请份额
     */
    public static final String applicationAmount = "applicationamount";
    /**
     * 是否清仓标识
     */
    public static final String vastRedeemFlag = "vastredeemflag";
    /**
     * 基金份额类型
     */
    public static final String shareType = "sharetype";

    /**
     * 提交购买信息。
     */
    public static void submitPurchase(PurchaseParams purchaseParams, ResponseCallback callback) {
        // Copies every PurchaseParams value except the password straight into the map. Null
        // getters become null values, which HashMap accepts, so a missing field is still sent as a
        // key.
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put(transactionAccountId, purchaseParams.getTransactionAccountId());
        requestHeaders.put(payCenterId, purchaseParams.getPayCenterId());
        requestHeaders.put(taxNo, purchaseParams.getTaxNo());
        requestHeaders.put(fundCode, purchaseParams.getFundCode());
        requestHeaders.put(shareClasses, purchaseParams.getShareClasses());
        requestHeaders.put(applicationAmt, purchaseParams.getApplicationAmt());
        requestHeaders.put(moneyAccount, purchaseParams.getMoneyAccount());
        requestHeaders.put(channelId, purchaseParams.getChannelId());
        requestHeaders.put(fundType, purchaseParams.getFundType());
        requestHeaders.put(mobileNo, purchaseParams.getMobileNo());
        requestHeaders.put(purchaseType, purchaseParams.getPurchaseType());
        requestHeaders.put(token, purchaseParams.getToken());

        try {
            // If DESUtil.encrypt throws, the empty catch swallows it and tpasswd is never added,
            // so the request still goes out without a password entry.
            requestHeaders.put(tPassword, DESUtil.encrypt(purchaseParams.getTPassword()));
        } catch (Exception ex) {
            /**ignore the secret exception**/
        }

        requestHeaders.put(code, "purchase");
        Request req = RequestCreator.createWithSession(callback);
        // The map is not set as headers here; it is handed to sendWithToken together with this
        // session-bound request.
        req.setUrl(FundUrls.invokePath + "?vcode=purchase");
        req.setParser(new GsonResponseParser(FundPurchaseModel.getParseType()));
        ApiRequest.sendWithToken(req, requestHeaders);
    }

    /**
     * Immutable holder for the thirteen purchase strings, including the password in plain form
     * until submitPurchase encrypts it. The constructor takes them by position, so swapping two
     * neighbours such as payCenterId and taxNo still compiles but sends each value under the
     * other's key.
     */
    public static class PurchaseParams {
        private final String transactionAccountId;
        private final String payCenterId;
        private final String taxNo;
        private final String fundCode;
        private final String shareClasses;
        private final String applicationAmt;
        private final String moneyAccount;
        private final String channelId;
        private final String fundType;
        private final String mobileNo;
        private final String purchaseType;
        private final String tPassword;
        private final String token;

        public PurchaseParams(String transactionAccountId,
                              String payCenterId, String taxNo, String fundCode,
                              String shareClasses, String applicationAmt,
                              String moneyAccount, String channelId, String fundType,
                              String mobileNo, String purchaseType, String tPassword, String token) {
            this.transactionAccountId = transactionAccountId;
            this.payCenterId = payCenterId;
            this.taxNo = taxNo;
            this.fundCode = fundCode;
            this.shareClasses = shareClasses;
            this.applicationAmt = applicationAmt;
            this.moneyAccount = moneyAccount;
            this.channelId = channelId;
            this.fundType = fundType;
            this.mobileNo = mobileNo;
            this.purchaseType = purchaseType;
            this.tPassword = tPassword;
            this.token = token;
        }

        public String getTransactionAccountId() {
            return transactionAccountId;
        }

        public String getPayCenterId() {
            return payCenterId;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public String getFundCode() {
            return fundCode;
        }

        public String getShareClasses() {
            return shareClasses;
        }

        public String getApplicationAmt() {
            return applicationAmt;
        }

        public String getMoneyAccount() {
            return moneyAccount;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getFundType() {
            return fundType;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getPurchaseType() {
            return purchaseType;
        }

        public String getTPassword() {
            return tPassword;
        }

        public String getToken() {
            return token;
        }

    }

    /**
     * 添加客户基金税务信息
     */
    public static void addTaxInfo(FundTaxModel ftm, ResponseCallback callback) {
        // taxestype is always sent. Every other field is added only when it is non-empty, so a
        // blank field produces no key at all. The current address goes under the key address here,
        // not currentaddress.
        Map<String, String> req = new HashMap<String, String>();
        req.put("taxestype", ftm.taxestype);//投资人税务类别
        if (!TextUtils.isEmpty(ftm.birthplace)) {
            req.put("birthplace", ftm.birthplace);//所在地
        }
        if (!TextUtils.isEmpty(ftm.currentaddress)) {
            req.put("address", ftm.currentaddress);//地址
        }
        if (!TextUtils.isEmpty(ftm.investorsbirthday)) {
            // Every hyphen is stripped, e.g. 12-34 becomes 1234.
            req.put("investorsbirthday", ftm.investorsbirthday.replaceAll("-", ""));//出生日期
        }
        if (!TextUtils.isEmpty(ftm.taxesplace)) {
            req.put("taxesplace", ftm.taxesplace);//所在地
        }
        if (!TextUtils.isEmpty(ftm.taxesno)) {
            req.put("taxesno", ftm.taxesno);//纳税人识别号
        }
        if (!TextUtils.isEmpty(ftm.nogetreason)) {
            req.put("nogetreason", ftm.nogetreason);//未获得原因
        }
        // Goes down the same session-bound sendWithToken path as submitPurchase; the reply is
        // parsed only as the generic Response.
        req.put(code, "addTaxiesInfo");
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(FundUrls.invokePath + "?vcode=addTaxiesInfo");
        request.setParser(new GsonResponseParser(Response.getParseType()));
        ApiRequest.sendWithToken(request, req);

    }

    /**
     * 发送绑卡短信。
     */
    public static void sendBindCardSms(SendSmsModel sendSmsModel, ResponseCallback callback) {
        Map<String, String> req = new HashMap<String, String>();
        // certificatetype is turned into text by string concatenation, so a null value ends up as
        // the text null.
        req.put(certificateType, sendSmsModel.certificatetype + "");
        req.put(certificateNo, sendSmsModel.certificateno);
        req.put(depositAcctName, sendSmsModel.depositacctname);
        req.put(depositAcct, sendSmsModel.depositacct);
        req.put(channelId, sendSmsModel.channelid);
        req.put(channelName, sendSmsModel.channelname);
        req.put(mobileNo, sendSmsModel.mobileno);
        req.put(code, "bgMsgSend");
        req.put("taxestype", sendSmsModel.taxestype);//投资人税务类别
        // Tax fields are added only when taxestype is not 1, and a null taxestype also counts as
        // not 1. In that case birthplace, currentaddress, taxesplace, taxesno, nogetreason and
        // authorityType are put even when empty or null; only the birthday is checked for
        // emptiness and stripped of hyphens. With taxestype 1, the map holds just the identity,
        // card, channel, mobile, taxestype and code entries.
        if (!String.valueOf(1).equalsIgnoreCase(sendSmsModel.taxestype)) {
            req.put("birthplace", sendSmsModel.birthplace);//所在地
            req.put("currentaddress", sendSmsModel.currentaddress);//地址
            if (!TextUtils.isEmpty(sendSmsModel.investorsbirthday)) {
                req.put("investorsbirthday", sendSmsModel.investorsbirthday.replaceAll("-", ""));//出生日期
            }
            req.put("taxesplace", sendSmsModel.taxesplace);//所在地
            req.put("taxesno", sendSmsModel.taxesno);//纳税人识别号
            req.put("nogetreason", sendSmsModel.nogetreason);//未获得原因
            req.put("authorityType", sendSmsModel.authorityType);//授权操作类型
        }
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(FundUrls.invokePath + "?vcode=bgMsgSend");
        // Reply parsed as FundBindCardSendSMSModel and delivered through the session-bound
        // sendWithToken path.
        request.setParser(new GsonResponseParser(FundBindCardSendSMSModel.getParseType()));
        ApiRequest.sendWithToken(request, req);
    }

    /**
     * 获取支付渠道。
     */
    public static void getPaymentChannels(ResponseEventDispatcher callback) {
        // A plain request whose only parameter is the code entry, posted directly rather than
        // through sendWithToken.
        Request req = RequestCreator.create(callback);

        // String.format receives no arguments, so nothing is substituted into the concatenated
        // URL.
        req.setUrl(String.format(FundUrls.invokePath + "?vcode=paymentChannel"));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(code, "paymentChannel");
        req.setHeaders(headers);
        req.setParser(new GsonResponseParser(FundBankListModel.getParseType()));

        RequestDispatcher.getInstance().post(req);
    }

    /**
     * 申购前信息。
     */
    public static void getPrePurchaseInfo(String fundCode, String shareClasses, String taxNo, ResponseEventDispatcher callback) {
        Request req = RequestCreator.create(callback);

        req.setUrl(String.format(FundUrls.invokePath + "?vcode=beforePurchase"));

        Map<String, String> headers = new HashMap<String, String>();
        // The parameters share names with the key constants, so the keys must be written as
        // FundApi.fundCode and so on. Without the prefix, the argument's value would be used as
        // the key.
        headers.put(FundApi.fundCode, fundCode);
        headers.put(FundApi.shareClasses, shareClasses);
        headers.put(FundApi.taxNo, taxNo);
        headers.put(code, "beforePurchase");
        req.setHeaders(headers);
        req.setParser(new GsonResponseParser(FundPrePurchaseModel.getParseType()));

        RequestDispatcher.getInstance().post(req);
    }

    /**
     * 赎回前信息。
     */
    public static void getPreRedemptionInfo(String fundCode, ResponseEventDispatcher callback) {
        // Sends only the fund code and the code entry on a plain request; as in
        // getPrePurchaseInfo, the key is qualified because the parameter shadows the constant.
        Request req = RequestCreator.create(callback);

        req.setUrl(String.format(FundUrls.invokePath + "?vcode=beforeRedemption"));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(FundApi.fundCode, fundCode);
        headers.put(code, "beforeRedemption");
        req.setHeaders(headers);
        req.setParser(new GsonResponseParser(FundPreRedemptionModel.getParseType()));

        RequestDispatcher.getInstance().post(req);
    }

    /**
     * 赎回。
     */
    public static void redemption(String transactionAccountId, String branchCode, String taxNo,
                                  String fundCode, String shareType,
                                  String applicationAmount,
                                  String vastRedeemFlag, String tPassword, ResponseCallback callback) {
        // Every parameter shadows the key constant of the same name, so each key is qualified with
        // FundApi; dropping a prefix would turn the argument value into the key.
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put(FundApi.transactionAccountId, transactionAccountId);
        requestHeaders.put(FundApi.branchCode, branchCode);
        requestHeaders.put(FundApi.taxNo, taxNo);
        requestHeaders.put(FundApi.fundCode, fundCode);
        requestHeaders.put(FundApi.shareType, shareType);
        requestHeaders.put(FundApi.applicationAmount, applicationAmount);
        requestHeaders.put(FundApi.vastRedeemFlag, vastRedeemFlag);

        try {
            // As in submitPurchase, a failed encryption leaves tpasswd out of the map without any
            // error reaching the caller.
            requestHeaders.put(FundApi.tPassword, DESUtil.encrypt(tPassword));
        } catch (Exception ex) {
            /**ignore the secret exception**/
        }

        requestHeaders.put(code, "redemption");
        Request req = RequestCreator.createWithSession(callback);
        req.setUrl(FundUrls.invokePath + "?vcode=redemption");
        req.setParser(new GsonResponseParser(FundRedptionModel.getParseType()));
        ApiRequest.sendWithToken(req, requestHeaders);
    }

    /**
     * 验证基金绑卡短信验证码接口,基金绑卡第二步
     */
    public static void verifyBindCardCode(String token, String verificationCode, String tPassword, ResponseEventDispatcher<ApiFormTypes.BindCardCheckForm> callback) {
        // The password is encrypted first. If that throws, the map holds only verificationCode,
        // token and code, and the request is still sent through the session-bound sendWithToken
        // path.
        Map<String, String> req = new HashMap<String, String>();
        try {
            req.put(FundApi.tPassword, DESUtil.encrypt(tPassword));
        } catch (Exception ex) {
            /**ignore the secret exception**/
        }
        req.put(FundApi.verificationCode, verificationCode);
        req.put(FundApi.token, token);
        req.put(FundApi.code, "bgMsgCheck");
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(FundUrls.invokePath + "?vcode=bgMsgCheck");
        request.setParser(new GsonResponseParser(FundBindCardModel.getParseType()));
        ApiRequest.sendWithToken(request, req);
    }

    /**
     * 基金推荐列表。
     */
    public static void getRecommendList(String site, ResponseCallback callback) {
        // The site argument shadows the site constant, so FundApi.site is the key. Posted on a
        // plain request without going through sendWithToken.
        Request req = RequestCreator.create(callback);

        req.setUrl(String.format(FundUrls.invokePath + "?vcode=recommendList"));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(FundApi.site, site);
        headers.put(code, "recommendList");
        req.setHeaders(headers);
        req.setParser(new GsonResponseParser(FundListModel.getParseType()));

        RequestDispatcher.getInstance().post(req);
    }
}
