/*
 * Fills exchange-product rows whose captions and values depend on the list type string fixed at
 * construction. With "bidding", the status line is shown with the server text; otherwise it is
 * hidden. With "finished", the row shows earned income, repaid amount and repayment time. Any
 * other type, including "bidding", shows expected earnings, invested amount and remaining days.
 * Captions come from string resources, so each value sits beside its matching label.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MyExchangeProductList.MyExchangeProduct;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class ExchangeProductAdapter extends CommonAdapter<MyExchangeProduct> {
	/**
	 * Compared with equals, so a null or unknown type hides the status and falls into the
	 * not-finished branch.
	 */
	private String type;

	public ExchangeProductAdapter(Context context, String type) {
		super(context, R.layout.exchange_product_list_adapter);
		this.type = type;
	}

	protected void bind(ViewHolder holder, MyExchangeProduct item, int position) {
		TextView productName = holder.getView(R.id.product_name);
		TextView productStatus = holder.getView(R.id.product_status);
		TextView productEarningsAmount = holder.getView(R.id.product_earnings_amount);
		TextView productEarnings = holder.getView(R.id.product_earnings);
		TextView principalAmount = holder.getView(R.id.product_principal_amount);
		TextView principalText = holder.getView(R.id.product_principal);
		TextView productDate = holder.getView(R.id.product_date);
		TextView productDateText = holder.getView(R.id.product_date_text);

		productName.setText(item.name);
		if ("bidding".equals(type)) {
			productStatus.setVisibility(View.VISIBLE);
			productStatus.setText(item.statusText);
		} else {
			productStatus.setVisibility(View.GONE);
		}
		if ("finished".equals(type)) {
			// Values are turned into text by concatenating an empty string, with no currency or
			// decimal formatting applied.
			productEarningsAmount.setText(item.earning + "");
			productEarnings.setText(mContext.getResources().getString(R.string.exchange_obtained_earnings));
			principalAmount.setText(item.repayAmount + "");
			principalText.setText(mContext.getResources().getString(R.string.exchange_repay_amount));
			productDate.setText(item.repayTime);
			productDateText.setText(mContext.getResources().getString(R.string.exchange_repay_time));
		} else {
			productEarningsAmount.setText(item.expectedEarning + "");
			productEarnings.setText(mContext.getResources().getString(R.string.exchange_expected_earnings));
			principalAmount.setText(item.investAmount + "");
			principalText.setText(mContext.getResources().getString(R.string.exchange_invest_amount));
			// Zero or negative remaining days show the common default text instead of a number.
			if (item.remainDay > 0) {
                productDate.setText(item.remainDay + "");
            } else {
                productDate.setText(mContext.getString(R.string.common_default_text));
            }
			productDateText.setText(mContext.getResources().getString(R.string.exchange_remain_day));
		}

	}

	@Override
    protected void convert(ViewHolder holder, MyExchangeProduct item, int position) {
	    bind(holder, item, position);
    }

}
