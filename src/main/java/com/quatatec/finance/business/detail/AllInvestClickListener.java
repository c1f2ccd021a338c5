/*
 * Fills the amount field with the largest amount the user can invest when the all-invest button is
 * tapped, then tells the controller's OnAllInvestListener. It reads investInfo, balance, maxAmount
 * and editText straight from AmountInputController's package-private fields, so setInvestInfo and
 * inflateInto must already have run. Every return path closes the click trace opened at entry.
 */
package com.quatatec.finance.business.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.utils.FormatUtils;

@NBSInstrumented
class AllInvestClickListener implements View.OnClickListener {
    final AmountInputController controller;

    AllInvestClickListener(AmountInputController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (controller.investInfo == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (controller.balance > 0) {
            String all;
            // Takes the smaller of balance and maxAmount: with balance 500 and max 1000 the field
            // shows formatAmount(500); with balance 2000 it shows the max.
            if (controller.balance < controller.maxAmount) {
                all = controller.formatAmount(controller.balance);
            } else {
                // At or above the max, isIgnoreBack forces the money format instead of
                // formatAmount's possible whole-number form.
                if (controller.investInfo.isIgnoreBack()) {
                    all = FormatUtils.formatMoney(controller.maxAmount);
                } else {
                    all = controller.formatAmount(controller.maxAmount);
                }
            }
            controller.editText.setText(all);
            controller.editText.setSelection(all.length());
        }
        // Runs even when balance is not positive and the field was left unchanged.
        if (controller.allInvestListener != null) {
            controller.allInvestListener.onAllInvest();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
