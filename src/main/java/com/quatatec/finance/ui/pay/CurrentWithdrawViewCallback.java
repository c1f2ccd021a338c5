/*
 * Builds the content of CurrentWithdrawActivity on top of AbstractViewCallback, overriding only
 * the pull-scroll flag, the content view and onInit. The content view is the withdraw layout with
 * a fixed title. onInit stores each view in the activity's fields, wires submit through
 * CurrentWithdrawSubmitClickListener and then shows the remaining amount. Unlike the invest and
 * project withdraw callbacks, it starts no detail load and posts no AppTip tag.
 */
package com.quatatec.finance.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class CurrentWithdrawViewCallback extends AbstractViewCallback {

    final CurrentWithdrawActivity activity;

    CurrentWithdrawViewCallback(CurrentWithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true, asking for a pull-scroll parent, while the invest and project withdraw
     * callbacks return false.
     */
    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_current_withdraw, null);
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.current_withdraw));
        return contentView;
    }

    @Override
    public void onInit(View contentView) {
        activity.totalAmountView =
                (TextView) contentView.findViewById(R.id.tv_total_amount);
        activity.tipExplainView = (TextView) contentView.findViewById(R.id.tv_tip_explain);
        activity.tipTitleView = (TextView) contentView.findViewById(R.id.tv_tip_title);
        activity.amountInput =
                (XNInputRelativeLayout) contentView.findViewById(R.id.edit_input_amount);
        activity.tranPwdInput =
                (XNInputRelativeLayout) contentView.findViewById(R.id.edit_input_tran_pwd);
        activity.tipDateView = (TextView) contentView.findViewById(R.id.tv_tip_date);
        activity.remainAmountView =
                (TextView) contentView.findViewById(R.id.tv_remain_amount);
        activity.submitButton = (Button) contentView.findViewById(R.id.btn_submit);
        activity.submitButton.setOnClickListener(new CurrentWithdrawSubmitClickListener(this));
        activity.pageHelper = new LoadingHelper();
        // Runs last, after every view field on the activity has been assigned.
        activity.showRemainAmount();
    }

}
