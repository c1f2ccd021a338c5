/*
 * Turns award detail items into rows that can expand. Each row shows the earnings date and the
 * total amount, and its expanded part shows the financial, friends and badge rewards. A parallel
 * list of booleans holds the expanded state for each position. setDataList resets that list to one
 * false per item, addMore appends one false per new item, and toggleItem flips a single entry.
 * convert reads the state to show or hide the detail part and to pick the arrow image.
 */
package com.quatatec.finance.ui.discover.invite;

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

public class AwardAdapter extends CommonAdapter<AwardDetail.AwardDetailItem> {

    private static final String SHORT_DATE_PATTERN = "M-d";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Index i holds whether row i is expanded, so its size has to follow the adapter's data. The
     * list is created on the first non-empty setDataList.
     */
    private List<Boolean> checkedStates;

    public AwardAdapter(Context context) {
        super(context, R.layout.item_award);
    }

    @Override
    public void setDataList(List<AwardDetail.AwardDetailItem> data) {
        super.setDataList(data);

        if (data != null && !data.isEmpty()) {
            if (checkedStates == null) {
                checkedStates = new ArrayList<>();
            }
            // Cleared so that states from the previous list do not carry over to new rows at the
            // same positions.
            checkedStates.clear();
            for (int i = 0; i < data.size(); i++) {
                checkedStates.add(false);
            }

            // Only the first item's date is checked here.
            Date date = FormatUtils.parseDefaultDate(data.get(0).earningsDate);
            if (date == null) {
                // 日期解析失败时默认展开第一项
                checkedStates.set(0, true);
            }
        }
        // Runs even for null or empty data, so the list redraws after a clear.
        notifyDataSetChanged();
    }

    @Override
    public void addMore(List<AwardDetail.AwardDetailItem> data) {
        super.addMore(data);

        // Appends one collapsed state per new item, so positions stay aligned with the combined
        // data.
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                checkedStates.add(false);
            }
        }
        notifyDataSetChanged();
    }

    public void toggleItem(int position) {
        // A call made before any data was set, or for a position at or past the end of the state
        // list, is ignored.
        if (checkedStates == null || position >= checkedStates.size()) {
            return;
        }
        boolean checked = checkedStates.get(position);
        checkedStates.set(position, !checked);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, AwardDetail.AwardDetailItem item, int position) {
        TextView date = (TextView) holder.getView(R.id.item_earnings_date);
        TextView income = (TextView) holder.getView(R.id.item_award_income);
        ImageView arrow = (ImageView) holder.getView(R.id.iv_arrow);
        View line = holder.getView(R.id.line);
        View awardView = holder.getView(R.id.ll_award);
        TextView earningsTv = (TextView) holder.getView(R.id.tv_earnings);
        TextView contactsTv = (TextView) holder.getView(R.id.tv_contacts);
        TextView badgeTv = (TextView) holder.getView(R.id.tv_badge);
        LinearLayout badgeLL = (LinearLayout) holder.getView(R.id.layout_badge);

        // Dates that parse are shown in yyyy-MM-dd form.
        Date earningsDate = FormatUtils.parseDefaultDate(item.earningsDate);
        if (earningsDate == null) {
            // 解析日期失败，直接显示原始日期信息
            date.setText(item.earningsDate);
        } else {
            date.setText(FormatUtils.formatDate(earningsDate, DATE_PATTERN));
        }

        // Every amount goes through formatCurrency(true, ...) and is placed in the same string
        // resource, so the total and all detail lines share one format.
        income.setText(mContext.getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, item.amount)));
        earningsTv.setText(mContext.getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, item.amountDetails.financialReward)));
        contactsTv.setText(mContext.getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, item.amountDetails.friendsReward)));

        // The badge line is hidden when the badge reward is zero or negative, but its text is
        // still set below.
        if (item.amountDetails.badgesReward > 0) {
            badgeLL.setVisibility(View.VISIBLE);
        } else {
            badgeLL.setVisibility(View.GONE);
        }

        badgeTv.setText(mContext.getString(R.string.user_monthly_remain_amount, FormatUtils.formatCurrency(true, item.amountDetails.badgesReward)));

        // An expanded row shows the separator and the detail block with the collapse arrow. For
        // example, one toggleItem on a collapsed row sets its state to true, and after the refresh
        // its details appear.
        if (checkedStates.get(position)) {
            line.setVisibility(View.VISIBLE);
            awardView.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.drawable.arrow_award_collapse);
        } else {
            line.setVisibility(View.GONE);
            awardView.setVisibility(View.GONE);
            arrow.setImageResource(R.drawable.arrow_award_expand);
        }
    }
}
