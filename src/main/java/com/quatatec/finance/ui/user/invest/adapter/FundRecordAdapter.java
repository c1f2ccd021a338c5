/*
 * Fills monthly-product money records; the record type given at construction picks the amount
 * colour, the sign and the date layout. "earnings" rows show the earning date as the main line,
 * the product name as a prefix tip, and the buy date beneath. All other types show the product
 * name with a single date below. getDateText decides which item field supplies that date.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FundRecordBean.FundRecordItem;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class FundRecordAdapter extends CommonAdapter<FundRecordItem> {

	private String type;

	public FundRecordAdapter(Context context,String type) {
		super(context, R.layout.item_monthly_money_record);
		this.type = type;
	}

	protected void bind(ViewHolder holder, FundRecordItem item, int position) {
		TextView productName = holder.getView(R.id.product_name);
		TextView buyDate = holder.getView(R.id.buy_date);
		TextView amount = holder.getView(R.id.amount);
		TextView productNameTip = holder.getView(R.id.product_name_tip);
		String text = "+";
		
		// Only "withdraw" gets a minus sign. Earnings and every other type are prefixed with plus,
		// each type with its own colour resource.
		if ("earnings".equals(type)) {
			amount.setTextColor(mContext.getResources().getColor(R.color.user_monthly_record_earnings));
			text = "+";
		} else if("withdraw".equals(type)){
			amount.setTextColor(mContext.getResources().getColor(R.color.tip_success));
			text = "-";
		}else {
			amount.setTextColor(mContext.getResources().getColor(R.color.ui_E));
			text = "+";
		}
		amount.setText(text + FormatUtils.formatCurrency(true, item.amount));
		
		
		String date = getDateText(type,item);
		if("earnings".equals(type)){
			productNameTip.setVisibility(View.VISIBLE);
			productName.setText(date);
			productNameTip.setText(item.name + " - ");
			buyDate.setText(mContext.getString(R.string.user_monthly_buy_time,item.date));
		}else{
			productNameTip.setVisibility(View.GONE);
			productName.setText(item.name);
			buyDate.setText(date);
		}
		
	}

	private String getDateText(String type,FundRecordItem item){
		String date = "";
		// An unknown or null type returns an empty string, leaving that date line blank.
		if ("earnings".equals(type)) {
			date = item.earningDate;
		} else if("withdraw".equals(type)){
			date = item.date;
		}else if("invest".equals(type)){
			date = item.date;
		}else if("repeat".equals(type)){
			date = item.date;
		}
		return date;
	}
	
	@Override
	protected void convert(ViewHolder holder, FundRecordItem item, int position) {
		bind(holder, item, position);

	}

}
