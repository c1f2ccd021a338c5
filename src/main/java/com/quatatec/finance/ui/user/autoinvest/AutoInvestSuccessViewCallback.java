/*
 * Supplies the success screen's content: it inflates the layout and sets the centred title. It
 * also wires two actions, one opening the record tab of AutoInvestActivity and one closing the
 * screen with RESULT_OK.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class AutoInvestSuccessViewCallback extends AbstractViewCallback {
    final AutoInvestSuccessActivity activity;

    AutoInvestSuccessViewCallback(AutoInvestSuccessActivity activity){
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_auto_invest_setting_suc, null);
    }

    @Override
    public void onInit(View contentView) {
        // Both listeners receive this callback and reach the activity through its activity field.
        contentView.findViewById(R.id.btn_look_me).setOnClickListener(new LookRecordClickListener(this));
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.set_auto_invest_suc_title));
        activity.getBaseViewContainer().getLeftTextView().setOnClickListener(new FinishClickListener(this));
    }
}
