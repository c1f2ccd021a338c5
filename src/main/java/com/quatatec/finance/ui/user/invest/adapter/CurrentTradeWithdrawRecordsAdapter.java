/*
 * Binds current-wallet withdrawal trade records to rows showing a date and a formatted amount.
 * convert casts each generic item and passes it to bindTradeRecord. Unlike the investment variant,
 * no click listener is set.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CurrentTradeRecordsResponse;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

// 用户零钱包提现记录
public class CurrentTradeWithdrawRecordsAdapter extends CommonAdapter {

	public CurrentTradeWithdrawRecordsAdapter(Context context) {
		super(context, R.layout.item_current_trade_withdraw_records);
	}
	
	protected void bindTradeRecord(final ViewHolder holder, final CurrentTradeRecordsResponse.TradeRecords item, int position) {
		final TextView dateView = holder.getView(R.id.item_current_trade_withdraw_records_date);
		dateView.setText(item.date);
		
		final TextView amountView = holder.getView(R.id.item_current_trade_withdraw_records_amount);
		// Formats item.amount as currency and places it in the withdrawal amount-unit string.
		amountView.setText(mContext.getString(R.string.current_trade_records_withdraw_amount_unit,
				FormatUtils.formatCurrency(true, item.amount, true)));
	}

	@Override
	protected void convert(ViewHolder holder, Object item, int position) {
		// Each item must be a TradeRecords instance, or this cast throws ClassCastException.
		bindTradeRecord(holder, (CurrentTradeRecordsResponse.TradeRecords)item, position);
	}

}
