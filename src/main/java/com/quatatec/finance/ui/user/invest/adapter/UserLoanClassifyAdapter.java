/*
 * Fills loan-investment category rows. The icon text goes into a CountDownView through setCdText
 * and the category name into tv_name. The pending collect amount is formatted by
 * FormatUtils.formatMoney and inserted into the flexible_unit_desc template. convert only forwards
 * to bind, so each row's structure comes entirely from item_userloan_classify.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserLoanInvestClassifyBean.UserLoanInvestClassifyItem;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.CountDownView;
import com.quatatec.finance.widget.ViewHolder;

public class UserLoanClassifyAdapter extends CommonAdapter<UserLoanInvestClassifyItem> {

	public UserLoanClassifyAdapter(Context context) {
		super(context, R.layout.item_userloan_classify);
	}

	protected void bind(ViewHolder holder, UserLoanInvestClassifyItem item, int position) {

		CountDownView nameTv = holder.getView(R.id.view_index_name);
		TextView productTitle = holder.getView(R.id.tv_name);
		TextView investTv = holder.getView(R.id.tv_money);
		nameTv.setCdText(item.iconText);
		productTitle.setText(item.typeText);
		// The amount is formatted before insertion, so any unit text around it comes from the
		// string resource.
		investTv.setText(mContext.getString(R.string.flexible_unit_desc, FormatUtils.formatMoney(item.collectAmount)));

	}

	@Override
	protected void convert(ViewHolder holder, UserLoanInvestClassifyItem item, int position) {
		bind(holder, item, position);
	}


}
