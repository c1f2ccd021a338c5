/*
 * Shows fund earning entries in a list: CommonAdapter inflates fund_earning_details_item for each
 * row and calls convert, which casts the item to FundEarningDetailModel.ListBean and hands it to
 * bindEarningItem to fill in the date and the signed amount.
 */
package com.quatatec.finance.ui.fund.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.FundEarningDetailModel;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class EarningDetailAdapter extends CommonAdapter {

    public EarningDetailAdapter(Context ctx) {
        super(ctx, R.layout.fund_earning_details_item);
    }

    protected void bindEarningItem(ViewHolder holder, final FundEarningDetailModel.ListBean bean, int position) {
        TextView earningsTimeTv = (TextView) holder.getView(R.id.earningdetailtime);
        TextView earningsMoneyTv = (TextView) holder.getView(R.id.earningdetailmoney);
        // Rows without an incomedate are skipped entirely: neither view is written, so both keep
        // their current text and color.
        if (bean.incomedate != null){
            // Negative income gets ui_green; zero and positive income get ui_total, so 0.0 counts
            // as non-negative.
            if (bean.income < 0){
                earningsMoneyTv.setTextColor(ContextCompat.getColor(mContext, R.color.ui_green));
            }else {
                earningsMoneyTv.setTextColor(ContextCompat.getColor(mContext, R.color.ui_total));
            }
            earningsTimeTv.setText(bean.incomedate);
            earningsMoneyTv.setText(FormatUtils.formatSignedCurrency(true, bean.income, true, true));
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindEarningItem(holder, ((FundEarningDetailModel.ListBean) item), position);
    }

}
