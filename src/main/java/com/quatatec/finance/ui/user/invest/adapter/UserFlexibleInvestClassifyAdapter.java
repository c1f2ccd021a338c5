/*
 * Shows flexible investment categories as rows built by CommonAdapter from
 * item_flexibleinvest_classify. Each row has a CountDownView carrying the icon text, the type name
 * and the collected amount.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FlexibleInvestClassifyBean;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.CountDownView;
import com.quatatec.finance.widget.ViewHolder;

public class UserFlexibleInvestClassifyAdapter extends CommonAdapter<FlexibleInvestClassifyBean.FlexibleInvestClassifyItem> {
    public UserFlexibleInvestClassifyAdapter(Context context) {
        super(context, R.layout.item_flexibleinvest_classify);
    }

    @Override
    protected void convert(ViewHolder holder, FlexibleInvestClassifyBean.FlexibleInvestClassifyItem item, int position) {
        CountDownView indexName = holder.getView(R.id.view_index_name);
        TextView name = holder.getView(R.id.tv_name);
        TextView money = holder.getView(R.id.tv_money);

        indexName.setCdText(item.iconText);
        name.setText(item.typeText);
        // StringUtils.formatDecimal formats collectAmount to two decimals, and StringLookup
        // inserts the result into the flexible_unit_desc string.
        money.setText(StringLookup.getString(R.string.flexible_unit_desc, StringUtils.formatDecimal(item.collectAmount, 2)));
    }
}
