/*
 * Builds the content of the fund waiting page for FundWaitingActivity. It inflates the waiting
 * layout, stores the message view in the activity, and sets the title and back handler. Last, it
 * requests the service call text that WaitingMsgCallback turns into the message.
 */
package com.quatatec.finance.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.core.span.ServiceCallHolder;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class WaitingPageContent extends AbstractViewCallback {
    final FundWaitingActivity owner;

    WaitingPageContent(FundWaitingActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fund_home_opt_waiting, container);
    }

    @Override
    public void onInit(View contentView) {
        owner.msgView = (TextView) contentView.findViewById(R.id.tv_msg);
        owner.getBaseViewContainer().setCenterTitle(owner.getString(R.string.fund_bind_waiting_title));

        owner.getBaseViewContainer().getTitleBar().OnClickBack(new WaitingBackClickListener(this));

        // Requested last, after msgView is assigned, so a reply that arrives even during this call
        // finds the view ready.
        ServiceCallHolder.requestServiceCall(new WaitingMsgCallback(this));
    }

}
