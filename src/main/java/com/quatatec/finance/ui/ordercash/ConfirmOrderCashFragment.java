/*
 * Shows the result of an order-cash request. A ConfirmOrderCashResponse is passed in through the
 * arguments; the view callback then inflates the layout, assigns the three public text view fields
 * and calls fillViews to fill them.
 */
package com.quatatec.finance.ui.ordercash;

import android.os.Bundle;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.ConfirmOrderCashResponse;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.FormatUtils;

public class ConfirmOrderCashFragment extends BaseFragment {
    private static final String DATA_KEY = "data";
    /**
     * Created in the field initialiser and returned from createBaseViewCallback, so this fragment
     * always hands out the same callback instance.
     */
    IBaseViewCallback viewCallback = new ConfirmOrderCashViewCallback(this);
    public TextView expectedTimeView;
    public TextView succNoticeView;
    public TextView amountView;

    public ConfirmOrderCashFragment() {
    }

    public static ConfirmOrderCashFragment newInstance(ConfirmOrderCashResponse response) {
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, response);
        ConfirmOrderCashFragment fragment = new ConfirmOrderCashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after the callback's onInit has assigned the views; missing arguments or a null
     * response leave them unchanged. The amount is formatted by FormatUtils.formatCurrency and
     * inserted into the amount_yuan string.
     */
    final void fillViews() {
        Bundle arg = getArguments();
        if (arg != null) {
            ConfirmOrderCashResponse response = (ConfirmOrderCashResponse) arg.getSerializable(DATA_KEY);
            if (response != null) {
                expectedTimeView.setText(response.expectedTime);
                amountView.setText(getResources().getString(R.string.amount_yuan, FormatUtils.formatCurrency(true, response.expectedCashAmount)));
                succNoticeView.setText(response.succNotice);
            }
        }
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }
}
