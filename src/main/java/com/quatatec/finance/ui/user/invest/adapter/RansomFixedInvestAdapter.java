/*
 * Lists fixed-term investments in the item_axn_invest layout and reshapes that layout on each row.
 * bindItem hides the divider, the more-info block and the invest-info block, shows the exit-time
 * block, and relabels the period views as buy time, actual earnings and exit time. The buy-info
 * area and the status area each get a listener, and both listeners open the same item.detailUrl in
 * WebActivity.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class RansomFixedInvestAdapter extends CommonAdapter {

    public RansomFixedInvestAdapter(Context context) {
        super(context, R.layout.item_axn_invest);
    }

    protected void bindItem(ViewHolder holder, RansomFixedInvestBean.RansomFixedInvestItem item, int position) {
        TextView tv_product_name = (TextView) holder.getView(R.id.tv_product_name);
        LinearLayout iuserTvStatusBg = (LinearLayout) holder.getView(R.id.product_status_layout);
        TextView tv_hold_orig = (TextView) holder.getView(R.id.tv_hold_orig);
        TextView tv_expect_earn = (TextView) holder.getView(R.id.tv_expect_earn);
        TextView tvOpenPeriodName = (TextView) holder.getView(R.id.close_period_name);
        TextView tvClosePeriodName = (TextView) holder.getView(R.id.over_time_period_name);//退出日
        TextView tvOpenPeriodTime = (TextView) holder.getView(R.id.close_period_time);
        TextView tv_actual_earn = (TextView) holder.getView(R.id.textView5);//已实现收益
        View gapDivider = holder.getView(R.id.view_gap_divider);
        // Visibility is set on every bind, so a new holder and a reused one end up looking the
        // same.
        gapDivider.setVisibility(View.GONE);//分割线
        View moreLayout = holder.getView(R.id.ll_more);
        moreLayout.setVisibility(View.GONE);//更多信息
        LinearLayout tvClosePeriodLayout = (LinearLayout)holder.getView(R.id.over_time_period_layout);
        tvClosePeriodLayout.setVisibility(View.VISIBLE);
        TextView tvClosePeriodTime = (TextView) holder.getView(R.id.over_time_period_time);

        tv_product_name.setText(item.name);

        tv_hold_orig.setText(mContext.getString(R.string.text_util_buy_money, FormatUtils.formatCurrency(true, item.investAmount)));
        // The earning is turned into text by concatenating it with "" before
        // FormatUtils.formatNumberString, while the principal goes through formatCurrency.
        tv_expect_earn.setText(mContext.getString(R.string.text_util_buy_money, FormatUtils.formatNumberString("" + item.earning)));

        // These labels are literal Chinese strings that replace the layout's text on each bind.
        tvOpenPeriodName.setText("购买时间");
        tv_actual_earn.setText("实际收益");//实现收益
        tvClosePeriodName.setText("退出时间");//退出时间
        // A null exitDate shows "- -"; an empty string is shown as it is.
        tvClosePeriodTime.setText( item.exitDate == null ? "- -" : item.exitDate);//退出时间

        tvOpenPeriodTime.setText(item.investDate);

        // The buy-info and status listeners differ only in class; both open the item's detailUrl.
        holder.getView(R.id.product_buy_info_layout).setOnClickListener(new RansomFixedBuyInfoClickListener(this, item));
        iuserTvStatusBg.setOnClickListener(new RansomFixedInvestInfoClickListener(this, item));
        // Hidden on every bind, which leaves the buy-info and status areas as the clickable parts
        // of the row.
        holder.getView(R.id.product_invest_info_layout).setVisibility(View.GONE);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (RansomFixedInvestBean.RansomFixedInvestItem) item, position);
    }
}
