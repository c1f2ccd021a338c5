/*
 * Reacts to ticket selection in CouponActivity's list by filling the amount input and storing the
 * chosen coupon id.
 */
package com.quatatec.finance.ui.invest.coupon;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CouponUserableTicket;
import com.quatatec.finance.ui.invest.coupon.ticket.TicketSelectAdapter;

class TicketSelectListener implements TicketSelectAdapter.OnItemSelectListener {
    final CouponActivity activity;

    TicketSelectListener(CouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(int position, boolean hasSelect) {
        if (hasSelect) {
            // The position indexes activity.tickets directly, so it must match the list the ticket
            // adapter shows.
            final CouponUserableTicket.TicketInfo ticket = (CouponUserableTicket.TicketInfo) activity.tickets.get(position);
            // For example, a coupon of 500 with 300 remaining shows the too-large tip, and the
            // input gets "300.0", because a double concatenated with "" keeps its decimal.
            double amount = ticket.couponAmount;
            // 券金额超过剩余可投金额时按剩余金额填写
            if (ticket.couponAmount > activity.projectInfo.remainingAmount) {
                activity.showTip(activity.getString(R.string.invest_coupon_ticket_too_large_tip));
                amount = activity.projectInfo.remainingAmount;
            }
            activity.selectedCouponId = ticket.couponId;
            activity.amountInput.setText("" + amount);
        } else {
            // Deselecting clears both the stored id and the input text.
            activity.selectedCouponId = null;
            activity.amountInput.setText("");
        }
    }
}
