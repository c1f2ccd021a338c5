/*
 * Sets the waiting page's message once the service call text arrives: a non-empty msg launch extra
 * wins, otherwise the text is formatted into fund_waiting_msg.
 */
package com.quatatec.finance.ui.home;

import android.text.TextUtils;

import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.fund.R;

class WaitingMsgCallback implements ServiceCallHolder.ServiceCallCallback {
    final WaitingPageContent owner;

    WaitingMsgCallback(WaitingPageContent owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceCall(String serviceCall) {
        String msg = null;
        if(owner.owner.getIntent()!=null && !TextUtils.isEmpty(owner.owner.getIntent().getStringExtra(FundWaitingActivity.EXTRA_MSG))){
            msg = owner.owner.getIntent().getStringExtra(FundWaitingActivity.EXTRA_MSG);
        }else{
            msg = owner.owner.getString(R.string.fund_waiting_msg, serviceCall);
        }
        // msgView must already be set; WaitingPageContent.onInit assigns it before requesting the
        // service call.
        owner.owner.msgView.setText(msg);
    }

}
