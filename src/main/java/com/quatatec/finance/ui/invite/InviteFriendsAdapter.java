/*
 * Binds invited-friend records to friends_item rows: a colour-spanned real name, the user name, an
 * invest-status label and the registration date. CommonAdapter passes each item as a plain Object,
 * and convert casts it.
 */
package com.quatatec.finance.ui.invite;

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

public class InviteFriendsAdapter extends CommonAdapter {
    private static final String TAG = InviteFriendsAdapter.class.getSimpleName();

    private static final int DEFAULT_FLAG = 1;

    /**
     * Month and day are not zero-padded, so month 3 and day 5 print as "3-5", not "03-05".
     */
    private static final String DATE_PATTERN = "yyyy-M-d";

    public InviteFriendsAdapter(Context context) {
        super(context, R.layout.friends_item);
    }

    /**
     * Any flag other than KeyConstants.FlagType.enabledFlag, including unknown values, shows the "not
     * invested" text.
     */
    private String getInvestStatusText(int ifInvestFlag) {
        if (KeyConstants.FlagType.enabledFlag == ifInvestFlag) {
            return mContext.getString(R.string.invest_already);
        }
        return mContext.getString(R.string.invest_without);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (InviteFriends.InviteFriendsItem) item, position);
    }

    protected void bindItem(ViewHolder holder, InviteFriends.InviteFriendsItem item, int position) {
        TextView realName = (TextView) holder.getView(R.id.real_name);
        TextView userName = (TextView) holder.getView(R.id.user_name);
        TextView investText = (TextView) holder.getView(R.id.invest_tag_text);
        TextView regDate = (TextView) holder.getView(R.id.reg_date);
        // The views are looked up before this check, and a null item returns early, so a recycled
        // row keeps its previous contents.
        if (null == item) {
            return;
        }
        String realNameText = item.realName;
        if (TextUtils.isEmpty(realNameText)) {
            realName.setText(mContext.getString(R.string.info_name_noauth));
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(realNameText);
            // The colour runs from index 1 to the end and leaves the first character in the
            // default colour. For a three-character name, indices 1 and 2 are coloured; a
            // one-character name gives an empty span.
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.invite_friends_list_name)),
                    1, realNameText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            realName.setText(builder);
        }
        userName.setText(item.userName);
        investText.setText(getInvestStatusText(item.ifInvestFlag));
        // The label is disabled only when its resolved text equals the literal "未投标/出借"; any other
        // text leaves it enabled.
        if (getInvestStatusText(item.ifInvestFlag).equals("未投标/出借")) {
            investText.setEnabled(false);
        } else {
            investText.setEnabled(true);
        }
        // If the date does not parse, the field is left unset, so a recycled row keeps its old
        // date text.
        Date regDateValue = FormatUtils.parseDefaultDate(item.regDate);
        if (null != regDateValue) {
            regDate.setText(mContext.getString(R.string.invite_friend_reg_date, FormatUtils.formatDate(regDateValue, DATE_PATTERN)));
        }

    }
}
