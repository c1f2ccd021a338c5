package com.quatatec.finance.core.api;

import com.quatatec.finance.core.api.model.CouponAddTicket;
import com.quatatec.finance.core.api.model.CouponUserableTicket;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.Share;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户二维码、月利项目、可用投资券、兑换码添加投资券的请求，都带登录会话。
 */
public class ApiClient2 {

    /**
     * 请求结果：成功时给出解析后的 data，失败时给出错误提示文字
     */
    public interface RequestCallback {
        void onFailed(Object error);

        void onSuccess(Object response);
    }

    /**
     * 用户二维码内容（分享链接）
     */
    public static void requestUserQrCode(String userName, String type, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        // The type key is left out entirely when type is null.
        if (type != null) {
            params.put("type", type);
        }
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(ApiEndpoints.USER_QR_CODE_URL);
        // In these requests the parameters go through setHeaders rather than as a post body.
        request.setHeaders(params);
        request.setParser(new GsonResponseParser(Share.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 用户持有的月利项目，分页
     */
    public static void requestMonthlyProjects(int pageNum, int pageSize, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Page values are sent as given, with no range check here.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        Request request = RequestCreator.createWithSession(callback);
        request.setUrl(ApiEndpoints.USER_MONTHLY_PROJECTS_URL);
        request.setHeaders(params);
        request.setParser(new GsonResponseParser(UserMonthlyDataInfo.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 用户可用的投资券
     */
    public static void requestUsableTickets(final RequestCallback callback) {
        Request request = RequestCreator.createWithSession(new ResponseCallback() {
            @Override
            public void onResponse(String url, int state, Object result, int type, Request req, Map<String, String> headers) {
                // getErrorMessage returns null only for a successful reply. Only then is result
                // cast to Response.
                String error = ErrorMessageUtils.getErrorMessage(BaseApplicationProxy.getApplicationContext(), state, result);
                if (error != null) {
                    // On failure the callback receives the message text, not the raw result.
                    callback.onFailed(error);
                } else {
                    // data is already parsed to CouponUserableTicket's type by the parser set
                    // below.
                    callback.onSuccess(((Response) result).data);
                }
            }
        });
        request.setUrl(ApiEndpoints.USABLE_COUPON_TICKETS_URL);
        request.setParser(new GsonResponseParser(CouponUserableTicket.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 用兑换码添加投资券（兑换码的领取接口，答复为添加的券）
     */
    public static void addCoupon(String cdKey, ResponseCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The code is sent as given, with no trimming or empty check here.
        params.put("cdKey", cdKey);
        Request request = RequestCreator.createWithSession(callback);
        // The redemption code is posted to couponDetailUrl, and the reply is parsed as
        // CouponAddTicket.
        request.setUrl(ApiEndpoints.couponDetailUrl);
        request.setHeaders(params);
        request.setParser(new GsonResponseParser(CouponAddTicket.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }
}
