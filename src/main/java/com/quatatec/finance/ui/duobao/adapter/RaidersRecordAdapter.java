/*
 * Binds participation records into rows showing the user name, an HTML-formatted join count and
 * the join date, plus a link that opens the user's numbers. The last row gets a bottom margin
 * whose pixel size is computed in setTermsAndAwardName; until that runs, the margin is 0. The
 * terms and award name stored there are read by RaidersRecordClickListener when a link is tapped.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RaidersRecord;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class RaidersRecordAdapter extends CommonAdapter<RaidersRecord> {

    private static final int BOTTOM_MARGIN_DP = 12;
    String terms;
    String awardName;
    private int bottomMarginPx;

    public RaidersRecordAdapter(Context context) {
        super(context, R.layout.item_raiders_record);
    }

    protected void bindItem(ViewHolder holder, RaidersRecord item, int position) {
        TextView tv_username = (TextView) holder.getView(R.id.tv_username);
        tv_username.setText(item.userName);
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);
        tv_num.setText(Html.fromHtml(String.format(mContext.getString(R.string.raiders_part_number2), item.joinTimes)));
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        tv_date.setText(item.joinDate);

        TextView tv_look_code = (TextView) holder.getView(R.id.tv_look_code);
        RelativeLayout rl_content = (RelativeLayout) holder.getView(R.id.rl_content);
        // The margin is set on every bind, not just the last row, because a recycled view may
        // still carry the last row's margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        if (position == getCount() - 1) {
            layoutParams.bottomMargin = bottomMarginPx;
        } else {
            layoutParams.bottomMargin = 0;
        }
        // A new listener per bind ties the tap to this row's record.
        tv_look_code.setOnClickListener(new RaidersRecordClickListener(this, item));
    }

    public void setTermsAndAwardName(String terms, String awardName) {
        this.terms = terms;
        this.awardName = awardName;
        bottomMarginPx = DisplayUtils.dp2px(BOTTOM_MARGIN_DP);
    }

    @Override
    protected void convert(ViewHolder holder, RaidersRecord raidersRecord, int position) {
        bindItem(holder, raidersRecord, position);
    }
}
