/*
 * Handles clicks on the pay button and on the two coupon views of the confirm page. Only the pay
 * button id has a case, so coupon clicks do nothing beyond the trace calls. The pay path checks
 * the network, the login and balance, the confirm token and the submitting flag before sending one
 * invest request. Its reply arrives later as an InvestPayResponseEvent in processPayResponse.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.bean.response.InvestPayResponseEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;

@NBSInstrumented
class PayConfirmClickListener implements View.OnClickListener {
    final PayConfirmActivity3 activity;

    PayConfirmClickListener(PayConfirmActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_payconfirm:
                ClickStatistics.recordClick("90011");
                if (!NetworkUtils.isNetworkAvailable(activity.mActivity.getApplicationContext())) {
                    ActivityToast.show(activity.mActivity, activity.getString(R.string.err_net_tip)).display();

                } else if (!activity.checkBalance(String.valueOf(activity.investParam.amount))) {
                    // 未登录或余额不足
                } else if (activity.confirmInfo == null || TextUtils.isEmpty(activity.confirmInfo.token)) {
                    // With no confirm info or no token yet, the click is ignored silently.
                    break;
                } else if (activity.submitting) {
                    break;
                } else { // 购买
                    // Set before the request so that a second tap while the request is in flight
                    // hits the branch above; processPayResponse clears it.
                    activity.submitting = true;
                    // The amount is cut to two decimals through its string form. The same double
                    // goes into the request and into the dispatcher data, and processPayResponse
                    // reads it back as submittedAmount.
                    double purchaseAmount = Double.parseDouble(StringUtils.formatTwoDecimals(activity.investParam.amount));
                    activity.showLoading();
                    String productId = activity.investParam.projectDefailtInfo.id;
                    // With no red packet the bonus id is sent as an empty string, while with no
                    // rate coupon the coupon id is sent as null.
                    String bonusId = activity.couponView.getSelectRedPacket() == null ? "" : activity.couponView.getSelectRedPacket().redBagId;
                    String couponId = activity.couponView.getSelectRateCoupon() == null ? null : activity.couponView.getSelectRateCoupon().couponId + "";
                    ResponseEventDispatcher<Response<Boolean>> dispatcher = new ResponseEventDispatcher<Response<Boolean>>(new InvestPayResponseEvent());
                    dispatcher.setData(Double.valueOf(purchaseAmount));
                    InvestApi.submitProjectInvest(productId, activity.confirmInfo.token, purchaseAmount, activity.investParam.projectDefailtInfo.type, bonusId, couponId, dispatcher);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
