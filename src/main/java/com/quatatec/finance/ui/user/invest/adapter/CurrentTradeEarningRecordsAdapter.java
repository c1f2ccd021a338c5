/*
 * Shows one daily earnings record per list row. convert casts each row object to
 * CurrentTradeRecordsResponse.TradeRecords and passes it to bindItem, which writes the record's
 * date as given and puts its amount, formatted by FormatUtils.formatCurrency, into a string
 * resource.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CurrentTradeRecordsResponse;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * Des 交易记录：每日收益记录
 */

public class CurrentTradeEarningRecordsAdapter extends CommonAdapter{

    public CurrentTradeEarningRecordsAdapter(Context context) {
        super(context, R.layout.item_current_trade_earning_records);
    }

    /**
     * Both views are looked up by ids from item_current_trade_earning_records, the layout passed
     * to the base constructor.
     */
    protected void bindItem(ViewHolder holder, CurrentTradeRecordsResponse.TradeRecords item, int position) {
        TextView date = (TextView) holder.getView(R.id.item_current_trade_earning_records_date);
        date.setText(item.date);
        TextView amount = (TextView) holder.getView(R.id.item_current_trade_earning_records_amount);
        // The formatted amount fills the placeholder of current_trade_records_invest_amount_unit,
        // so any unit text comes from that resource and not from code.
        amount.setText(mContext.getString(R.string.current_trade_records_invest_amount_unit,
                FormatUtils.formatCurrency(true, item.amount, true)));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // A row object of any other type throws ClassCastException here.
        bindItem(holder, (CurrentTradeRecordsResponse.TradeRecords)item, position);
    }
}
