/*
 * Binds rows of cash records to one fixed list-item layout. convert casts each item to
 * CashRecordItemInfo and passes it on to convertCashRecord. That method attaches a new click
 * listener to the row and fills the time, status, amount, rate and term texts.
 */
package com.quatatec.finance.ui.ordercash.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.MakeCashRecordListDataBean.CashRecordItemInfo;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * Item 列表adapter
 */
public class CashRecordAdapter extends CommonAdapter {

    public CashRecordAdapter(Context context) {
        super(context, R.layout.fixed_make_cash_record_list_item);
    }


    /**
     * Each bind replaces the row's click listener, so a recycled row always opens the record it
     * currently shows.
     */
    protected void convertCashRecord(ViewHolder viewHolder, CashRecordItemInfo item, int position) {
        viewHolder.getConvertView().setOnClickListener(new CashRecordClickListener(this, item));
        TextView makeCashTime = viewHolder.getView(R.id.text_make_cash_item_product_time);
        TextView makeCashState = viewHolder.getView(R.id.text_make_cash_item_product_state);

        TextView loanMoney = viewHolder.getView(R.id.text_make_cash_item_product_loan_money);
        TextView loanRate = viewHolder.getView(R.id.text_make_cash_item_product_loan_rate);
        TextView loanTime = viewHolder.getView(R.id.text_make_cash_item_product_loan_time);

        // Status 2 gets the ui_I colour, and every other status, including unknown ones, gets the
        // blue foreground colour. The time colour is set on every bind whatever the status.
        if (2 == item.status) {
            makeCashState.setTextColor(ContextCompat.getColor(mContext, R.color.ui_I));
        } else {
            makeCashState.setTextColor(ContextCompat.getColor(mContext, R.color.simple_blue_foreground));
        }
        makeCashTime.setTextColor(ContextCompat.getColor(mContext, R.color.auth_pay_hint_text_color));

        makeCashTime.setText(item.cashTime);
        makeCashState.setText(item.statusText);
        // Only the amount goes through FormatUtils.formatCurrency; the rate and term strings are
        // shown exactly as received.
        loanMoney.setText(FormatUtils.formatCurrency(true, item.cashAmount));
        loanRate.setText(item.annualRate);
        loanTime.setText(item.term);
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item, int position) {
        // Items must be CashRecordItemInfo, because any other type fails this cast.
        convertCashRecord(viewHolder, (CashRecordItemInfo) item, position);
    }

}
