/*
 * Applies a usage chosen in the loan-purpose popup to the item held by a FeeDescClickListener.
 * Every usage that compareTo reports equal to the chosen one is marked selected, and all others
 * are cleared; picking B from A, B, C leaves only B selected. The listener's adapter is then told
 * to redraw, which refreshes the row's usage text.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import com.quatatec.finance.core.api.model.ConfirmOrderCashPageBean.OrderCashItem.Usage;
import com.quatatec.finance.widget.ItemViewCheckPopup;

class UsageSureListener implements ItemViewCheckPopup.OnSureClickListener {

    final OrderCashAdapter.FeeDescClickListener feeListener;

    UsageSureListener(OrderCashAdapter.FeeDescClickListener adapter) {
        this.feeListener = adapter;
    }

    @Override
    public void onClick(Object object) {
        // The popup hands back an Object, which must be a Usage for this cast to succeed.
        Usage selectedUsage = (Usage) object;
        for (int i = 0; feeListener.wrapBean.orderCashItem.usage != null
                && i < feeListener.wrapBean.orderCashItem.usage
                .size(); i++) {
            Usage usage = feeListener.wrapBean.orderCashItem.usage
                    .get(i);
            if (usage.compareTo(selectedUsage) == 0) {
                usage.selected = true;
            } else {
                usage.selected = false;
            }
        }
        // The adapter is set only on the usage-row listener in OrderCashAdapter, the one listener
        // that opens this popup.
        feeListener.adapter.notifyDataSetChanged();
    }
}
