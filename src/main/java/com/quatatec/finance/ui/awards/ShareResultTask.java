/*
 * Turns the share-order response into feedback on the share screen. The loading indicator is
 * dismissed first, then a timeout, a server failure or a success each shows a toast. A timeout or
 * a success also sets a result and finishes the screen.
 */
package com.quatatec.finance.ui.awards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

class ShareResultTask extends ContextRunnable {

    final RequestResponseCallback callback;

    final int status;
    final Object result;

    ShareResultTask(RequestResponseCallback callback, Context context, int status, Object result) {
        super(context);
        this.callback = callback;
        this.status = status;
        this.result = result;
    }

    @Override
    public void postRun() {
        callback.task.activity.dismissLoading();

        // On a timeout the screen closes with result code 101 and its own launch intent, so the
        // caller can tell a timeout apart from a success.
        if (status == RequestDispatcher.STATE_TIMEOUT) {
            ToastUtil.showToast(callback.task.activity.getResources().getString(R.string.treasure_shaidan_time_out));
            final Intent intent = callback.task.activity.getIntent();
            callback.task.activity.setResult(101, intent);
            callback.task.activity.finish();
        } else if (status == ResponseCallback.HTTP_OK && result != null) {
            Response ret = (Response) result;
            // A failed response keeps the screen open. The server's message is shown unless it is
            // blank, in which case a fixed error text is shown.
            if (!ret.isSuccess()) {
                ToastUtil.showToast(StringUtils.isBlank(ret.message) ?
                        callback.task.activity.getResources().getString(R.string.shaidan_result_err) : ret.message);
            } else {
                ToastUtil.showToast(callback.task.activity.getResources().getString(R.string.shaidan_result_success));
                final Intent intent = callback.task.activity.getIntent();
                // Success returns RESULT_OK together with the launch intent.
                callback.task.activity.setResult(Activity.RESULT_OK, intent);
                callback.task.activity.finish();
            }
        }
    }
}
