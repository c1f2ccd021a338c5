package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserInvestment;
import com.quatatec.finance.ui.user.invest.UserInvestRecordGroupFragment;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.List;

/**
 * Rows of one investment record tab. Repaid records show the real earnings, the others the
 * expected earnings.
 */
public class UserInvestRecordAdapter extends CommonAdapter<UserInvestment.UserInvestItem> {

    /**
     * The tab this adapter serves; it decides in convert whether real or expected earnings are
     * shown.
     */
    private final int investType;

    public UserInvestRecordAdapter(Context context, int investType, List<UserInvestment.UserInvestItem> items) {
        super(context, R.layout.item_user_invest_record);
        this.investType = investType;
        // The list passed here replaces any rows; addData appends the next page.
        setDataList(items);
    }

    /**
     * Appends another page after the rows already shown.
     */
    public void addData(List<UserInvestment.UserInvestItem> items) {
        addMore(items);
    }

    /**
     * Every text is set on each call because row views are reused for other items.
     */
    @Override
    protected void convert(ViewHolder holder, UserInvestment.UserInvestItem item, int position) {
        ((TextView) holder.getView(R.id.tv_product_name)).setText(item.productName);
        ((TextView) holder.getView(R.id.tv_invest_amount)).setText(item.investedAmount);
        ((TextView) holder.getView(R.id.tv_annual_rate)).setText(item.annualRate);
        ((TextView) holder.getView(R.id.tv_terms)).setText(item.terms);
        ((TextView) holder.getView(R.id.tv_invest_time)).setText(item.investedTime);
        ((TextView) holder.getView(R.id.tv_earnings)).setText(
                investType == UserInvestRecordGroupFragment.REPAID ? item.realEarnings : item.willEarnings);
    }
}
