/*
 * Popup for choosing when an order-cash takes effect, listing the OrderCashTime options from an
 * OrderCashInfoItemWrap. Whenever the popup is shown or an item is selected, the checked time's
 * day picks a matching row from the service-fee and exit-fee tables. Each invested amount is then
 * run through the item's formula with that row's rate, and the summed results are kept in fields
 * that callers read through getServiceFee and getExitFee. Finally the header's date and fee hint
 * are refreshed from the checked item.
 */
package com.quatatec.finance.ui.ordercash;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.OrderCashInfo;
import com.quatatec.finance.core.api.model.OrderCashInfoItemWrap;
import com.quatatec.finance.core.api.model.OrderCashTime;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.utils.DecimalMath;
import com.quatatec.finance.utils.ExpressionUtils;
import com.quatatec.finance.widget.ItemViewCheckPopup;

import org.wltea.expression.datameta.Variable;

import java.util.ArrayList;
import java.util.List;

public class OrderCashTimePopup extends ItemViewCheckPopup {
    private TextView dateView;
    private TextView feeView;
    private OrderCashInfoItemWrap itemWrap;
    /**
     * Both fees start at zero and are reset on each calculateFees call, so they describe only the
     * most recently checked time.
     */
    private double serviceFee = 0;
    private double exitFee = 0;

    public OrderCashTimePopup(final Activity activity, final OrderCashInfoItemWrap itemWrap) {
        super(activity, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final TextView textView = (TextView) mContentView.findViewById(R.id.tv_select_name);
        dateView = (TextView)mContentView.findViewById(R.id.tv_date);
        feeView = (TextView)mContentView.findViewById(R.id.tv_select_fee);
        textView.setText(activity.getString(R.string.order_cash_time_title));
        this.itemWrap = itemWrap;
        bindData(this.itemWrap.orderCashTimes, this.itemWrap.currentCashTime);
    }

    /**
     * Returns the first row whose inclusive day range contains day, or null when none matches;
     * with ranges 1–7 and 8–30, day 7 picks the first row and day 8 the second.
     */
    @Nullable
    private OrderCashInfo.FeeTable findFeeTable(ArrayList<OrderCashInfo.FeeTable> table,
                                                int day){
        for (OrderCashInfo.FeeTable feeTable : table){
            if (day >= feeTable.startDayOrdinal &&
                    day <= feeTable.endDayOrdinal){
                return feeTable;
            }
        }
        return null;
    }

    /**
     * Each fee is the sum, added with DecimalMath.add3, of the formula evaluated for each invested
     * amount with investAmount, subscribeDay and the rate; when no table row covers the day, that
     * fee stays 0. The service formula gets a variable named feeRate and the exit formula one
     * named exitFeeRate, so the formulas must use those names.
     */
    private void calculateFees(final OrderCashTime cashTime){
        final OrderCashInfo.OrderCashItem orderCashItem = itemWrap.orderCashItem;
        List<Variable> variables = new ArrayList<>();
        OrderCashInfo.FeeTable serviceFeeTable = findFeeTable(orderCashItem.serviceFeeTable, cashTime.day);
        serviceFee = 0;
        OrderCashInfo.FeeTable exitFeeTable = findFeeTable(orderCashItem.exitFeeTable, cashTime.day);
        exitFee = 0;
        if (serviceFeeTable != null){
            variables.clear();
            for (OrderCashInfo.InvestAmountObj investAmount : itemWrap.orderCashItem.investAmounts){
                variables.add(Variable.createVariable("investAmount", investAmount.investAmount));
                variables.add(Variable.createVariable("subscribeDay", cashTime.day));
                variables.add(Variable.createVariable("feeRate", serviceFeeTable.feeRate));
                serviceFee = DecimalMath.add3(serviceFee,
                        ExpressionUtils.evaluate(itemWrap.orderCashItem.serviceFeeFormula, variables));
            }
        }
        if (exitFeeTable != null){
            variables.clear();
            for (OrderCashInfo.InvestAmountObj investAmount : itemWrap.orderCashItem.investAmounts){
                variables.add(Variable.createVariable("investAmount", investAmount.investAmount));
                variables.add(Variable.createVariable("subscribeDay", cashTime.day));
                variables.add(Variable.createVariable("exitFeeRate", exitFeeTable.exitFeeRate));
                exitFee = DecimalMath.add3(exitFee,
                        ExpressionUtils.evaluate(itemWrap.orderCashItem.exitFeeFormula, variables));
            }
        }
    }

    private void updateViews(){
        // A null or empty date is shown as an empty string.
        dateView.setText(TextUtils.isEmpty(((OrderCashTime)mCheckedItem).date) ? "" :
                ((OrderCashTime)mCheckedItem).date);
        // the fee hint is hidden as soon as any fee applies
        boolean hasFee = serviceFee + exitFee > 0;
        feeView.setVisibility(hasFee ? View.INVISIBLE : View.VISIBLE);
    }

    public double getServiceFee() {
        return serviceFee;
    }

    /**
     * List labels come from OrderCashTime.toString, through getItemDesc.
     */
    public String formatTime(OrderCashTime orderCashTime){
        return orderCashTime.toString();
    }

    public double getExitFee() {
        return exitFee;
    }

    @Override
    public String getItemDesc(Comparable item) {
        return formatTime((OrderCashTime)item);
    }

    @Override
    public int getLayout() {
        return R.layout.fixed_item_order_cash_select_popup;
    }

    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);
        // Fees are recomputed only when an item is checked; with nothing checked, the previous fee
        // values and header views stay as they were.
        if (mCheckedItem != null){
            calculateFees((OrderCashTime)mCheckedItem);
            updateViews();
        }
    }

    @Override
    public void show(View parent) {
        // Recomputed on every show, so the header matches the checked time even if nothing was
        // selected since the popup was built.
        super.show(parent);
        if (mCheckedItem != null){
            calculateFees((OrderCashTime)mCheckedItem);
            updateViews();
        }
    }
}
