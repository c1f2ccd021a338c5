/*
 * Lists coupon investments. convert casts each row object to
 * UserRansomCouponBean.UserRansomCouponInvestItem. bindItem sets two fixed column titles, then
 * writes the item's name, status, invested amount, earning, bearing day, term and expiry date into
 * the row. A tap anywhere on the row opens the item's detailUrl through CouponItemClickListener.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserRansomCouponBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class UserCouponInvestAdapter extends CommonAdapter {

    public UserCouponInvestAdapter(Context context) {
        super(context, R.layout.item_user_coupon_tabinvest);
        // mContext is assigned here as well as passed to super; both bindItem and
        // CouponItemClickListener read it.
        mContext = context;
    }

    protected void bindItem(ViewHolder holder, UserRansomCouponBean.UserRansomCouponInvestItem item, int position) {
        // A null holder or item leaves the row as it was last bound.
        if (holder != null && item != null) {
            TextView tv_title_1st = (TextView) holder.getView(R.id.tv_title_1st);//已返本金
            TextView tv_title_2st = (TextView) holder.getView(R.id.tv_title_2st);//已获收益
            // Both titles come from string resources and replace the layout's text on each bind.
            tv_title_1st.setText(mContext.getString(R.string.received_coupon_principal));
            tv_title_2st.setText(mContext.getString(R.string.income_earned));

            TextView tv_product_name = (TextView) holder.getView(R.id.tv_product_name);
            TextView tv_status_name = (TextView) holder.getView(R.id.tv_status_name);
            TextView tv_expect_earn = (TextView) holder.getView(R.id.tv_expect_earn);
            TextView tv_rate_reward = (TextView) holder.getView(R.id.tv_rate_reward);
            TextView tv_value_date = (TextView) holder.getView(R.id.tv_value_date);//起息日
            TextView tv_project_term = (TextView) holder.getView(R.id.tv_project_term);//项目期限
            TextView tv_expire_date = (TextView) holder.getView(R.id.tv_expire_date);//到期日期

            tv_product_name.setText(item.name);
            tv_status_name.setText(item.statusText);
            // investAmount and earning are each concatenated with "", passed to
            // formatNumberString, and then placed into text_util_buy_money.
            tv_expect_earn.setText(mContext.getString(R.string.text_util_buy_money, FormatUtils.formatNumberString("" + item.investAmount)));
            tv_rate_reward.setText(mContext.getString(R.string.text_util_buy_money, FormatUtils.formatNumberString("" + item.earning)));
            tv_value_date.setText(item.bearingDay);
            tv_project_term.setText(item.term);
            tv_expire_date.setText(item.expiredDate);

            // The listener is set on the root view, so a tap anywhere on the row opens the detail
            // page.
            holder.getConvertView().setOnClickListener(new CouponItemClickListener(this, item));
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (UserRansomCouponBean.UserRansomCouponInvestItem) item, position);
    }
}
