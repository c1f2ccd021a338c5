/*
 * Builds the content of the fund success page for FundSuccessActivity, writing its views and flag
 * into that activity's fields. onInit looks up the four text views, makes the activity the click
 * listener of the success button, and sets the title and back handler. It then fills the texts
 * from the launch intent.
 */
package com.quatatec.finance.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class SuccessPageContent extends AbstractViewCallback {
    final FundSuccessActivity owner;

    SuccessPageContent(FundSuccessActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fund_home_opt_success, container);
    }

    @Override
    public void onInit(View contentView) {
        owner.preTimeView = (TextView) contentView.findViewById(R.id.tv_value_1st);
        owner.okTimeView = (TextView) contentView.findViewById(R.id.tv_title_2st);

        owner.fromToView = (TextView) contentView.findViewById(R.id.tv_title_1st);
        owner.fundCodeView = (TextView) contentView.findViewById(R.id.tv_value_2st);

        // The activity itself must implement View.OnClickListener to receive this button's taps.
        contentView.findViewById(R.id.btn_to_success).setOnClickListener(owner);

        owner.getBaseViewContainer().setCenterTitle(owner.getString(R.string.fund_home_success_title));
        owner.getBaseViewContainer().getTitleBar().OnClickBack(new SuccessBackClickListener(this));

        if (owner.getIntent() != null) {
            owner.preTimeView.setText(owner.getIntent().getStringExtra("preTime"));
            owner.okTimeView.setText(owner.getIntent().getStringExtra("okTime"));
            // A missing fromTo extra defaults to 1; value 1 picks one label pair and any other
            // value the other pair. The time texts come straight from the preTime and okTime
            // extras.
            owner.fromToFlag = owner.getIntent().getIntExtra("fromTo", 1);
        }

        if (owner.fromToFlag == 1) {
            owner.fromToView.setText(owner.getString(R.string.fund_home_success_pre));
            owner.fundCodeView.setText(owner.getString(R.string.fund_home_success_ok1));
        } else {
            owner.fromToView.setText(owner.getString(R.string.fund_home_success_dep));
            owner.fundCodeView.setText(owner.getString(R.string.fund_home_success_ok));
        }
    }
}
