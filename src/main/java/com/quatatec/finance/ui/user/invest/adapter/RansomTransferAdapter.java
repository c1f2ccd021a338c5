/*
 * Lists ransom common and transfer holdings. bindItem writes the name, status, invested principal,
 * refunded principal, earnings, and invest and exit dates of a
 * UserRansomCommonAndTransferBean.BeanItem into its row. It also makes the whole row open the
 * item's detailUrl through RansomTransferItemClickListener.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserRansomCommonAndTransferBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class RansomTransferAdapter extends CommonAdapter {

    public RansomTransferAdapter(Context context) {
        super(context, R.layout.item_ransom_user_comm_transfer_tabinvest_receive);
    }

    protected void bindItem(ViewHolder holder, UserRansomCommonAndTransferBean.BeanItem bean, int position) {
        TextView tv_product_name = (TextView) holder.getView(R.id.tv_product_name);
        TextView tv_status_name = (TextView) holder.getView(R.id.tv_status_name);
        TextView tv_hold_orig = (TextView) holder.getView(R.id.tv_hold_orig);//持有本金
        TextView tv_repay_amount = (TextView) holder.getView(R.id.tv_repay_amount);//已返本金
        TextView tv_earn_amount = (TextView) holder.getView(R.id.tv_earn_amount);//已获收益
        TextView tv_buy_time = (TextView) holder.getView(R.id.tv_buy_time);//认购时间
        TextView tv_quit_time = (TextView) holder.getView(R.id.tv_quit_time);//退出时间

        tv_product_name.setText(bean.name);
        // Three spaces are appended after the status text, so a status "X" is shown as "X   ".
        tv_status_name.setText(String.format("%s   ",bean.statusText));
        // All three amounts go through FormatUtils.formatMoney and into the same
        // user_common_and_transfer_money resource, so they share one format.
        tv_hold_orig.setText(mContext.getString(R.string.user_common_and_transfer_money, FormatUtils.formatMoney(bean.investAmount)));
        tv_repay_amount.setText(mContext.getString(R.string.user_common_and_transfer_money, FormatUtils.formatMoney(bean.refundedPrincipal)));
        tv_earn_amount.setText(mContext.getString(R.string.user_common_and_transfer_money, FormatUtils.formatMoney(bean.earning)));
        tv_buy_time.setText(bean.investDate);
        // Dates are shown as given; a null exitDate leaves the view empty, because
        // TextView.setText(null) shows nothing.
        tv_quit_time.setText(bean.exitDate);

        // The listener is set on the holder's root view, so a tap anywhere on the row opens the
        // detail page.
        holder.getConvertView().setOnClickListener(new RansomTransferItemClickListener(this, bean));
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (UserRansomCommonAndTransferBean.BeanItem) item, position);
    }
}
