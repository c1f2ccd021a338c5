/*
 * Binds each award detail item to the item_award row and keeps a parallel list of per-row expanded
 * flags. setDataList and addMore grow that list in step with the data, toggleExpanded flips one
 * flag and redraws, and bindItem reads the flag for its position to show or hide the breakdown of
 * financial, contacts and badge rewards. The flag list must be at least as long as the data,
 * because bindItem reads it by position and an index past its end throws
 * IndexOutOfBoundsException.
 */
package com.quatatec.finance.ui.invite;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AwardDetail;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 邀请接口listview数据adapter
 */

public class AwardAdapter extends CommonAdapter {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String SHORT_DATE_PATTERN = "M-d";
    /**
     * One flag per row, index-aligned with the adapter's data; true means the reward breakdown is
     * shown.
     */
    private List<Boolean> expandStates = new ArrayList<Boolean>();

    public AwardAdapter(Context context) {
        super(context, R.layout.item_award);

    }

    @Override
    protected void convert(ViewHolder holder, Object item, int positon) {
        // Every item is cast to AwardDetailItem, so any other item type throws ClassCastException
        // here.
        bindItem(holder, (AwardDetail.AwardDetailItem) item, positon);
    }

    public void toggleExpanded(int position) {
        // Positions past the end of the flag list are ignored; a valid position has its flag
        // inverted and all rows are redrawn, e.g. collapsed row 2 becomes expanded.
        if (expandStates != null && position < expandStates.size()) {
            expandStates.set(position, !expandStates.get(position));
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void setDataList(List list) {
        // Base data is replaced first, then the flags are rebuilt with one false per item.
        super.setDataList(list);
        // listView item 默认为收起
        if (list != null && !list.isEmpty()) {
            if (expandStates == null) {
                expandStates = new ArrayList<Boolean>();
            }
            expandStates.clear();
            for (int i = 0; i < list.size(); i++) {
                expandStates.add(false);
            }
            // Only the first row is opened by default, and only when its earningsDate does not
            // parse, that is parseDefaultDate returns null; e.g. three items whose first date does
            // not parse give flags true, false, false.
            Date date = FormatUtils.parseDefaultDate(((AwardDetail.AwardDetailItem) list.get(0)).earningsDate);
            if (date == null) {
                expandStates.set(0, true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void addMore(List datas) {
        super.addMore(datas);
        // Appended items get collapsed flags at the end, which keeps the flags index-aligned with
        // the appended data.
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                expandStates.add(false);
            }
        }
        notifyDataSetChanged();
    }

    protected void bindItem(ViewHolder holder, AwardDetail.AwardDetailItem item, int position) {
        final TextView dateView = (TextView) holder.getView(R.id.item_earnings_date);
        TextView incomeView = (TextView) holder.getView(R.id.item_award_income);
        ImageView arrowView = (ImageView) holder.getView(R.id.iv_arrow);
        View line = holder.getView(R.id.line);
        View awardLayout = holder.getView(R.id.ll_award);
        TextView earnings = (TextView) holder.getView(R.id.tv_earnings);//理财收益
        TextView contacts = (TextView) holder.getView(R.id.tv_contacts);//通讯录打赏
        TextView badge = (TextView) holder.getView(R.id.tv_badge);//有朋勋章
        LinearLayout badgeLayout = (LinearLayout) holder.getView(R.id.layout_badge);

        // A date that parses is reformatted as yyyy-MM-dd; one that does not is shown exactly as
        // received.
        Date date = FormatUtils.parseDefaultDate(item.earningsDate);
        if (date == null) {
            dateView.setText(item.earningsDate);
        } else {
            dateView.setText(FormatUtils.formatDate(date, DATE_PATTERN));
        }
        // The total and each breakdown amount go through the same currency formatting and the same
        // user_monthly_remain_amount string resource.
        incomeView.setText(mContext.getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, item.amount)));

        //理财收益为financialReward,通讯录打赏为friendsReward, 有朋勋章为badgesReward
        earnings.setText(mContext.getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, item.amountDetails.financialReward)));
        contacts.setText(mContext.getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, item.amountDetails.friendsReward)));

        // The badge row is shown only for a positive badge reward, but its text is set either way.
        if (item.amountDetails.badgesReward > 0) {
            badgeLayout.setVisibility(View.VISIBLE);
        } else {
            badgeLayout.setVisibility(View.GONE);
        }
        badge.setText(mContext.getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, item.amountDetails.badgesReward)));

        // Expanded rows show the divider and breakdown with the collapse arrow; collapsed rows
        // hide both and show the expand arrow.
        if (expandStates.get(position)) {
            line.setVisibility(View.VISIBLE);
            awardLayout.setVisibility(View.VISIBLE);
            arrowView.setImageResource(R.drawable.arrow_award_collapse);
        } else {
            line.setVisibility(View.GONE);
            awardLayout.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.arrow_award_expand);
        }
    }

}
