/*
 * Fills one row of the monthly-product list from a UserMonthlyDataItem: the product name, a rate
 * line, the amount bought and the amount still to be received, plus a withdraw area chosen by
 * withDrawState. convert looks up each view through the ViewHolder and sets its text. It then
 * attaches two click listeners: one on the withdraw button carrying the item, and one on the row's
 * material_linear container carrying this adapter and the item.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserMonthlyDataInfo;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class UserMonthlyProductAdapter extends CommonAdapter<UserMonthlyDataInfo.UserMonthlyDataItem> {

    private Handler handler = new Handler();

    public UserMonthlyProductAdapter(Context context) {
        super(context, R.layout.item_flexible_invest);
    }

    @Override
    protected void convert(ViewHolder holder, final UserMonthlyDataInfo.UserMonthlyDataItem item, final int position) {
        TextView tvProductName = (TextView) holder.getView(R.id.tv_product_name);
        TextView tvWithDrawDay = (TextView) holder.getView(R.id.tv_with_draw_day);
        Button btnWithDraw = (Button) holder.getView(R.id.btn_widthdraw);
        // A new listener is made on every bind, so the button always carries this row's current
        // item rather than an item bound to these views earlier.
        btnWithDraw.setOnClickListener(new WithdrawClickListener(item));

        final TextView tvRate = (TextView) holder.getView(R.id.tv_rate);
        TextView tvBuyMoney = (TextView) holder.getView(R.id.tv_buymoney);
        TextView tvWaitReceiveMoney = (TextView) holder.getView(R.id.tv_wait_receive_money);

        tvProductName.setText(item.productName);

        // withDrawState selects what shows: 0 shows the day text with withDrawDay placed into
        // user_monthly_with_draw_day (e.g. 15 fills the slot as "15"), 1 shows only the withdraw
        // button, and 2 and 3 show the completed or expired text. Any other value matches no case,
        // so these two views keep whatever visibility and text they already had.
        switch (item.withDrawState) {
            case 0:
                tvWithDrawDay.setVisibility(View.VISIBLE);
                btnWithDraw.setVisibility(View.GONE);
                tvWithDrawDay.setText(mContext.getString(R.string.user_monthly_with_draw_day, String.valueOf(item.withDrawDay)));
                break;
            case 1:
                tvWithDrawDay.setVisibility(View.GONE);
                btnWithDraw.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvWithDrawDay.setVisibility(View.VISIBLE);
                btnWithDraw.setVisibility(View.GONE);
                tvWithDrawDay.setText(R.string.monthly_withdraw_completed);
                break;
            case 3:
                tvWithDrawDay.setVisibility(View.VISIBLE);
                btnWithDraw.setVisibility(View.GONE);
                tvWithDrawDay.setText(R.string.monthly_withdraw_expire);
                break;
        }

        // A zero bonus rate yields an empty string so the format shows the base rate alone; e.g.
        // 1.5 gives "+1.50%" with StringUtils.formatTwoDecimals.
        String addition_rate_text = item.additionalRate != 0 ? "+" + StringUtils.formatTwoDecimals(item.additionalRate) + "%" : "";
        // The base rate also gets two decimals and a percent sign, and both parts fill
        // rate_and_addtion_rate. Html.fromHtml then turns any markup in the result into styled
        // text; e.g. 6.5 with a zero bonus gives "6.50%" and an empty bonus slot.
        tvRate.setText(Html.fromHtml(mContext.getString(R.string.rate_and_addtion_rate, StringUtils.formatTwoDecimals(item.currentMonthAnnualRate) + "%", addition_rate_text)));

        tvBuyMoney.setText(StringUtils.formatTwoDecimals(item.amount));
        tvWaitReceiveMoney.setText(StringUtils.formatTwoDecimals(item.collectionTotalAmount));
        holder.getView(R.id.material_linear).setOnClickListener(new UserMonthlyDataClickListener(this, item));
    }

    @NBSInstrumented
    private class WithdrawClickListener implements View.OnClickListener {

        private UserMonthlyDataInfo.UserMonthlyDataItem item;

        public WithdrawClickListener(UserMonthlyDataInfo.UserMonthlyDataItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
