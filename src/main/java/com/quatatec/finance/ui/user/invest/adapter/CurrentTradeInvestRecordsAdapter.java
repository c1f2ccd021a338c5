/*
 * Binds current-wallet investment trade records to rows. Each row gets a formatted amount, a date
 * and a tappable agreement name. convert casts the generic item to a trade record and delegates to
 * bindTradeRecord. That method wires an AgreementClickListener to open the record's agreement
 * page.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CurrentTradeRecordsResponse;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

// 用户零钱包投资记录
public class CurrentTradeInvestRecordsAdapter extends CommonAdapter {

	public CurrentTradeInvestRecordsAdapter(Context context) {
		super(context, R.layout.item_current_trade_invest_records);
	}
	
	protected void bindTradeRecord(final ViewHolder holder, final CurrentTradeRecordsResponse.TradeRecords item, int position) {
		final TextView amountView = holder.getView(R.id.item_current_trade_invest_records_amount);
		// The currency string formatted from item.amount fills the single argument of the
		// investment amount-unit resource.
		amountView.setText(mContext.getString(R.string.current_trade_records_invest_amount_unit,
				 FormatUtils.formatCurrency(true, item.amount, true)));
		
		final TextView dateView = holder.getView(R.id.item_current_trade_invest_records_date);
		dateView.setText(item.date);
		
		final TextView agreementCheck = holder.getView(R.id.item_current_trade_invest_records_contract);
		agreementCheck.setText(item.agreementName);
		
		// Only the agreement text is clickable, not the whole row. A fresh listener per bind keeps
		// it tied to the current record.
		agreementCheck.setOnClickListener(new AgreementClickListener(this, item));
	}

	@Override
	protected void convert(ViewHolder holder, Object item, int position) {
		// Every list item must be a CurrentTradeRecordsResponse.TradeRecords, or the cast throws.
		bindTradeRecord(holder, (CurrentTradeRecordsResponse.TradeRecords)item, position);
	}

}
