/*
 * Binds fund ranking rows: name, code, a NAV-or-growth column, a period column and a star rating.
 * showGrowth is fixed at construction and switches the whole list between two layouts. rankType,
 * "0" to "3", picks which period field fills the period column and can be changed later through
 * setRankType. Row taps go to FundRankClickListener, which opens the fund by code.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.api.model.FundRankTypeItemBeanModel;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.RatingBar;
import com.quatatec.finance.widget.ViewHolder;

public class FundRankAdapter extends CommonAdapter<FundRankTypeItemBeanModel.list> {
    /**
     * Expected to be one of "0", "1", "2", "3"; any other value leaves the period column unbound.
     */
    private String rankType;
    private Boolean showGrowth;

    public FundRankAdapter(Context context, String fundRankType, boolean showGrowth) {
        super(context, R.layout.fund_rank_info_item);
        this.mContext = context;
        this.rankType = fundRankType;
        this.showGrowth = showGrowth;
    }

    /**
     * With showGrowth, the value gets four decimals and a non-negative result is wrapped in the
     * increce string. Otherwise it gets two fixed decimals plus the single_percent suffix. Zero
     * counts as non-negative, so 0 takes the fund_groth colour, while -1.5 takes ui_green in both
     * modes.
     */
    private void bindGrowth(double growth, TextView view) {
        String growthResult = showGrowth ? FormatUtils.formatFourDecimals(growth) : FormatUtils.formatTwoDecimalsFixed(growth);
        if (showGrowth) {
            if (growth >= 0) {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.fund_groth));
                view.setText(mContext.getString(R.string.increce, growthResult));
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.ui_green));
                view.setText(growthResult);
            }
        } else {
            if (growth >= 0) {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.fund_groth));
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.ui_green));
            }
            view.setText(growthResult + mContext.getString(R.string.single_percent));
        }
    }

    protected void bindHolder(ViewHolder viewHolder, FundRankTypeItemBeanModel.list list, int position) {
        viewHolder.getConvertView().setOnClickListener(new FundRankClickListener(this, list));
        TextView fundNameText = viewHolder.getView(R.id.rank_fund_name);
        TextView fundNAVText = viewHolder.getView(R.id.rank_fund_nav);
        TextView fundYearText = viewHolder.getView(R.id.rank_fund_yeargrowth);
        TextView fundCodeText = viewHolder.getView(R.id.rank_fund_num);
        RatingBar starBar = viewHolder.getView(R.id.fund_rank_star);
        TextView starText = viewHolder.getView(R.id.fund_rank_star_null);
        View empty = viewHolder.getView(R.id.empty_view);

        // In growth mode, the second column shows growthrate with its sign and a percent character
        // instead of NAV, and the empty spacer is shown.
        if (showGrowth) {
            if (list.growthrate < 0) {
                fundNAVText.setTextColor(ContextCompat.getColor(mContext, R.color.ui_green));
            } else {
                fundNAVText.setTextColor(ContextCompat.getColor(mContext, R.color.fund_groth));
            }
            fundNAVText.setText(mContext.getString(R.string.growth_text,
                    FormatUtils.formatSigned(list.growthrate, false),
                    mContext.getString(R.string.pecenter_character)));
            empty.setVisibility(View.VISIBLE);
        } else {
            fundNAVText.setText(FormatUtils.formatFourDecimals(list.nav));
        }
        fundNameText.setText(list.fundname);

        // "0" maps to the week, "1" to one month, "2" to six months and "3" to the year. The
        // exception is growth mode, which shows fundincomeunit at four decimals for "3", without
        // colouring.
        if ("0".equals(rankType)) {
            bindGrowth(list.growth_week, fundYearText);
        } else if ("1".equals(rankType)) {
            bindGrowth(list.growth_onemonth, fundYearText);
        } else if ("2".equals(rankType)) {
            bindGrowth(list.growth_sixmonth, fundYearText);
        } else if ("3".equals(rankType)) {
            if (showGrowth) {
                fundYearText.setText(FormatUtils.formatFourDecimals(list.fundincomeunit));
            } else {
                bindGrowth(list.growth_year, fundYearText);
            }
        }
        fundCodeText.setText(list.fundcode);

        // Only ratings in (0, 6] draw stars; null, zero, negative or larger values show the
        // placeholder text. A rating of 3 shows the bar set to 3, while a rating of 0 shows the
        // text.
        if (list.star == null) {
            starText.setVisibility(View.VISIBLE);
            starBar.setVisibility(View.GONE);
        } else {
            Float star = Float.valueOf(list.star);
            if (star > 0 && star <= 6) {
                // starBar is made visible again here, so a row recycled from a hidden bar
                // shows it.
                starBar.setVisibility(View.VISIBLE);
                starBar.setStar(Float.valueOf(list.star));
                starText.setVisibility(View.GONE);
            } else {
                starText.setVisibility(View.VISIBLE);
                starBar.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Affects rows bound after the change; rows already drawn keep the old column until they are
     * bound again.
     */
    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @Override
    protected void convert(ViewHolder viewHolder, FundRankTypeItemBeanModel.list list, int i) {
        bindHolder(viewHolder, list, i);
    }
}
