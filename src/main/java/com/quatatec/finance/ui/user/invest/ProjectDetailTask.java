package com.quatatec.finance.ui.user.invest;

import android.text.TextUtils;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.utils.ToastUtil;

/**
 * Shows the holding detail on the UI thread, or a toast when the request failed.
 */
class ProjectDetailTask implements Runnable {
    final UserCurrentProjectActivity activity;
    final int state;
    final Object result;

    ProjectDetailTask(UserCurrentProjectActivity activity, int state, Object result) {
        this.activity = activity;
        this.state = state;
        this.result = result;
    }

    @Override
    public void run() {
        // The response can arrive after the screen has started closing; then nothing is touched.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog and pull refresh end on every outcome, success or failure.
        activity.getLoadingDialog().dismiss();
        activity.getContentDelegate().refresh();
        if (state == 200 && result != null) {
            // A 200 result must be a Response for this cast to hold.
            Response response = (Response) result;
            if (response.isSuccess() && response.data != null) {
                activity.bindProjectInfo(response.data);
            } else {
                // A non-empty server message takes precedence over the generic tip for the state.
                ToastUtil.showToast(TextUtils.isEmpty(response.message)
                        ? TextSpanUtils.getErrorTip(state) : response.message);
            }
        } else {
            ToastUtil.showToast(TextSpanUtils.getErrorTip(state));
        }
    }
}
