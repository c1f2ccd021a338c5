/*
 * Handles taps on the all-invest button. It records a click statistic chosen by the parent view's
 * tag, fills the owner's amount field with investAmount capped at limit, and then notifies the
 * owner's allInvestListener. It reads and writes InvestAmountInput's package-private fields
 * directly, so the owner's views must already be inflated.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.FormatUtils;

@NBSInstrumented
class AllInvestClickListener implements View.OnClickListener {

    final ViewGroup group;
    final InvestAmountInput owner;

    AllInvestClickListener(InvestAmountInput inputInvestAmount, ViewGroup parent) {
        this.owner = inputInvestAmount;
        this.group = parent;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // The tag is cast to String, so the parent must carry a String tag or none; a null tag
        // takes the else branch.
        String tag = (String) group.getTag();
        if ("DURATION".equals(tag)) {
            ClickStatistics.recordClick("90019");
        } else {
            ClickStatistics.recordClick("90004");
        }
        if (owner.investAmount > 0) {
            String value;
            // An amount below the limit is shown truncated to whole units: 1234.56 with limit 5000
            // gives "1234". Otherwise the limit is shown, money-formatted only for the DURATION
            // and MRN tags.
            if (owner.investAmount < owner.limit) {
                value = String.valueOf((long) owner.investAmount);
            } else {

                if ("DURATION".equals(tag) || "MRN".equals(tag)) {
                    value = FormatUtils.formatMoney(owner.limit);
                } else {
                    value = String.valueOf((long) owner.limit);
                }
            }
            // The cursor is moved after the new text so that further typing appends to it.
            owner.inputView.setText(value);
            // 设置选中位置
            owner.inputView.setSelection(value.length());
        }
        // The listener runs on every tap, even when investAmount is 0 and the field was left
        // untouched.
        if (owner.allInvestListener != null) {
            owner.allInvestListener.onAllInvest();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
