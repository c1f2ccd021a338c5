/*
 * Shows a help dialog about the cash time, with a centered message and a single i_know button (id
 * 0) that dismisses it automatically. OrderCashAdapter2 attaches it to each row's time title.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import android.view.Gravity;
import android.view.View;

import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.ordercash.ThrottledClickListener;
import com.quatatec.finance.widget.dialog.DialogHelper;

class OrderCashHelpClickListener extends ThrottledClickListener {
    final OrderCashAdapter2 adapter;

    OrderCashHelpClickListener(final OrderCashAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleClick(View view) {
        // All strings, and the context the dialog is shown in, come from the adapter's context.
        new DialogHelper.Builder()
                .setBtn1(adapter.mContext.getResources().getString(R.string.i_know)).setBtnId1(0)
                .setTitle(adapter.mContext.getResources().getString(R.string.make_cash_text_time))
                .setMsgGravity(Gravity.CENTER)
                .setMsg(adapter.mContext.getResources().getString(R.string.fixed_order_cash_pop_msg))
                .setAutoDismiss(true).show(adapter.mContext);
    }
}
