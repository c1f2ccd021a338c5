/*
 * Renders the user's fund holdings: convert casts each item to MyFundBeanModel.ListBean,
 * bindFundItem attaches a MyFundClickListener and looks up the row views, and bindFundValues fills
 * in the pending-confirmation box, the fund name and three signed amounts. needCloseNormalTag
 * colors yesterday's income and the accumulated income by sign before the values are written. The
 * showYesterdayIncome flag, set through setShowYesterdayIncome, decides whether yesterday's income
 * is shown or replaced by a waiting text.
 */
package com.quatatec.finance.ui.fund.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.MyFundBeanModel;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class MyFundAdapter extends CommonAdapter {

    /**
     * Read by MyFundClickListener to start the detail activity.
     */
    Context context;

    /**
     * Defaults to false, so rows show the waiting text until setShowYesterdayIncome(true) is
     * called.
     */
    private boolean showYesterdayIncome;

    public MyFundAdapter(Context ctx) {
        super(ctx, R.layout.myfund_listviewitem);
        this.context = ctx;
    }

    private void bindFundValues(MyFundBeanModel.ListBean item, TextView itemTitleTextView, TextView itemTotalIncomeTextView,
                                TextView itemYesterdayIncomeTextView, TextView itemAccumulatedProceedsTextView,
                                TextView itemConfirmationTextView, TextView itemConfirmationTitleTextView, LinearLayout comfirming) {
        // A non-null noaffirm, even an empty string, shows the comfirming box with that text; null
        // hides the box with GONE so it takes no space.
        if (item.noaffirm != null) {
            comfirming.setVisibility(View.VISIBLE);
            itemConfirmationTitleTextView.setText(item.noaffirm);
        } else {
            comfirming.setVisibility(View.GONE);
        }
        itemTitleTextView.setText(item.fundname);

        // needCloseNormalTag always returns false, so this block always runs. It runs after the
        // coloring, which matters because the waiting branch then overrides yesterday's color with
        // fund_calc_normal.
        if (!needCloseNormalTag(item, itemYesterdayIncomeTextView, itemAccumulatedProceedsTextView)) {
            itemTotalIncomeTextView.setText(FormatUtils.formatSignedCurrency(true, item.fundmarketvalue_mode1, true, false));
            if(showYesterdayIncome){
                itemYesterdayIncomeTextView.setText(FormatUtils.formatSignedCurrency(true, item.yestincome, true, true));
            }else{
                itemYesterdayIncomeTextView.setText(context.getString(R.string.fund_deal_waiting));
                itemYesterdayIncomeTextView.setTextColor(ContextCompat.getColor(context, R.color.fund_calc_normal));
            }
            itemAccumulatedProceedsTextView.setText(FormatUtils.formatSignedCurrency(true, item.addincome, true, true));
        }
    }

    /**
     * 按正负设置昨日收益和累计收益的颜色
     * @return 始终为 false
     */
    private boolean needCloseNormalTag(MyFundBeanModel.ListBean item, TextView itemYesterdayIncomeTextView, TextView itemAccumulatedProceedsTextView) {
        // Both views get a color on every call, negative values ui_green and zero or positive
        // values ui_red, so a reused row never keeps the color of a previous fund.
        boolean needClose = false;

        if (item.yestincome < 0) {
            itemYesterdayIncomeTextView.setTextColor(ContextCompat.getColor(context, R.color.ui_green));
        } else {
            itemYesterdayIncomeTextView.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
        }

        if (item.addincome < 0) {
            itemAccumulatedProceedsTextView.setTextColor(ContextCompat.getColor(context, R.color.ui_green));
        } else {
            itemAccumulatedProceedsTextView.setTextColor(ContextCompat.getColor(context, R.color.ui_red));
        }

        return needClose;
    }

    protected void bindFundItem(ViewHolder holder, final MyFundBeanModel.ListBean item, int position) {
        holder.getConvertView().setOnClickListener(new MyFundClickListener(this, item));
        TextView itemTitleTextView = (TextView) holder.getView(R.id.myfund_item_title);//title
        TextView itemTotalIncomeTextView = (TextView) holder.getView(R.id.item_totaleraning);//总收益
        TextView itemYesterdayIncomeTextView = (TextView) holder.getView(R.id.yesterdayeranings);//昨日收益
        TextView itemAccumulatedProceedsTextView = (TextView) holder.getView(R.id.totalearnings);//累计收益
        TextView itemConfirmationTextView = (TextView) holder.getView(R.id.application_for_confirmation);//确认中
        TextView itemConfirmationTitleTextView = (TextView) holder.getView(R.id.application_for_confirmation_title);//确认中
        LinearLayout comfirming = (LinearLayout) holder.getView(R.id.comfirming);
        bindFundValues(item,
                itemTitleTextView,
                itemTotalIncomeTextView,
                itemYesterdayIncomeTextView,
                itemAccumulatedProceedsTextView,
                itemConfirmationTextView,
                itemConfirmationTitleTextView,
                comfirming);
    }

    /**
     * Only stores the flag; rows pick it up the next time they are bound.
     */
    public void setShowYesterdayIncome(boolean show){
        this.showYesterdayIncome = show;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindFundItem(holder, (MyFundBeanModel.ListBean) item, position);
    }

}
