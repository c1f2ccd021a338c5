/*
 * Handles the two clickable views of the pay confirm page. The question icon opens an
 * auto-dismissing prompt showing the page's extra rate tips. The confirm button records a click,
 * then stops on no network, an amount rejected by checkBalance, missing confirm info or token, or
 * a submit already in progress. When every check passes, it marks the page as submitting, shows
 * loading and sends product id, token, amount, project type and the selected red packet and rate
 * coupon ids to the invest API.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankCall151;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.dialog.DialogHelper;

@NBSInstrumented
class PayPageClickListener implements View.OnClickListener {
    final PayConfirmActivity2 page;

    PayPageClickListener(PayConfirmActivity2 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_question:
                DialogHelper.showDialog(this.page, new DialogHelper.Builder().setTitle(this.page.getString(R.string.warm_prompt)).setBtn1(this.page.getString(R.string.common_kown_ok)).setMsg(this.page.extraRateTips).setAutoDismiss(true));
                break;
            case R.id.btn_payconfirm:
                // The click is recorded before any check, so it counts taps even when the submit
                // is refused afterwards.
                if ("MRN".equals(this.page.projectDetail.type)) {
                    ClickStatistics.recordClick("90168");
                } else {
                    ClickStatistics.recordClick("90011");
                }
                if (!NetworkUtils.isNetworkAvailable(this.page.mActivity.getApplicationContext())) {
                    ActivityToast.show(this.page.mActivity, this.page.getString(R.string.err_net_tip)).display();
                    // Each early return calls onClickEventExit itself, because the exit call at
                    // the end of the method is skipped.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The amount is parsed before validation, but it is only used after
                // checkBalance has accepted the raw string.
                double amount = NumberParser.parseDouble(this.page.investAmount);
                if (!this.page.checkBalance(this.page.investAmount)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // A null confirmInfo or an empty token ends the tap silently: no message, no
                // loading and no change to submitting.
                if (this.page.confirmInfo == null || TextUtils.isEmpty(this.page.confirmInfo.token)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // This flag stops a second tap from sending another submit; nothing in this
                // listener sets it back to false.
                if (this.page.submitting) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                this.page.submitting = true;
                this.page.showLoading();
                String productId = this.page.projectDetail.productId;
                // A missing selection is sent as a null id for both the red packet and the rate
                // coupon, and the coupon id is turned into text with String.valueOf.
                String redId = this.page.couponView.getSelectRedPacket() == null ? null : this.page.couponView.getSelectRedPacket().redBagId;
                String couponId = this.page.couponView.getSelectRateCoupon() == null ? null : String.valueOf(this.page.couponView.getSelectRateCoupon().couponId);
                ResponseEventDispatcher dispatch = new ResponseEventDispatcher<>(new BankCall151());
                // The same parsed amount is attached to the dispatcher and passed to
                // submitProjectInvest, so both carry the value that was sent.
                dispatch.setData(Double.valueOf(amount));
                InvestApi.submitProjectInvest(productId, this.page.confirmInfo.token, amount, this.page.projectDetail.type, redId, couponId, dispatch);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
