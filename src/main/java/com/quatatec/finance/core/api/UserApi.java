package com.quatatec.finance.core.api;

import com.google.gson.Gson;
import com.quatatec.finance.core.api.model.AddressBeanListData;
import com.quatatec.finance.core.api.model.AXNInvestProgressBean;
import com.quatatec.finance.core.api.model.BonusExchangeResponse;
import com.quatatec.finance.core.api.model.ContactRequset;
import com.quatatec.finance.core.api.model.ContactResult;
import com.quatatec.finance.core.api.model.CurrentTradeRecordsResponse;
import com.quatatec.finance.core.api.model.DepositProductDetailBean;
import com.quatatec.finance.core.api.model.DepositProductSelectInfo;
import com.quatatec.finance.core.api.model.EarningsListInfo;
import com.quatatec.finance.core.api.model.EarnwayDetailBean;
import com.quatatec.finance.core.api.model.EarnwayProductBean;
import com.quatatec.finance.core.api.model.ElectronicSignatureInfo;
import com.quatatec.finance.core.api.model.FinancerShareResponse;
import com.quatatec.finance.core.api.model.FinancialCoupon;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.core.api.model.FundDetail;
import com.quatatec.finance.core.api.model.FundsRecordListParams;
import com.quatatec.finance.core.api.model.MRNOrderWithdrawPageBean;
import com.quatatec.finance.core.api.model.MRNWithdrawPageBean;
import com.quatatec.finance.core.api.model.MessageAdBean;
import com.quatatec.finance.core.api.model.MonthlyInvestRecord;
import com.quatatec.finance.core.api.model.MyMRNPageBean;
import com.quatatec.finance.core.api.model.PreEarnwayWithdrawBean;
import com.quatatec.finance.core.api.model.RansomMRNBean;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserAccountEarningsInfo;
import com.quatatec.finance.core.api.model.UserAccountLendingsInfo;
import com.quatatec.finance.core.api.model.UserAccountV3;
import com.quatatec.finance.core.api.model.UserCommonAndTransferBean;
import com.quatatec.finance.core.api.model.UserCouponBean;
import com.quatatec.finance.core.api.model.UserLoanInvestClassifyBean;
import com.quatatec.finance.core.api.model.UserMonthlyInfo;
import com.quatatec.finance.core.api.model.UserRansomCommonAndTransferBean;
import com.quatatec.finance.core.api.model.UserRansomCouponBean;
import com.quatatec.finance.core.api.model.WithdrawCouponListBean;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心的接口：账户资产、收益、券、红包、地址、记录等。都带登录会话。
 */
public class UserApi {

    private static final String TAG = UserApi.class.getSimpleName();

    /**
     * 带会话提交参数，结果按 parseType 解析后交给回调
     */
    static void send(String url, Map<String, String> params, Type parseType, ResponseCallback callback) {
        // Every endpoint in this class goes through this path: a session-bound request, the map
        // handed to setHeaders when it is non-null, and a Gson parser for the wrapped response
        // type.
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(url);
        // A null map leaves setHeaders uncalled. Callers with nothing to send pass null rather
        // than an empty map.
        if (params != null) {
            request.setHeaders(params);
        }
        // The parse type must match the endpoint. A mismatched type does not stop the request from
        // being posted.
        request.setParser(new GsonResponseParser(parseType));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * Returns a fresh mutable HashMap so callers can add their filters. For example, page 2 of 20
     * gives {"pageNum":"2","pageSize":"20"}. Neither value is range-checked.
     */
    static Map<String, String> pageParams(int pageNum, int pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    /**
     * 新增收货地址，地址作为请求体提交
     */
    public static void saveAddress(AddressBeanListData.AddressBean address, ResponseCallback callback) {
        // The address object itself is the payload, so this bypasses send() and sets no key/value
        // map.
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(ApiEndpoints.addressSaveUrl);
        request.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(request, (Object) address);
    }

    /**
     * 修改收货地址，地址作为请求体提交
     */
    public static void updateAddress(AddressBeanListData.AddressBean address, ResponseCallback callback) {
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(ApiEndpoints.addressUpdateUrl);
        request.setParser(new GsonResponseParser(Response.getParseType()));
        RequestDispatcher.getInstance().post(request, (Object) address);
    }

    /**
     * 收货地址列表（分页）
     */
    public static void queryAddressBeans(int pageNum, int pageSize, ResponseCallback callback) {
        send(ApiEndpoints.addressListUrl, pageParams(pageNum, pageSize), AddressBeanListData.getParseType(), callback);
    }

    /**
     * The id is sent as its decimal string, so 42L becomes "42".
     */
    public static void deleteAddress(long addressId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("addressId", String.valueOf(addressId));
        send(ApiEndpoints.addressDeleteUrl, params, Response.getParseType(), callback);
    }

    /**
     * 按地址ID把该地址设为默认地址
     */
    public static void getAddressById(long addressId, ResponseCallback callback) {
        // This posts to the default-address endpoint and parses only the base Response, so no
        // address data comes back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("addressId", String.valueOf(addressId));
        send(ApiEndpoints.addressDefaultUrl, params, Response.getParseType(), callback);
    }

    /**
     * 风险测评开关及用户的测评状态
     */
    public static void queryRiskAssessmentSwitch(ResponseCallback callback) {
        send(ApiEndpoints.riskAssessmentSwitchUrl, null, RiskAssessmentSwitchBean.getParseType(), callback);
    }

    /**
     * 账户总资产
     */
    public static void getUserAccount(ResponseCallback callback) {
        send(ApiEndpoints.userAccountUrl, null, UserAccountV3.getParseType(), callback);
    }

    /**
     * 账户累计收益
     */
    public static void queryUserAccountEarnings(ResponseCallback callback) {
        send(ApiEndpoints.userAccountEarningsUrl, null, UserAccountEarningsInfo.getParseType(), callback);
    }

    /**
     * 账户出借中资产
     */
    public static void queryUserAccountLendings(ResponseCallback callback) {
        send(ApiEndpoints.userAccountLendingsUrl, null, UserAccountLendingsInfo.getParseType(), callback);
    }

    /**
     * 电子签章授权信息
     */
    public static void queryElectronicSignature(ResponseCallback callback) {
        send(ApiEndpoints.electronicSignatureUrl, null, ElectronicSignatureInfo.getParseType(), callback);
    }

    /**
     * 提交自定义理财计划：名称、金额、期限类型（1-4）
     */
    public static void submitCustomPlan(String name, float money, int dateType, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        // Float.toString gives "1000.5" for 1000.5f but "1.0E7" from ten million up. A float also
        // holds only about 7 significant digits, so the amount the server receives can differ from
        // what the user typed.
        params.put("money", String.valueOf(money));
        // dateType is not checked against 1–4 here; any int is sent as-is.
        params.put("dateType", String.valueOf(dateType));
        send(ApiEndpoints.customPlanSubmitUrl, params, Response.getParseType(), callback);
    }

    public static void queryRedPacketList(int pageNum, int pageSize, ResponseCallback callback) {
        send(ApiEndpoints.redPacketListUrl, pageParams(pageNum, pageSize), RedPacketListBean.getParseType(), callback);
    }

    /**
     * 兑换红包/奖励
     */
    public static void exchangeBonus(String redBagId, String bonusType, ResponseCallback callback) {
        // A null id or type is stored as a null value in the map, not dropped.
        Map<String, String> params = new HashMap<String, String>();
        params.put("redBagId", redBagId);
        params.put("bonusType", bonusType);
        send(ApiEndpoints.bonusExchangeUrl, params, BonusExchangeResponse.getParseType(), callback);
    }

    /**
     * 用兑换码查询（领取）定投券
     */
    public static void queryCouponDetail(String cdKey, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cdKey", cdKey);
        // The response is parsed as a single coupon item, not as the paged FinancialCoupon list.
        send(ApiEndpoints.couponDetailUrl, params, FinancialCoupon.FinancialCouponItem.getParseType(), callback);
    }

    public static void queryFinancialCoupons(int pageNum, int pageSize, ResponseCallback callback) {
        send(ApiEndpoints.financialCouponsUrl, pageParams(pageNum, pageSize), FinancialCoupon.getParseType(), callback);
    }

    public static void queryRateCoupons(int pageNum, int pageSize, ResponseCallback callback) {
        send(ApiEndpoints.rateCouponsUrl, pageParams(pageNum, pageSize), RateCouponListBean.getParseType(), callback);
    }

    public static void queryWithdrawCoupons(int pageNum, int pageSize, ResponseCallback callback) {
        send(ApiEndpoints.withdrawCouponsUrl, pageParams(pageNum, pageSize), WithdrawCouponListBean.getParseType(), callback);
    }

    /**
     * Several list queries share the key "type" for different filters. Its meaning depends on the
     * endpoint.
     */
    public static void queryUserCoupons(int pageNum, int pageSize, String couponType, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", couponType);
        send(ApiEndpoints.userCouponsUrl, params, UserCouponBean.getParseType(), callback);
    }

    public static void queryRansomCoupons(int pageNum, int pageSize, String couponType, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", couponType);
        send(ApiEndpoints.ransomCouponsUrl, params, UserRansomCouponBean.getParseType(), callback);
    }

    /**
     * 资金记录：按资产类别、记录类型、年月筛选（年月为0表示不限）
     */
    public static void queryFundRecords(FundsRecordListParams params, ResponseCallback callback) {
        // params must be non-null; its fields are read directly.
        Map<String, String> map = pageParams(params.pageNum, params.pageSize);
        map.put("categoryType", params.categoryType);
        map.put("type", params.type);
        // A year or month of 0 is sent as "0", which by the method comment means no limit.
        map.put("year", String.valueOf(params.year));
        map.put("month", String.valueOf(params.month));
        send(ApiEndpoints.fundsRecordListUrl, map, FundDetail.getParseType(), callback);
    }

    /**
     * 消息中心广告
     */
    public static void queryMessageAds(ResponseCallback callback) {
        send(ApiEndpoints.messageAdsUrl, null, MessageAdBean.getParseType(), callback);
    }

    public static void queryCommonAndTransfer(int pageNum, int pageSize, String transferType, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", transferType);
        send(ApiEndpoints.commonAndTransferUrl, params, UserCommonAndTransferBean.getParseType(), callback);
    }

    public static void queryRansomCommonAndTransfer(int pageNum, int pageSize, String transferType, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", transferType);
        send(ApiEndpoints.ransomCommonAndTransferUrl, params, UserRansomCommonAndTransferBean.getParseType(), callback);
    }

    /**
     * 单笔资产的收益明细
     */
    public static void queryEarningsList(String productType, String productId, String earningsType, int pageNum,
                                         int pageSize, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("productType", productType);
        params.put("productId", productId);
        params.put("earningsType", earningsType);
        // Unlike the per-user queries below, this one uses the monthly parse type.
        send(ApiEndpoints.productEarningsUrl, params, EarningsListInfo.getMonthlyParseType(), callback);
    }

    /**
     * 按月投资产品的每日收益明细
     */
    public static void queryMonthlyEarnings(String productId, int pageNum, int pageSize, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("productId", productId);
        send(ApiEndpoints.monthlyEarningsUrl, params, EarningsListInfo.getMonthlyEveryDayParseType(), callback);
    }

    /**
     * 活期收益明细
     */
    public static void queryEarningsByUser(int pageNum, int pageSize, ResponseCallback callback) {
        // Current and daily earnings share one parse type, so both endpoints must return the same
        // shape.
        send(ApiEndpoints.currentEarningsUrl, pageParams(pageNum, pageSize), EarningsListInfo.getUserParseType(), callback);
    }

    /**
     * 综合收益的每日明细
     */
    public static void queryDailyEarnings(int pageNum, int pageSize, ResponseCallback callback) {
        send(ApiEndpoints.dailyEarningsUrl, pageParams(pageNum, pageSize), EarningsListInfo.getUserParseType(), callback);
    }

    public static void queryEarnwayProducts(int pageNum, int pageSize, String investType, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", investType);
        send(ApiEndpoints.earnwayProductsUrl, params, EarnwayProductBean.getParseType(), callback);
    }

    /**
     * 赚钱计划某类投资的收益明细
     */
    public static void queryEarnwayDetail(int pageNum, int pageSize, String investType, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", investType);
        send(ApiEndpoints.earnwayDetailUrl, params, EarnwayDetailBean.getParseType(), callback);
    }

    /**
     * 已回款的定期投资（其它类型）
     */
    public static void queryRansomFixedInvests(int pageNum, int pageSize, String type, ResponseCallback callback) {
        queryRansomFixed(ApiEndpoints.ransomFixedInvestsUrl, pageNum, pageSize, type, callback);
    }

    /**
     * 已回款的定期投资（AXN、YXN）
     */
    public static void queryRansomFixedInvestPage(int pageNum, int pageSize, String type, ResponseCallback callback) {
        queryRansomFixed(ApiEndpoints.ransomFixedInvestPageUrl, pageNum, pageSize, type, callback);
    }

    /**
     * 已回款的定期投资（COMMON）
     */
    public static void queryRansomFixedInvestsExt(int pageNum, int pageSize, String type, ResponseCallback callback) {
        queryRansomFixed(ApiEndpoints.ransomFixedInvestsExtUrl, pageNum, pageSize, type, callback);
    }

    /**
     * The three ransom queries differ only in URL. They share paging, the "type" key and
     * RansomFixedInvestBean parsing.
     */
    private static void queryRansomFixed(String url, int pageNum, int pageSize, String type, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", type);
        send(url, params, RansomFixedInvestBean.getParseType(), callback);
    }

    /**
     * 月月盈投资/赎回记录
     */
    public static void queryMonthlyInvestRecords(String recordType, String productType, String productId, int pageNum,
                                                 int pageSize, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", recordType);
        params.put("productType", productType);
        params.put("productId", productId);
        send(ApiEndpoints.monthlyInvestRecordsUrl, params, MonthlyInvestRecord.getParseType(), callback);
    }

    /**
     * 赎回前的信息
     */
    public static void queryPreEarnwayWithdraw(long investId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("investId", String.valueOf(investId));
        send(ApiEndpoints.preEarnwayWithdrawUrl, params, PreEarnwayWithdrawBean.getParseType(), callback);
    }

    /**
     * 月月盈投资信息（赎回页）
     */
    public static void queryMonthlyInfo(long investId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("investId", String.valueOf(investId));
        send(ApiEndpoints.userMonthlyInfoUrl, params, UserMonthlyInfo.getParseType(), callback);
    }

    /**
     * 理财师分享内容：各分享渠道的链接与文字；financerId 为空时是当前用户自己的
     */
    public static void queryFinancerShare(String financerId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // For the current user the key is left out entirely, not sent as null. The map stays
        // non-null, so setHeaders is still called.
        if (financerId != null) {
            params.put("financerId", financerId);
        }
        send(ApiEndpoints.financerShareUrl, params, FinancerShareResponse.getParseType(), callback);
    }

    /**
     * 网贷投资的分类列表
     */
    public static void queryLoanInvestClassifyAlt(int pageNum, int pageSize, ResponseCallback callback) {
        send(ApiEndpoints.loanInvestClassifyUrl, pageParams(pageNum, pageSize), UserLoanInvestClassifyBean.getParseType(), callback);
    }

    /**
     * 持有中的普通（COMMON）定期投资或 MRN 投资（分页）：COMMON 的结果按 FixedInvestBean 解析，其它类型按 MyMRNPageBean
     */
    public static void queryFixedOrMRNInvests(int pageNum, int pageSize, String type, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", type);
        // The match is exact and case-sensitive. A null type or "common" is parsed as
        // MyMRNPageBean.
        Type parseType = "COMMON".equals(type) ? FixedInvestBean.getParseType() : MyMRNPageBean.getParseType();
        send(ApiEndpoints.fixedOrMrnInvestsUrl, params, parseType, callback);
    }

    /**
     * 持有中的定期投资（AXN、YXN，分页）
     */
    public static void queryFixedInvestsByType(int pageNum, int pageSize, String type, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", type);
        send(ApiEndpoints.fixedInvestPageUrl, params, FixedInvestBean.getParseType(), callback);
    }

    /**
     * 投资进度提示：项目名称和链接
     */
    public static void queryInvestProgress(ResponseCallback callback) {
        send(ApiEndpoints.investProgressUrl, null, AXNInvestProgressBean.getParseType(), callback);
    }

    /**
     * 已赎回的 MRN 投资（分页）
     */
    public static void queryRansomMRNs(int pageNum, int pageSize, String type, ResponseCallback callback) {
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", type);
        send(ApiEndpoints.ransomMrnInvestsUrl, params, RansomMRNBean.getParseType(), callback);
    }

    /**
     * MRN 预约转让页的信息：投资金额、计划金额、提示和协议
     */
    public static void queryMRNOrderWithdraw(String investId, String productId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("investId", investId);
        params.put("productId", productId);
        send(ApiEndpoints.mrnOrderWithdrawPageUrl, params, MRNOrderWithdrawPageBean.getParseType(), callback);
    }

    /**
     * MRN 转让页的信息：可转让金额、预计到账日、提示和协议
     */
    public static void queryMRNWithdraw(String investId, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("investId", investId);
        send(ApiEndpoints.mrnWithdrawPageUrl, params, MRNWithdrawPageBean.getParseType(), callback);
    }

    /**
     * 活期交易记录（分页），按类型筛选，如 withdraw
     */
    public static void queryCurrentTradeRecords(ResponseCallback callback, String type, int pageNum, int pageSize) {
        // Unlike the other methods, the callback comes first here.
        Map<String, String> params = pageParams(pageNum, pageSize);
        params.put("type", type);
        send(ApiEndpoints.currentTradeRecordsUrl, params, CurrentTradeRecordsResponse.getParseType(), callback);
    }

    /**
     * 账户服务协议状态（登录验证页同意协议后查询）
     */
    public static void queryServiceStatus(ResponseCallback callback) {
        send(ApiEndpoints.serviceStatusUrl, null, Response.getParseType(), callback);
    }

    /**
     * 存管产品详情：期限与利率、还款方式、推荐项目
     */
    public static void queryDepositProductDetail(ResponseCallback callback) {
        send(ApiEndpoints.depositProductDetailUrl, null, DepositProductDetailBean.getParseType(), callback);
    }

    /**
     * 按选中的期限与利率查可投的存管产品，选中项以 JSON 数组放在 termAndRateList 里
     */
    public static void selectDepositProducts(List<DepositProductDetailBean.TermAndRateList> termAndRateList,
                                             ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Gson writes an empty list as "[]" and a null list as "null", and the server receives
        // that text as-is.
        params.put("termAndRateList", new Gson().toJson(termAndRateList));
        send(ApiEndpoints.depositProductSelectUrl, params, DepositProductSelectInfo.getParseType(), callback);
    }

    /**
     * 上传本机通讯录，联系人列表作为请求体提交
     */
    public static void uploadContacts(List<ContactRequset> contacts, ResponseCallback callback) {
        // The contact list is the payload, so send() is not used.
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(ApiEndpoints.contactsUploadUrl);
        request.setParser(new GsonResponseParser(ContactResult.getParseType()));
        RequestDispatcher.getInstance().post(request, (Object) contacts);
    }
}
