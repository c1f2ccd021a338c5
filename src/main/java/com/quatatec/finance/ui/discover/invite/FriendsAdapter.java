/*
 * Binds invited-friend items into rows that show a real name, a user name, an invest tag and a
 * registration date. A missing real name is replaced by the string resource for a name not yet
 * verified. Otherwise every character after the first is coloured with a span. The invest tag's
 * text comes from getInvestStatus, and the tag view is disabled when that text equals a fixed
 * literal.
 */
package com.quatatec.finance.ui.discover.invite;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.InviteFriends;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.Date;

public class FriendsAdapter extends CommonAdapter<InviteFriends.InviteFriendsItem> {
    private static final String TAG = FriendsAdapter.class.getSimpleName();
    private static final int VIEW_TYPE = 1;

    /**
     * Month and day have no zero padding, so March 5 is written as 3-5 after the year.
     */
    private static final String DATE_PATTERN ="yyyy-M-d";

    public FriendsAdapter(Context context) {
        super(context, R.layout.friends_item);
    }

    @Override
    protected void convert(ViewHolder holder, InviteFriends.InviteFriendsItem data, int position) {
        TextView realNameTextView = (TextView) holder.getView(R.id.real_name);
        TextView userNameTextView = (TextView) holder.getView(R.id.user_name);
        TextView investTextView = (TextView) holder.getView(R.id.invest_tag_text);
        TextView startDateTextView = (TextView) holder.getView(R.id.reg_date);

        // For a null item the row's views are left unchanged.
        if (data != null) {
            String realName = data.realName;
            if (TextUtils.isEmpty(realName)) {
                realNameTextView.setText(mContext.getString(R.string.info_name_noauth));
            } else {
                SpannableStringBuilder style=new SpannableStringBuilder(realName);
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.invite_friends_list_name));
                // The colour covers index 1 to the end, so the first character keeps the default
                // colour. A one-character name gets an empty span. With EXCLUSIVE_INCLUSIVE, text
                // inserted at the end would take the colour too.
                style.setSpan(whiteSpan, 1, realName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                realNameTextView.setText(style);
            }

            userNameTextView.setText(data.userName);
            investTextView.setText(getInvestStatus(data.ifInvestFlag));
            if (getInvestStatus(data.ifInvestFlag).equals("未投资")) {
                investTextView.setEnabled(false);
            } else {
                investTextView.setEnabled(true);
            }
            // When the date cannot be parsed, the date view is not updated.
            Date date = FormatUtils.parseDefaultDate(data.regDate);
            if (date != null) {
                startDateTextView.setText(mContext.getString(R.string.invite_friend_reg_date, FormatUtils.formatDate(date, DATE_PATTERN)));
            }
        }
    }

    /**
     * 投资状态
     */
    private String getInvestStatus(int status) {
        KeyConstants.FlagType financeStatus = null;
        // A flag equal to enabledFlag returns the invested string, and any other value returns the
        // not-invested string.
        if (financeStatus.enabledFlag == status ) {
            return mContext.getString(R.string.invest_already);
        } else {
            return mContext.getString(R.string.invest_without);
        }
    }

}
