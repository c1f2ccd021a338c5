/*
 * Builds and sends the app's HTTP calls for investment products, one-key investing, account
 * assets, messages, the gold shop and the prize draws, all as static methods that keep no mutable
 * state of their own. Each method creates a Request through RequestCreator, sets an ApiEndpoints
 * URL, packs its arguments into a string map, attaches a GsonResponseParser for the expected model
 * and hands the request to RequestDispatcher, ApiRequest or UserApi. Most calls set their
 * arguments as request headers, and a few post a map or an object as the body instead. Methods
 * that take a tag set it on the request so that cancelRequest can later cancel by that tag, and
 * some also return the Request to the caller. The paged account queries near the end go through
 * postPage, which merges the paging values with extra filter keys before UserApi.send.
 */
package com.quatatec.finance.core.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.AllNormProjectsResonse;
import com.quatatec.finance.core.api.model.AllProjectsResonse;
import com.quatatec.finance.core.api.model.BaskOrderShareBean;
import com.quatatec.finance.core.api.model.ClassifyProductListBean;
import com.quatatec.finance.core.api.model.CostBonusList;
import com.quatatec.finance.core.api.model.CurrentProjectDetailInfo;
import com.quatatec.finance.core.api.model.DepositProductDetailBean;
import com.quatatec.finance.core.api.model.DurationOnekeyInvestPageBean;
import com.quatatec.finance.core.api.model.DurationPlanBean;
import com.quatatec.finance.core.api.model.ExchangeInvestAuthBean;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.core.api.model.FlexibleInvestClassifyBean;
import com.quatatec.finance.core.api.model.FundRecordBean;
import com.quatatec.finance.core.api.model.GeneralProjectResponse;
import com.quatatec.finance.core.api.model.GoldDetailBean;
import com.quatatec.finance.core.api.model.GoldShopHomeBean;
import com.quatatec.finance.core.api.model.GolodShopConversionRecord;
import com.quatatec.finance.core.api.model.InvestConfirmInfoBean;
import com.quatatec.finance.core.api.model.InvestProductList;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.InvestProjectTranHistory;
import com.quatatec.finance.core.api.model.LoanQuotaTipInfo;
import com.quatatec.finance.core.api.model.MessageData;
import com.quatatec.finance.core.api.model.MessageDataDetail;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.MyDuobaoBean;
import com.quatatec.finance.core.api.model.MyExchangeProductList;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.OneKeyInvestDetailListData;
import com.quatatec.finance.core.api.model.OneKeyInvestStaticsResponse;
import com.quatatec.finance.core.api.model.OnekeyAvailableProductResponse;
import com.quatatec.finance.core.api.model.OnekeyConfirmData;
import com.quatatec.finance.core.api.model.OnekeyInvestSubmitRequest;
import com.quatatec.finance.core.api.model.PassedDuobaoBean;
import com.quatatec.finance.core.api.model.ProductTransferInfo;
import com.quatatec.finance.core.api.model.ProjectInvestListBean;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.core.api.model.RansomDurationPlanBean;
import com.quatatec.finance.core.api.model.RansomFlexibleInvestBean;
import com.quatatec.finance.core.api.model.RepaymentConditionBean;
import com.quatatec.finance.core.api.model.RepaymentRecordBean;
import com.quatatec.finance.core.api.model.RepaymentRecordListParams;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SaveAdressBeanIn;
import com.quatatec.finance.core.api.model.UserAccount;
import com.quatatec.finance.core.api.model.UserAccountV2;
import com.quatatec.finance.core.api.model.UserCurrentProjectDetailInfo;
import com.quatatec.finance.core.api.model.UserExchangeProductDetailInfo;
import com.quatatec.finance.core.api.model.UserInvestment;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.core.api.model.UserMonthlyInvestmentInfo;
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
 * Holds only static request builders and one constant, so callers from different screens share
 * nothing here beyond the RequestDispatcher singleton that most methods post to.
 */
@NBSInstrumented public class InvestApi {
  private static final String TAG = InvestApi.class.getSimpleName();

  /**
   * 根据type参数，获取项目详情
   *
   * @param projectId
   * @param type
   * @param tag
   * @param responseCallback
   * @return
   */
  public static Request fetchProjectDetail(String projectId, String type, String tag, ResponseCallback responseCallback) {
    // The detail kind goes as the "type" header and the project id is formatted into the URL
    // template, so one endpoint serves every product kind. The tag lets cancelRequest drop this
    // call, and the returned Request gives the caller a handle to it.
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("type", type);
    String GET_DETAIL_URL = String.format(ApiEndpoints.PROJECT_DETAIL_URL, projectId);
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(GET_DETAIL_URL);
    request.setHeaders(headers);
    request.setRequestTag(tag);
    // Parsed as InvestProjectDetail. fetchNormProjectDetail and fetchNormProjectsByType use the
    // same URL template but parse into NormProject, so the parser, not the endpoint, decides the
    // result type.
    request.setParser(new GsonResponseParser(InvestProjectDetail.getParseType()));
    RequestDispatcher.getInstance().post(request);
    return request;
  }

  /**
   * 根据type参数，获取项目详情
   *
   * @param projectId
   * @param type
   * @param tag
   * @param version
   * @param responseCallback
   * @return
   */
  public static Request fetchProjectDetailByVersion(String projectId, String type, String tag, String version,ResponseCallback responseCallback) {
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("type", type);
    // TextUtils.isEmpty is true for both null and "", so a missing or blank version leaves the
    // header out rather than sending an empty value. Apart from this header the call matches
    // fetchProjectDetail.
    if (!TextUtils.isEmpty(version)) {
      headers.put("version", version);
    }
    String GET_DETAIL_URL = String.format(ApiEndpoints.PROJECT_DETAIL_URL, projectId);
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(GET_DETAIL_URL);
    request.setHeaders(headers);
    request.setRequestTag(tag);
    request.setParser(new GsonResponseParser(InvestProjectDetail.getParseType()));
    RequestDispatcher.getInstance().post(request);
    return request;
  }

  /**
   * All four numbers go as headers in their String.valueOf form. For example, an amount of 5000 is
   * sent as "5000.0", and min 3, max 12 and unit 1 are sent as "3", "12" and "1". No request tag
   * is set and nothing is returned.
   */
  public static void queryOnekeyInvestByDuration(double amount, int min, int max, int unit, ResponseCallback responseCallback) {
    Map<String, String> param = new HashMap<String, String>();
    String URL = ApiEndpoints.ONEKEY_INVEST_BY_DURATION_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(URL);
    param.put("amount", String.valueOf(amount));
    param.put("termMin", String.valueOf(min));
    param.put("termMax", String.valueOf(max));
    param.put("unit",String.valueOf(unit));
    request.setHeaders(param);
    request.setParser(new GsonResponseParser(DurationOnekeyInvestPageBean.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }


  /**
   * These values are posted as request params and not set as headers, unlike
   * most calls in this class.
   */
  public static void updateInvestJoinFlag(int joinFlag, long investId, ResponseCallback responseCallback) {
    // Both values go into a map that is posted with the request. The long investId becomes its
    // decimal text, so 10086 is sent as "10086".
    Map<String, String> param = new HashMap<String, String>();
    param.put("joinFlag", String.valueOf(joinFlag));
    param.put("investId",String.valueOf(investId));
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(ApiEndpoints.INVEST_JOIN_FLAG_URL);
    request.setParser(new GsonResponseParser(Response.getParseType()));
    // The reply is parsed only into the generic Response model, so the callback receives status
    // data rather than an updated investment.
    RequestDispatcher.getInstance().post(request,param);
  }

  /**
   * 查询回款记录
   *
   * @param paramsBean
   * @param responseCallback
   */
  public static void queryRepaymentRecords(RepaymentRecordListParams paramsBean,ResponseCallback responseCallback) {
    // paramsBean must not be null, because its fields are read directly below and a null bean
    // throws before any request is sent.
    Request request = RequestCreator.createWithSession(responseCallback);
    Map<String,String> header = new HashMap<String, String>();
    // Appending an empty string turns each field into text whatever its declared type. A page
    // number of 2 is sent as "2", and any null reference field would be sent as the literal text
    // "null".
    header.put("pageNum",paramsBean.pageNum+"");
    header.put("pageSize",paramsBean.pageSize+"");
    header.put("type",paramsBean.type+"");
    header.put("year",paramsBean.year+"");
    header.put("month",paramsBean.month+"");
    request.setHeaders(header);
    request.setUrl(ApiEndpoints.REPAYMENT_RECORDS_URL);
    request.setParser(new GsonResponseParser(RepaymentRecordBean.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * Unlike most neighbours, this builds the request without a session through
   * RequestCreator.create. It sends the request through ApiRequest.submitCachedRequest instead of
   * posting to the dispatcher, and adds no headers or tag.
   */
  public static void fetchInvestProductList(ResponseCallback responseCallback) {
    String FETCH_INVEST_LIST = ApiEndpoints.INVEST_PRODUCT_LIST_URL;
    Request request = RequestCreator.create(responseCallback);
    request.setUrl(FETCH_INVEST_LIST);
    request.setParser(new GsonResponseParser(InvestProductList.getParseType()));
    ApiRequest.submitCachedRequest(request);
  }

  /**
   * 获取平台所有项目 （按分页实现）
   *
   * @param handler
   */
  public static void fetchProjectsPage(ResponseCallback handler, int pageNum, int pageSize) {
    // Paging travels as headers: pageNum 2 and pageSize 20 are sent as "2" and "20".
    String url = ApiEndpoints.PROJECTS_PAGE_URL;
    Request request = RequestCreator.createWithSession(handler);
    request.setUrl(url);
    Map<String, String> header = new HashMap<String, String>();
    header.put("pageNum", String.valueOf(pageNum));
    header.put("pageSize", String.valueOf(pageSize));
    request.setHeaders(header);
    request.setParser(new GsonResponseParser(AllProjectsResonse.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 获取平台所有项目 （按分页实现 按类型分类 ）
   *
   * @param handler
   */
  public static void fetchProjectsPageByType(ResponseCallback handler, int pageNum, int pageSize, String type) {
    // Passes null for orderBy, direction and requestTag, so the header map holds null for the two
    // ordering keys and the request gets a null tag.
    fetchFilteredProjects(handler, pageNum, pageSize, type, null, null,null);
  }

  /**
   * Uses the same endpoint and header layout as fetchFilteredNormProjects and differs only in
   * parsing into AllProjectsResonse. Every filter key is put into the map even when its value is
   * null.
   */
  public static void fetchFilteredProjects(ResponseCallback handler, int pageNum, int pageSize, String type, String orderBy, String direction,String requestTag) {
    String url = ApiEndpoints.FILTERED_PROJECTS_URL;
    Request request = RequestCreator.createWithSession(handler);
    request.setRequestTag(requestTag);
    request.setUrl(url);
    Map<String, String> header = new HashMap<String, String>();
    header.put("pageNum", String.valueOf(pageNum));
    header.put("pageSize", String.valueOf(pageSize));
    header.put("type", type);
    header.put("orderBy", orderBy);
    header.put("direction",direction);
    request.setHeaders(header);
    request.setParser(new GsonResponseParser(AllProjectsResonse.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 提交一键投统计
   *
   * @param responseCallback
   */
  public static void postOnekeyInvestStatics(ResponseCallback responseCallback, OnekeyInvestSubmitRequest onekeyInvestSubmitRequest) {
    // The OnekeyInvestSubmitRequest object is handed to the dispatcher as the body instead of
    // being split into headers. postOnekeyAvailableProducts sends the same request type to another
    // endpoint.
    String url = ApiEndpoints.ONEKEY_INVEST_STATICS_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(url);
    request.setParser(new GsonResponseParser(OneKeyInvestStaticsResponse.getParseType()));
    RequestDispatcher.getInstance().post(request, onekeyInvestSubmitRequest);
  }

  /**
   * 查询兑付产品列表
   *
   * @param handler
   * @param ecodes
   */
  public static void queryMyExchangeProducts(ResponseCallback handler, String ecodes, int pageNum, int pageSize) {
    // String.format gets no arguments here, so the URL comes back unchanged as long as the
    // template contains no % sequences.
    String url = String.format(ApiEndpoints.MY_EXCHANGE_PRODUCTS_URL);
    Request request = RequestCreator.createWithSession(handler);
    request.setUrl(url);
    Map<String, String> header = new HashMap<String, String>();
    // The ecodes argument is sent under the "status" key. String.valueOf on a null String
    // reference returns the text "null" instead of throwing.
    header.put("status", String.valueOf(ecodes));
    header.put("pageNum", String.valueOf(pageNum));
    header.put("pageSize", String.valueOf(pageSize));
    request.setHeaders(header);
    request.setParser(new GsonResponseParser(MyExchangeProductList.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 按指定排序查询平台所有项目（分页，根据类型筛选）
   *
   * @param responseCallback
   * @param type
   * @param pageNum
   * @param pageSize
   */
  public static void queryProjectsByOrder(ResponseCallback responseCallback, String type, String status, int pageNum, int pageSize, String tag) {
    // The status argument is sent as the "orderBy" header, and unlike fetchFilteredProjects no
    // "direction" header is added.
    String URL = ApiEndpoints.PROJECTS_BY_ORDER_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    // Setting the tag lets a later cancelRequest call with the same string cancel this query.
    request.setRequestTag(tag);
    Map<String, String> header = new HashMap<String, String>();
    header.put("pageNum", String.valueOf(pageNum));
    header.put("pageSize", String.valueOf(pageSize));
    header.put("type", type);
    header.put("orderBy", status);
    request.setUrl(URL);
    request.setHeaders(header);
    request.setParser(new GsonResponseParser(AllProjectsResonse.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * Passes the tag to the dispatcher singleton. It is the same string that the fetch and query
   * methods here give to setRequestTag.
   */
  public static void cancelRequest(String tag) {
    RequestDispatcher.getInstance().cancel(tag);
  }

  /**
   * 确认一键投
   */
  public static void confirmOnekeyInvest(String token, double amount, List<DepositProductDetailBean.TermAndRateList> termAndRateList, List<Integer> paymentTypeList, ResponseCallback responseCallback) {
    // The caller's list elements are changed in place: each one has its extensions field cleared
    // before serialising. Gson skips null fields by default, so extensions do not appear in the
    // JSON header value.
    Map<String, String> param = new HashMap<String, String>();
    // The null test sits inside the loop condition, so a null list skips the loop instead of
    // throwing.
    for (int i = 0; (termAndRateList != null) && i < termAndRateList.size(); i++) {
      termAndRateList.get(i).extensions = null;
    }
    // A list is JSON-encoded into a single header value only when it has entries. A null or empty
    // list leaves its key out of the map.
    if (termAndRateList != null && termAndRateList.size() > 0) {
      Gson gson = new Gson();
      param.put("termAndRateList", NBSGsonInstrumentation.toJson(gson, termAndRateList));
    }
    // Same rule for payment types. For example, a list holding 1 and 3 is sent as the text [1,3]
    // under "paymentTypeList".
    if (paymentTypeList != null && paymentTypeList.size() > 0) {
      Gson gson = new Gson();
      param.put("paymentTypeList", NBSGsonInstrumentation.toJson(gson, paymentTypeList));
    }
    // Token and amount are always present, whatever the lists held, and an amount of 2000 is sent
    // as "2000.0".
    param.put("token", token);
    param.put("amount", String.valueOf(amount));
    String URL = ApiEndpoints.ONEKEY_INVEST_CONFIRM_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(URL);
    request.setHeaders(param);
    request.setParser(new GsonResponseParser(OnekeyConfirmData.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 修改投资金额
   */
  public static void modifyInvestAmount(String ecode, long productId, long investId, double amount, ResponseCallback responseCallback) {
    // The ecode argument is sent as the "type" header, and the new amount is sent as its
    // String.valueOf text. The reply is parsed only into the generic Response.
    Map<String, String> param = new HashMap<String, String>();
    String URL = ApiEndpoints.MODIFY_INVEST_AMOUNT_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(URL);
    param.put("type", ecode);
    param.put("productId", String.valueOf(productId));
    param.put("investId", String.valueOf(investId));
    param.put("amount", String.valueOf(amount));
    request.setHeaders(param);
    request.setParser(new GsonResponseParser(Response.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }


  /**
   * 查询产品转让信息
   */
  public static void queryProductTransferInfo(String ecode, long productId, long investId, ResponseCallback responseCallback) {
    // Sends the same headers as modifyInvestAmount minus the amount, and reads the reply as
    // ProductTransferInfo.
    Map<String, String> param = new HashMap<String, String>();
    String URL = ApiEndpoints.PRODUCT_TRANSFER_INFO_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(URL);
    param.put("type", ecode);
    param.put("productId", String.valueOf(productId));
    param.put("investId", String.valueOf(investId));
    request.setHeaders(param);
    request.setParser(new GsonResponseParser(ProductTransferInfo.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 获取用户的投资数额
   *
   * @param phoneNum
   * @param responseCallback
   */
  public static void fetchUserInvestment(String phoneNum, ResponseCallback responseCallback) {
    // The single argument is formatted into USER_INVESTMENT_URL. The paged overload below puts a
    // status into the same template slot, so each caller decides what value fills it.
    String url = String.format(ApiEndpoints.USER_INVESTMENT_URL, phoneNum);
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(url);
    request.setParser(new GsonResponseParser(UserInvestment.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 分页获取用户某状态的投资记录
   */
  public static void fetchUserInvestment(String status, int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Uses the same URL template and parser as the one-argument overload. The two differ only in
    // the value formatted into the URL and in the paging headers added here.
    String url = String.format(ApiEndpoints.USER_INVESTMENT_URL, status);
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("pageNum", String.valueOf(pageNum));
    headers.put("pageSize", String.valueOf(pageSize));
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(url);
    request.setHeaders(headers);
    request.setParser(new GsonResponseParser(UserInvestment.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 通过代金券投资
   *
   * @param productId
   * @param couponId
   * @param amount
   * @param responseCallback
   */
  public static void submitCouponInvest(String productId, String couponId, double amount,
                                        ResponseCallback responseCallback) {
    // The amount is turned into text by string concatenation, so 100 becomes "100.0" and 99.5
    // stays "99.5".
    Map<String, String> param = new HashMap<String, String>();
    param.put("productId", productId);
    param.put("couponId", couponId);
    param.put("amount", amount + "");
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(ApiEndpoints.COUPON_INVEST_URL);
    request.setParser(new GsonResponseParser(Response.getParseType()));
    // These params go through sendWithToken, not straight to the dispatcher as in
    // submitProjectInvest.
    ApiRequest.sendWithToken(request, param);
  }

  /**
   * 分割项目投资，不使用代金券
   */
  public static void submitProjectInvestWithoutCoupon(String productId, String token,
                                                      double amount, String spreaderCode,
                                                      String source,
                                                      ResponseCallback responseCallback) {

    // Passes a null couponId, so the posted map still contains the "couponId" key but with a null
    // value.
    submitProjectInvest(productId, token, amount, spreaderCode, source, null, responseCallback);
  }

  /**
   * 分割项目投资
   */
  public static void submitProjectInvest(String productId, String token, double amount,
                                         String spreaderCode, String source, String couponId,
                                         ResponseCallback responseCallback) {
    Map<String, String> param = new HashMap<String, String>();
    // Several arguments are stored under other key names: spreaderCode is sent as "type" and
    // source as "redBagId". couponId is null when this method is reached from
    // submitProjectInvestWithoutCoupon.
    param.put("type", spreaderCode);
    param.put("productId", productId);
    param.put("amount", amount + "");
    param.put("redBagId", source);
    param.put("couponId", couponId);
    param.put("token", token);
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(ApiEndpoints.PROJECT_INVEST_URL);
    request.setParser(new GsonResponseParser(ProjectInvestResponse.getParseType()));
    // The map is posted as the body rather than set as headers. The token is a plain entry in that
    // map instead of going through ApiRequest.sendWithToken as in submitCouponInvest.
    RequestDispatcher.getInstance().post(request, param);
  }

  /**
   * Sends the product kind as "type" and the id as "productId", and reads the reply as
   * CurrentProjectDetailInfo. fetchUserCurrentProjectDetail sends the same two headers to a
   * user-specific URL.
   */
  public static void fetchCurrentProjectDetail(String ecode, String productId,
                                               ResponseCallback responseCallback) {
    String url = ApiEndpoints.CURRENT_PROJECT_DETAIL_URL;
    Map<String, String> param = new HashMap<String, String>();
    param.put("type", ecode);
    param.put("productId", productId);
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setHeaders(param);
    request.setUrl(url);
    request.setParser(new GsonResponseParser(CurrentProjectDetailInfo.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 获取产品详情页 交易记录
   */
  public static void fetchInvestTransactionHistory(String productId, String ecode, String version,
                                                   int pageNum, int pageSize,
                                                   ResponseCallback responseCallback) {
    // The map repeats productId, pageNum and pageSize even though they are also formatted into the
    // URL. A null version is still put into the map here, unlike the isEmpty check in
    // fetchNormProjectDetail.
    Map<String, String> param = new HashMap<String, String>();
    param.put("type", ecode);
    param.put("productId", productId);
    param.put("pageNum", String.valueOf(pageNum));
    param.put("pageSize", String.valueOf(pageSize));
    param.put("version", version);
    // String.format ignores surplus arguments, so if the template has fewer specifiers than the
    // three values given, the extra values are simply not used in the URL.
    String GET_DETAIL_URL = String.format(ApiEndpoints.INVEST_TRANSACTION_HISTORY_URL, productId, pageNum, pageSize);
    // Built without a session through RequestCreator.create, and sent with the map through
    // ApiRequest.sendWithToken, the same call submitCouponInvest uses.
    Request request = RequestCreator.create(responseCallback);
    request.setUrl(GET_DETAIL_URL);
    request.setParser(new GsonResponseParser(InvestProjectTranHistory.getParseType()));
    ApiRequest.sendWithToken(request, param);
  }

  /**
   * 标准产品详情
   *
   * @param tag
   * @param handler
   */
  public static Request fetchNormProjectDetail(String projectId, String ecode, String tag,
                                               String version, ResponseCallback handler) {
    // Matches fetchProjectDetailByVersion header for header, including leaving out an empty
    // version, but parses into NormProject instead of InvestProjectDetail.
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("type", ecode);
    if (!TextUtils.isEmpty(version)) {
      headers.put("version", version);
    }
    String url = String.format(ApiEndpoints.PROJECT_DETAIL_URL, projectId);
    Request request = RequestCreator.createWithSession(handler);
    request.setUrl(url);
    request.setHeaders(headers);
    request.setRequestTag(tag);
    request.setParser(new GsonResponseParser(NormProject.getParseType()));
    RequestDispatcher.getInstance().post(request);
    return request;
  }

  /**
   * Adds no headers or body, and the reply is read as RepaymentConditionBean.
   */
  public static void fetchRepaymentCondition(ResponseCallback responseCallback) {
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(ApiEndpoints.REPAYMENT_CONDITION_URL);
    request.setParser(new GsonResponseParser(RepaymentConditionBean.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 平台所有项目(老的，标准产品)(分页)
   *
   * @param responseCallback
   */
  public static void fetchProjectsList(ResponseCallback responseCallback, int pageNum, int pageSize) {
    // Uses the same paging headers and AllProjectsResonse parser as fetchProjectsPage, but against
    // PROJECTS_LIST_URL.
    String URL = ApiEndpoints.PROJECTS_LIST_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(URL);
    Map<String, String> header = new HashMap<String, String>();
    header.put("pageNum", String.valueOf(pageNum));
    header.put("pageSize", String.valueOf(pageSize));
    request.setHeaders(header);
    request.setParser(new GsonResponseParser(AllProjectsResonse.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 平台所有项目(标准产品，根据类型筛选)(分页)
   *
   * @param responseCallback
   */
  public static void fetchProjectsListByType(ResponseCallback responseCallback, int pageNum, int pageSize, String type) {
    // Delegates with null orderBy, direction and requestTag, mirroring fetchProjectsPageByType but
    // ending in the norm-project parser.
    fetchFilteredNormProjects(responseCallback, pageNum, pageSize, type, null, null, null);
  }

  /**
   * Shares FILTERED_PROJECTS_URL and the header keys with fetchFilteredProjects, so a change to
   * the header layout in one method should be matched in the other. Only the
   * AllNormProjectsResonse model differs.
   */
  public static void fetchFilteredNormProjects(ResponseCallback responseCallback, int pageNum, int pageSize, String type, String orderBy, String direction, String requestTag) {
    String url = ApiEndpoints.FILTERED_PROJECTS_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setRequestTag(requestTag);
    request.setUrl(url);
    Map<String, String> header = new HashMap<String, String>();
    header.put("pageNum", String.valueOf(pageNum));
    header.put("pageSize", String.valueOf(pageSize));
    header.put("type", type);
    header.put("orderBy", orderBy);
    header.put("direction", direction);
    request.setHeaders(header);
    request.setParser(new GsonResponseParser(AllNormProjectsResonse.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 查询可用产品列表
   */
  public static void postOnekeyAvailableProducts(ResponseCallback responseCallback, OnekeyInvestSubmitRequest onekeyInvestSubmitRequest) {
    // The request object is sent as the body, the same path
    // postOnekeyInvestStatics uses.
    String URL = ApiEndpoints.ONEKEY_AVAILABLE_PRODUCTS_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(URL);
    // The reply is parsed into OnekeyAvailableProductResponse, while postOnekeyInvestStatics reads
    // OneKeyInvestStaticsResponse from its own URL.
    request.setParser(new GsonResponseParser(OnekeyAvailableProductResponse.getParseType()));
    RequestDispatcher.getInstance().post(request, onekeyInvestSubmitRequest);
  }

  /**
   * 根据项目查投资记录
   */
  public static void fetchProjectInvestList(ResponseCallback responseCallback, String productId, int pageNum, int pageSize) {

    // The product id travels as a header next to the paging values, so every page is limited to
    // one product's investment records.
    String URL = ApiEndpoints.PROJECT_INVEST_LIST_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(URL);
    Map<String, String> header = new HashMap<String, String>();
    header.put("pageNum", String.valueOf(pageNum));
    header.put("pageSize", String.valueOf(pageSize));
    header.put("productId", productId);
    request.setHeaders(header);
    request.setParser(new GsonResponseParser(ProjectInvestListBean.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 获取月盈项目详情
   */
  public static void fetchMonthlyProjectDetail(String productId, ResponseCallback responseCallback) {
    // Only the product id is sent, as a header, unlike the current-product detail calls that also
    // send a "type".
    String url = ApiEndpoints.MONTHLY_PROJECT_DETAIL_URL;
    Map<String, String> param = new HashMap<String, String>();
    param.put("productId", productId);
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setHeaders(param);
    request.setUrl(url);
    request.setParser(new GsonResponseParser(MonthlyProjectDetailInfo.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * Sends the same "type" and "productId" headers as fetchCurrentProjectDetail, but to
   * USER_CURRENT_PROJECT_DETAIL_URL, and parses into UserCurrentProjectDetailInfo.
   */
  public static void fetchUserCurrentProjectDetail(String ecode, String productId,
                                                   ResponseCallback responseCallback) {
    String url = ApiEndpoints.USER_CURRENT_PROJECT_DETAIL_URL;
    Map<String, String> param = new HashMap<String, String>();
    param.put("type", ecode);
    param.put("productId", productId);
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setHeaders(param);
    request.setUrl(url);
    request.setParser(new GsonResponseParser(UserCurrentProjectDetailInfo.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 获取投资确认详情
   */
  public static void fetchInvestConfirmInfo(String productId, String amount, String ecode,
                                            ResponseCallback responseCallback) {
    // amount is already a String, so String.valueOf returns it unchanged, or the text "null" when
    // the reference is null.
    Map<String, String> param = new HashMap<String, String>();
    param.put("productId", productId);
    param.put("amount", String.valueOf(amount));
    param.put("type", ecode);
    String GET_DETAIL_URL = ApiEndpoints.INVEST_CONFIRM_INFO_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(GET_DETAIL_URL);
    request.setHeaders(param);
    request.setParser(new GsonResponseParser(InvestConfirmInfoBean.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * The ecode goes as the "type" header. The tag and the returned Request let the caller cancel or
   * keep track of this call.
   */
  public static Request fetchGeneralProjects(String ecode, String tag, ResponseCallback responseCallback) {
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("type", ecode);
    String url = ApiEndpoints.GENERAL_PROJECTS_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(url);
    request.setHeaders(headers);
    request.setRequestTag(tag);
    request.setParser(new GsonResponseParser(GeneralProjectResponse.getParseType()));
    RequestDispatcher.getInstance().post(request);
    return request;
  }

  /**
   * 标准产品详情
   *
   * @param tag
   * @param handler
   */
  public static Request fetchNormProjectsByType(String projectId, String ecode, String tag, ResponseCallback handler) {
    // Same as fetchNormProjectDetail without any version header: the project id is formatted into
    // the URL, the kind goes as "type", and the reply is parsed into NormProject.
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("type", ecode);
    String url = String.format(ApiEndpoints.PROJECT_DETAIL_URL, projectId);
    Request request = RequestCreator.createWithSession(handler);
    request.setUrl(url);
    request.setHeaders(headers);
    request.setRequestTag(tag);
    request.setParser(new GsonResponseParser(NormProject.getParseType()));
    RequestDispatcher.getInstance().post(request);
    return request;
  }
  /** 按模板筛选通用项目，templateId为空时不提交 */
  public static Request fetchGeneralProjectsByTemplate(String ecode, String superType, String templateId, String tag, ResponseCallback handler) {
    // superType is put into the map even when null or empty. Only templateId is guarded by the
    // isEmpty check.
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("type", ecode);
    headers.put("superType", superType);
    if (!TextUtils.isEmpty(templateId)) {
      headers.put("templateId", templateId);
    }
    String url = ApiEndpoints.GENERAL_PROJECTS_URL;
    Request request = RequestCreator.createWithSession(handler);
    request.setUrl(url);
    request.setHeaders(headers);
    request.setRequestTag(tag);
    request.setParser(new GsonResponseParser(GeneralProjectResponse.getParseType()));
    RequestDispatcher.getInstance().post(request);
    return request;
  }

  /**
   * No parameters are sent. The reply is parsed with the same AllProjectsResonse model as the
   * paged project lists.
   */
  public static void fetchProjectsOverview(ResponseCallback responseCallback) {
    String url = ApiEndpoints.PROJECTS_OVERVIEW_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(url);
    request.setParser(new GsonResponseParser(AllProjectsResonse.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * Reuses the UserCurrentProjectDetailInfo model but sends only a productId header, with no
   * "type" as in fetchUserCurrentProjectDetail.
   */
  public static void fetchUserProjectDetail(String productId, ResponseCallback responseCallback) {
    String url = ApiEndpoints.USER_PROJECT_DETAIL_URL;
    Map<String, String> param = new HashMap<String, String>();
    param.put("productId", productId);
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setHeaders(param);
    request.setUrl(url);
    request.setParser(new GsonResponseParser(UserCurrentProjectDetailInfo.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * A call with no parameters whose reply is parsed into ClassifyProductListBean.
   */
  public static void fetchClassifyProducts(ResponseCallback responseCallback) {
    String url = ApiEndpoints.CLASSIFY_PRODUCTS_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(url);
    request.setParser(new GsonResponseParser(ClassifyProductListBean.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * The investment id string goes as the "investId" header, and the reply is read as
   * UserExchangeProductDetailInfo.
   */
  public static void fetchUserExchangeProductDetail(String investId, ResponseCallback responseCallback) {
    String url = ApiEndpoints.USER_EXCHANGE_PRODUCT_DETAIL_URL;
    Map<String, String> param = new HashMap<String, String>();
    param.put("investId", investId);
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setHeaders(param);
    request.setUrl(url);
    request.setParser(new GsonResponseParser(UserExchangeProductDetailInfo.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 查询投资额度提示。riskParam不为null时一并提交。
   *
   * @param productId 投资金额
   * @param riskParam
   * @param container
   */
  public static void fetchLoanQuotaTip(String productId, String riskParam, ResponseCallback container) {
    Map<String, String> param = new HashMap<String, String>();
    String URL = ApiEndpoints.LOAN_QUOTA_TIP_URL;
    Request request = RequestCreator.createWithSession(container);
    request.setUrl(URL);
    // Whatever is passed as productId is sent under the "amount" key. No product id key is added.
    param.put("amount", productId);
    // Only null is skipped here. An empty riskParam is still sent, unlike the TextUtils.isEmpty
    // checks used for version and templateId.
    if (riskParam != null) {
      param.put("riskParam", riskParam);
    }
    request.setHeaders(param);
    request.setParser(new GsonResponseParser(LoanQuotaTipInfo.getParseType()));
    RequestDispatcher.getInstance().post(request);

  }

  /**
   * 查询用户一键投详情
   */
  public static void fetchOnekeyInvestDetails(ResponseCallback container) {
    // An empty header map is set, so no extra headers go with this request. The reply is parsed
    // into OneKeyInvestDetailListData.
    HashMap<String, String> param = new HashMap<String, String>();
    String URL = ApiEndpoints.ONEKEY_INVEST_DETAILS_URL;
    Request request = RequestCreator.createWithSession(container);
    request.setUrl(URL);
    request.setHeaders(param);
    request.setParser(new GsonResponseParser(OneKeyInvestDetailListData.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 提交兑换码
   */
  public static void submitExchangeCode(String code, ResponseCallback responseCallback) {
    // The code is sent as the "exchangeCode" header and only a generic Response comes back.
    // fetchExchangeInvestAuth sends the same header to a different URL to read
    // ExchangeInvestAuthBean.
    String url = ApiEndpoints.SUBMIT_EXCHANGE_CODE_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(url);
    Map<String, String> header = new HashMap<String, String>();
    header.put("exchangeCode", code);
    request.setHeaders(header);
    request.setParser(new GsonResponseParser(Response.getParseType()));
    RequestDispatcher.getInstance().post(request);
  }

  /**
   * 查询兑换码对应的投资授权信息
   */
  public static void fetchExchangeInvestAuth(String code, ResponseCallback responseCallback) {
    Map<String, String> param = new HashMap<String, String>();
    String URL = ApiEndpoints.EXCHANGE_INVEST_AUTH_URL;
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(URL);
    param.put("exchangeCode", code);
    request.setHeaders(param);
    request.setParser(new GsonResponseParser(ExchangeInvestAuthBean.getParseType()));
    RequestDispatcher.getInstance().post(request);

  }

  /**
   * 带会话提交分页请求：pageNum、pageSize 和 extras 里的参数一起放进请求头，结果按 parseType 解析。
   */
  private static void postPage(String url, int pageNum, int pageSize, Map<String, String> extras,
                               Type parseType, ResponseCallback responseCallback) {
    // Starts from the map that UserApi.pageParams builds and copies the extras over it, so an
    // extras key with the same name as a paging key would replace that value. A null extras sends
    // paging alone.
    Map<String, String> header = UserApi.pageParams(pageNum, pageSize);
    if (extras != null) {
      header.putAll(extras);
    }
    // UserApi.send takes the URL, header map, parse type and callback, so the paged calls here
    // never create a Request themselves.
    UserApi.send(url, header, parseType, responseCallback);
  }

  /**
   * Returns a new mutable HashMap, so getFundRecordList and getCostRedPacketList can add a second
   * key before passing it to postPage.
   */
  private static Map<String, String> param(String key, String value) {
    Map<String, String> map = new HashMap<String, String>();
    map.put(key, value);
    return map;
  }

  /**
   * 账户资产（余额、冻结、待收等各项金额）
   */
  public static void requestUserAccount(ResponseCallback responseCallback) {
    // A null header map is passed, so this call supplies no parameters of its own to UserApi.send.
    UserApi.send(ApiEndpoints.USER_ACCOUNT_URL, null, UserAccount.getParseType(), responseCallback);
  }

  /**
   * 账户资产（按类别分列）
   */
  public static void requestUserAccountV2(ResponseCallback responseCallback) {
    // Same as requestUserAccount but against the V2 URL, with the reply parsed into UserAccountV2.
    UserApi.send(ApiEndpoints.USER_ACCOUNT_V2_URL, null, UserAccountV2.getParseType(), responseCallback);
  }

  /**
   * 我的理财：按分类汇总的持有金额（分页）
   */
  public static void requestMyInvestList(int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Parses with FlexibleInvestClassifyBean, the same model requestFlexibleInvestClassify uses
    // for its own URL.
    postPage(ApiEndpoints.MY_INVEST_LIST_URL, pageNum, pageSize, null,
        FlexibleInvestClassifyBean.getParseType(), responseCallback);
  }

  /**
   * 灵活理财的分类列表（分页）
   */
  public static void requestFlexibleInvestClassify(int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Sends only the paging headers, with no extra filter.
    postPage(ApiEndpoints.FLEXIBLE_INVEST_CLASSIFY_URL, pageNum, pageSize, null,
        FlexibleInvestClassifyBean.getParseType(), responseCallback);
  }

  /**
   * 持有中的定期投资，按类型筛选（分页）
   */
  public static void requestFixedInvestList(int pageNum, int pageSize, String type, ResponseCallback responseCallback) {
    // The type filter is added as a "type" header beside the two paging keys, so postPage sends
    // three headers in all.
    postPage(ApiEndpoints.FIXED_INVEST_LIST_URL, pageNum, pageSize, param("type", type),
        FixedInvestBean.getParseType(), responseCallback);
  }

  /**
   * 持有中的定存计划，按产品类型筛选（分页）
   */
  public static void getDurationPlanList(String productType, int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Sends productType under the key "type", the same key requestDurationPlanList uses, but
    // against DURATION_PLAN_LIST_URL with the DurationPlanBean model.
    postPage(ApiEndpoints.DURATION_PLAN_LIST_URL, pageNum, pageSize, param("type", productType),
        DurationPlanBean.getParseType(), responseCallback);
  }

  /**
   * 已回款的定存计划，按类型筛选（分页）
   */
  public static void requestDurationPlanList(String type, int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Differs from getDurationPlanList only in the URL and the RansomDurationPlanBean model. The
    // argument order is the same in both.
    postPage(ApiEndpoints.RANSOM_DURATION_PLAN_LIST_URL, pageNum, pageSize, param("type", type),
        RansomDurationPlanBean.getParseType(), responseCallback);
  }

  /**
   * 已赎回的灵活理财，按类型筛选（分页）
   */
  public static void requestFlexibleInvestList(int pageNum, int pageSize, String type, ResponseCallback responseCallback) {
    // The type comes last here, after the paging values, whereas requestDurationPlanList takes it
    // first. Callers must follow each method's own order.
    postPage(ApiEndpoints.RANSOM_FLEXIBLE_INVEST_LIST_URL, pageNum, pageSize, param("type", type),
        RansomFlexibleInvestBean.getParseType(), responseCallback);
  }

  /**
   * 已赎回的月利项目（分页）
   */
  public static void requestMonthlyProductList(int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Sends no filter, only the paging headers, and reads UserMonthlyDataInfo.
    postPage(ApiEndpoints.RANSOM_MONTHLY_PROJECTS_URL, pageNum, pageSize, null,
        UserMonthlyDataInfo.getParseType(), responseCallback);
  }

  /**
   * 月利产品的投资记录（分页）
   */
  public static void getMonthlyInvestmentRecords(String productId, int pageNum, int pageSize, ResponseCallback responseCallback) {
    // The product id is added as a "productId" header, so each page lists one product's records.
    postPage(ApiEndpoints.MONTHLY_INVESTMENT_RECORDS_URL, pageNum, pageSize, param("productId", productId),
        UserMonthlyInvestmentInfo.getParseType(), responseCallback);
  }

  /**
   * 某类投资的资金记录：投资、赎回、收益、复投（分页）
   */
  public static void getFundRecordList(int pageNum, int pageSize, String investType, String recordType,
                                       ResponseCallback responseCallback) {
    // param builds a map holding "type", and recordType is then added to the same map, so postPage
    // receives both filters along with the paging keys.
    Map<String, String> extras = param("type", investType);
    extras.put("recordType", recordType);
    postPage(ApiEndpoints.INVEST_FUND_RECORDS_URL, pageNum, pageSize, extras,
        FundRecordBean.getParseType(), responseCallback);
  }

  /**
   * 投资某产品时可用的红包（分页）
   */
  public static void getCostRedPacketList(int pageNum, int pageSize, String productId, String productType,
                                          ResponseCallback responseCallback) {
    // Uses the same two-key pattern: productId and productType are sent together with the paging
    // values.
    Map<String, String> extras = param("productId", productId);
    extras.put("productType", productType);
    postPage(ApiEndpoints.COST_RED_PACKET_LIST_URL, pageNum, pageSize, extras,
        CostBonusList.getParseType(), responseCallback);
  }

  /**
   * 我的消息列表（分页）
   */
  public static void getMessageList(int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Sends only the paging headers, and the reply is parsed into MessageData.
    postPage(ApiEndpoints.USER_MSG_LIST_URL, pageNum, pageSize, null,
        MessageData.getParseType(), responseCallback);
  }

  /**
   * 我的消息详情
   */
  public static void getMessageDetail(String id, ResponseCallback responseCallback) {
    // Not paged: the single-entry map from param holds the message id and goes straight to
    // UserApi.send.
    UserApi.send(ApiEndpoints.USER_MSG_DETAIL_URL, param("id", id), MessageDataDetail.getParseType(), responseCallback);
  }

  /**
   * 金币商城首页：可兑换商品（分页）、广告图、我的金币
   */
  public static void getGoldShopHomeList(int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Sends only the paging headers. The whole home page reply is parsed as one GoldShopHomeBean.
    postPage(ApiEndpoints.GOLD_SHOP_HOME_URL, pageNum, pageSize, null,
        GoldShopHomeBean.getParseType(), responseCallback);
  }

  /**
   * 金币明细（分页）
   */
  public static void getGoldDetailList(int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Sends only the paging headers, and the reply is parsed into GoldDetailBean.
    postPage(ApiEndpoints.GOLD_DETAIL_LIST_URL, pageNum, pageSize, null,
        GoldDetailBean.getParseType(), responseCallback);
  }

  /**
   * 金币商城兑换记录（分页）
   */
  public static void getGoldShopConversionRecords(int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Sends only the paging headers, and the reply is parsed into GolodShopConversionRecord.
    postPage(ApiEndpoints.GOLD_CONVERSION_RECORDS_URL, pageNum, pageSize, null,
        GolodShopConversionRecord.getParseType(), responseCallback);
  }

  /**
   * 保存夺宝奖品的收货地址，地址作为请求体提交
   */
  public static void saveAddress(SaveAdressBeanIn address, ResponseCallback responseCallback) {
    // Built directly with RequestCreator instead of through UserApi.send, because the address
    // object is posted as the body. The reply is a generic Response.
    Request request = RequestCreator.createWithSession(responseCallback);
    request.setUrl(ApiEndpoints.DUOBAO_ADDRESS_SAVE_URL);
    request.setParser(new GsonResponseParser(Response.getParseType()));
    // Casting to Object makes the compiler choose a post overload whose body parameter is declared
    // as Object.
    RequestDispatcher.getInstance().post(request, (Object) address);
  }

  /**
   * 夺宝晒单列表（分页）
   */
  public static void getBaskOrderList(int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Sends only the paging headers, and the reply is parsed into BaskOrderShareBean.
    postPage(ApiEndpoints.BASK_ORDER_LIST_URL, pageNum, pageSize, null,
        BaskOrderShareBean.getParseType(), responseCallback);
  }

  /**
   * 往期夺宝（分页）
   */
  public static void getPassedDuobaoList(int pageNum, int pageSize, ResponseCallback responseCallback) {
    // Sends only the paging headers, and the reply is parsed into PassedDuobaoBean.
    postPage(ApiEndpoints.PASSED_DUOBAO_LIST_URL, pageNum, pageSize, null,
        PassedDuobaoBean.getParseType(), responseCallback);
  }

  /**
   * 我在某期夺宝中的号码（分页）
   */
  public static void getMyDuobaoNums(String tzdbId, int pageNum, int pageSize, ResponseCallback responseCallback) {
    // tzdbId is sent as its own header beside the paging values, and the reply is read as
    // MyDuobaoBean.
    postPage(ApiEndpoints.MY_DUOBAO_NUMS_URL, pageNum, pageSize, param("tzdbId", tzdbId),
        MyDuobaoBean.getParseType(), responseCallback);
  }

}
