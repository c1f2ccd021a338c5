package com.quatatec.finance.core.api;

import android.app.Activity;

import com.quatatec.finance.core.api.model.FinancialPlanner;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

/**
 * 理财师信息：请求由 UserRewardApi.queryFinancialPlanner 发出，结果在页面的界面线程上转成成功/失败两种回调。
 */
public class PlannerApi {

    public interface PlannerCallback {
        void onSuccess(FinancialPlanner planner);

        /**
         * @param request 出错的请求
         * @param error   给用户看的错误提示
         */
        void onError(Request request, String error);
    }

    /**
     * 页面已关闭时不再回调。
     */
    public static void requestPlanner(final Activity activity, String mobile, final PlannerCallback callback) {
        UserRewardApi.queryFinancialPlanner(mobile, new ResponseCallback() {
            @Override
            public void onResponse(String url, final int state, final Object result, int type, final Request request, Map<String, String> headers) {
                // Moves to the UI thread before touching the page. The activity is held until the
                // reply arrives.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing page gets neither callback, not even onError.
                        if (activity.isFinishing()) {
                            return;
                        }
                        String error = ErrorMessageUtils.getErrorMessage(activity, state, result);
                        if (error != null) {
                            callback.onError(request, error);
                        } else {
                            // This cast is reached only when getErrorMessage found no error.
                            callback.onSuccess((FinancialPlanner) ((Response) result).data);
                        }
                    }
                });
            }
        });
    }
}
