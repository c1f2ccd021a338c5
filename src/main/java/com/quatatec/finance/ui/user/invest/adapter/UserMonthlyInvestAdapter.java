/*
 * Lists a user's monthly investment items through CommonAdapter with the
 * item_monthly_invest_project layout. Each row shows the product name and its state text as given,
 * without formatting.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserMonthlyInvestmentInfo;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class UserMonthlyInvestAdapter extends CommonAdapter<UserMonthlyInvestmentInfo.UserMonthlyInvestmentItem> {
    public UserMonthlyInvestAdapter(Context context) {
        super(context, R.layout.item_monthly_invest_project);
    }

    @Override
    protected void convert(ViewHolder holder, UserMonthlyInvestmentInfo.UserMonthlyInvestmentItem item, int position) {
        TextView productName = holder.getView(R.id.product_name);
        TextView state = holder.getView(R.id.state);

        productName.setText(item.productName);
        state.setText(item.stateText);
    }
}
