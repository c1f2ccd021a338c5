package com.quatatec.finance.core.api;

import com.quatatec.finance.core.api.model.MultiSubmitProjectResp;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * 投资券投资：请求由 InvestApi.submitCouponInvest 发出，结果转成成功/失败两种回调。
 */
public class ApiRequestHelper {

    public interface InvestRequestListener {
        void onSuccess(MultiSubmitProjectResp resp);

        void onError(String error);
    }

    /**
     * The listener gets exactly one of onSuccess or onError for each reply.
     */
    public static void investWithCoupon(String productId, String couponId, double amount,
                                        final InvestRequestListener listener) {
        InvestApi.submitCouponInvest(productId, couponId, amount, new ResponseCallback() {
            @Override
            public void onResponse(String url, int state, Object result, int type, Request request, Map<String, String> headers) {
                // The coupon invest reply carries no data, so only the code decides success.
                String error = ErrorMessageUtils.buildErrorMessage(BaseApplicationProxy.getApplicationContext(), state, result, false);
                if (error != null) {
                    // error is text for the user, built from the state and result.
                    listener.onError(error);
                } else {
                    // A new, empty MultiSubmitProjectResp. No fields come from the server.
                    listener.onSuccess(new MultiSubmitProjectResp());
                }
            }
        });
    }
}
