/*
 * Turns a request's state and result into a message for the user, or null when there is no error
 * to show. getErrorMessage is buildErrorMessage with the data-null check turned on.
 * getNetworkErrorTip looks only at connectivity and the HTTP status.
 */
package com.quatatec.finance.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.library.R;

import java.net.HttpURLConnection;

public class ErrorMessageUtils {
    /**
     * 根据网络状态和请求状态获取错误提示
     */
    public static String getNetworkErrorTip(Context context, int state) {
        // Being offline wins over any state. With a network up, HTTP 200 means the body carried
        // nothing usable; any other state gets the retry tip.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return context.getString(R.string.err_net_tip);
        } else  if (state == HttpURLConnection.HTTP_OK) {
            return context.getString(R.string.err_data_null);
        } else {
            return context.getString(R.string.err_loading_retry_tip5);
        }
    }

    public static String getErrorMessage(Context context, int state, Object result) {
        return buildErrorMessage(context, state, result, true);
    }

    /**
     * 获取错误信息
     * @param checkDataNull 是否验证data为null
     */
    public static String buildErrorMessage(Context context, int state, Object result, boolean checkDataNull) {
        // A null return means "no error": for example a successful Response with non-null data, or
        // any call with a null context.
        String ret = null;
        if (context == null) {
            return ret;
        }
        // A network-error state picks the network tip even when a result object is present.
        if (state == RequestDispatcher.STATE_NET_ERROR) {
            ret = context.getString(R.string.err_net_tip);
        } else if (result == null) {
            ret = context.getString(R.string.err_loading_tip);
        } else {
            Response response = (Response) result;
            if (response.isSuccess()) {
                // With checkDataNull false, a successful Response with null data returns null, so
                // callers can accept empty payloads.
                if (checkDataNull &&  response.data == null) {
                    ret = context.getString(R.string.err_loading_tip);
                }
            } else {
                // One specific response code selects the token_invalid_tip string; any other
                // failure shows the server message or a generic tip.
                if ("MF9998".equals(response.code)) {
                    ret = context.getString(R.string.token_invalid_tip);
                } else if (TextUtils.isEmpty(response.message)) {
                    ret = context.getString(R.string.err_loading_tip);
                } else {
                    // A non-empty server message is shown exactly as received.
                    ret = response.message;
                }
            }

        }
        return ret;
    }

}
