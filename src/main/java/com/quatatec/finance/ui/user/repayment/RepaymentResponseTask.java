/*
 * Carries one fetch result to the fragment and acts on it only while its key still equals
 * pendingRequest, so results for months no longer requested are dropped.
 */
package com.quatatec.finance.ui.user.repayment;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

class RepaymentResponseTask extends ContextRunnable {
        final RepaymentCalendarFragment.RepaymentResponseCallback callback;
        final int status;
        final Object data;

        public RepaymentResponseTask(RepaymentCalendarFragment.RepaymentResponseCallback callback, Context context, int status, Object data) {
            super(context);
            this.callback = callback;
            this.status = status;
            this.data = data;
        }

        @Override
        public void postRun() {
            if (callback.fragment.pendingRequest.equals(callback.requestParams)) {
                // A non-empty tip means the result is not used: the tip is toasted and the amounts
                // reset to zero instead of the data being read.
                String tip = CommonUtils.getFormattedText(callback.fragment.getActivity(), status, data);
                if (!TextUtils.isEmpty(tip)) {
                    ToastUtil.showToast(tip, callback.fragment.context);
                    callback.fragment.resetAmounts();
                    return;
                }
                Response response = (Response)data;
                // Passes the requested month so that the day note refreshes only for that month.
                callback.fragment.handleRepaymentResponse(response.data, callback.requestParams.version);
            }   
        }
    }
