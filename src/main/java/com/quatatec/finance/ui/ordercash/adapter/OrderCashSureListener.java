/*
 * Confirm handler for OrderCashTimePopup. When a time is chosen, it writes the new day and date
 * onto the wrap and its item, and evaluates the item's formula strings for each investment to get
 * earning and extra earning. It then recomputes the fee and cashable amount and asks the adapter
 * to redraw. item is the wrap's orderCashItem captured when the popup opened, so both names refer
 * to the same object.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import com.quatatec.finance.core.api.model.OrderCashInfo;
import com.quatatec.finance.core.api.model.OrderCashInfoItemWrap;
import com.quatatec.finance.core.api.model.OrderCashTime;
import com.quatatec.finance.ui.ordercash.OrderCashTimePopup;
import com.quatatec.finance.utils.DecimalMath;
import com.quatatec.finance.utils.ExpressionUtils;
import com.quatatec.finance.widget.ItemViewCheckPopup;

import org.wltea.expression.datameta.Variable;

import java.util.ArrayList;
import java.util.List;

class OrderCashSureListener implements ItemViewCheckPopup.OnSureClickListener {
    final OrderCashAdapter2 adapter;
    final OrderCashInfoItemWrap wrap;
    final OrderCashInfo.OrderCashItem item;
    final OrderCashTimePopup popup;

    OrderCashSureListener(final OrderCashAdapter2 adapter, OrderCashInfoItemWrap wrap,
                          OrderCashInfo.OrderCashItem item, OrderCashTimePopup popup) {
        this.adapter = adapter;
        this.wrap = wrap;
        this.item = item;
        this.popup = popup;
    }

    public void onCashTimeSelected(OrderCashTime selected) {
        wrap.currentCashTime = selected;
        item.subscribeDay = selected.day;
        wrap.cashDate = selected.date;

        // 按所选期限逐笔用公式重算收益
        item.earning = 0;
        // Each investment adds one formula result, summed with DecimalMath.add3; with no
        // investAmounts, earning stays 0.
        List<Variable> vars = new ArrayList<>();
        for(OrderCashInfo.InvestAmountObj e : wrap.orderCashItem.investAmounts) {
            vars.add(Variable.createVariable("investAmount", e.investAmount));
            vars.add(Variable.createVariable("subscribeDay", selected.day));
            vars.add(Variable.createVariable("annualRate", wrap.orderCashItem.annualRate));
            item.earning = DecimalMath.add3(item.earning, ExpressionUtils.evaluate(wrap.orderCashItem.earningFormula, vars));
        }

        vars.clear();
        item.extraEarning = 0;
        for(OrderCashInfo.InvestAmountObj e : wrap.orderCashItem.investAmounts) {
            vars.add(Variable.createVariable("investAmount", e.investAmount));
            vars.add(Variable.createVariable("extraEarningRate", wrap.orderCashItem.extraEarningRate));
            vars.add(Variable.createVariable("subscribeDay", selected.day));
            vars.add(Variable.createVariable("extraEarningSufRate", wrap.orderCashItem.extraEarningSufRate));
            item.extraEarning = DecimalMath.add3(item.extraEarning, ExpressionUtils.evaluate(wrap.orderCashItem.extraEarningFormula, vars));
        }

        item.cashedFee = 0;
        // The fee is the popup's service fee plus exit fee, floored at zero: 2.5 and -5 give -2.5,
        // which is stored as 0.
        double fee = DecimalMath.add3(popup.getServiceFee(), popup.getExitFee());
        item.cashedFee = fee < 0.0 ? 0.0 : fee;

        // The cashable amount is the wrap's investAmount plus the new earning, with fee and extra
        // earning left out: 1000 and 12.34 give 1012.34.
        item.cashableAmount = DecimalMath.add3(wrap.investAmount, item.earning);
        // Rebinds the rows so the new figures show, and notifies the adapter's change listener.
        adapter.onDataChanged();
    }

    @Override
    public void onClick(Object object) {
        // The popup passes the choice as Object; anything but an OrderCashTime throws
        // ClassCastException.
        onCashTimeSelected((OrderCashTime) object);
    }

}
