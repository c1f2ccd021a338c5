/*
 * Fills each item_projectinvest_list row from a ProjectInvestListBean.Item, writing the name,
 * term, rate and amount straight into text views.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ProjectInvestListBean;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

/**
 * 功能描述：列表内容绑定
 */
public class ProjectInvestListAdapter extends CommonAdapter<ProjectInvestListBean.Item> {

    @SuppressWarnings("ConstantConditions")
    public ProjectInvestListAdapter(Context context) {
        super(context, R.layout.item_projectinvest_list);
    }

    @Override
    protected void convert(ViewHolder holder, ProjectInvestListBean.Item item, int position) {
        TextView nameTV = (TextView) holder.getView(R.id.txt_project_invest_name);
        TextView deadlineTV = (TextView) holder.getView(R.id.txt_project_invest_term);
        TextView yieldTV = (TextView) holder.getView(R.id.txt_project_invest_rate);
        TextView amountTV = (TextView) holder.getView(R.id.txt_project_invest_amount);
        nameTV.setText(item.name);
        deadlineTV.setText(item.term);
        // The percent sign is added here, so the rate is expected without one; a null rate turns
        // into "null%" through string concatenation.
        yieldTV.setText(item.rate + "%");
        amountTV.setText(item.amount);
    }
}
