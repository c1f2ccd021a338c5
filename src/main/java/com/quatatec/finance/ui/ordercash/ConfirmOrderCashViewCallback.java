/*
 * Supplies the content for ConfirmOrderCashFragment: it inflates the success-result layout and
 * asks to be placed inside the parent's pull scroll view. In onInit it wires the record link and
 * the title bar's left text to their listeners and binds the fragment's views.
 */
package com.quatatec.finance.ui.ordercash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class ConfirmOrderCashViewCallback extends AbstractViewCallback {
    final ConfirmOrderCashFragment fragment;

    ConfirmOrderCashViewCallback(ConfirmOrderCashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fixed_fragment_order_cash_success_result, null);
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public void onInit(View contentView) {
        // The view fields are assigned before fillViews runs at the end, because fillViews writes
        // into them; the listeners keep this callback so they can reach the fragment's activity
        // later.
        contentView.findViewById(R.id.ll_check_cash_record).setOnClickListener(new CheckCashRecordClickListener(this));
        fragment.expectedTimeView = (TextView) contentView.findViewById(R.id.tv_expected_time);
        fragment.succNoticeView = (TextView) contentView.findViewById(R.id.tv_succ_notice);
        fragment.amountView = (TextView) contentView.findViewById(R.id.tv_result_amount);
        fragment.getBaseViewContainer().getTitleBar().setTitle(fragment.getString(R.string.order_cash_result_title));
        fragment.getBaseViewContainer().getLeftTextView().setOnClickListener(new ResultCloseClickListener(this));
        fragment.fillViews();
    }
}
