/*
 * Adapts a list of red packet items to list rows. getView recycles row views through a ViewHolder
 * kept in the view tag. It colours each row and picks its stamp from the item's bonusState,
 * formats the amount, and fills the date, deadline and explanation texts. The fragment installs
 * data with setBonuses and extends it with addBonuses, then calls notifyDataSetChanged itself,
 * since neither method does.
 */
package com.quatatec.finance.ui.user.redpacket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.BonusDetail;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;

import java.util.ArrayList;

public class UserRedPacketAdapter extends BaseAdapter {
    private static final String logTag = UserRedPacketAdapter.class.getSimpleName();
    /**
     * Null until setBonuses is called, and getCount and getItem treat null as an empty list. The
     * list is held by reference rather than copied, so addBonuses grows the very list that was
     * passed in.
     */
    private ArrayList<BonusDetail.BonusDetailItem> bonusList;
    private Context context;

    public UserRedPacketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return bonusList == null ? 0 : bonusList.size();
    }

    @Override
    public Object getItem(int i) {
        return bonusList == null ? null : bonusList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and bound only once; recycled rows reuse the holder stored in
        // their tag. Because of this, every branch below sets each background, visibility and
        // text, or a reused row would keep the previous item's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_red_packet_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // ListView calls getView only for positions below getCount, so bonusList is non-null here.
        final BonusDetail.BonusDetailItem bonus = bonusList.get(i);
        String bonusState = bonus.bonusState;
        // Background: the codeSuccess state gets white and orange, codeTwo gets white and light
        // orange, and any other state, null included, gets gray, since equals on a constant with a
        // null argument is false.
        if (KeyConstants.ReturnCode.codeSuccess.equals(bonusState)) {
            holder.linearBg.setBackgroundResource(R.drawable.user_red_packet_item_white);
            holder.relativeBg.setBackgroundResource(R.drawable.user_red_packet_item_orange);
        } else if (KeyConstants.ReturnCode.codeTwo.equals(bonusState)) {
            holder.linearBg.setBackgroundResource(R.drawable.user_red_packet_item_white);
            holder.relativeBg.setBackgroundResource(R.drawable.user_red_packet_item_light_orange);
        } else {
            holder.linearBg.setBackgroundResource(R.drawable.user_red_packet_light_gray);
            holder.relativeBg.setBackgroundResource(R.drawable.user_red_packet_item_gray);
        }
        // The stamp is chosen apart from the background. codeTwo matches both chains and gets the
        // not-dealt stamp on its light orange row, while codeOne and codeNineHundred show their
        // stamps on whatever background the first chain picked.
        if (KeyConstants.ReturnCode.codeOne.equals(bonusState)) {
            holder.stamp.setVisibility(View.VISIBLE);
            holder.stamp.setBackgroundResource(R.drawable.red_packet_already_cash);
        } else if (KeyConstants.ReturnCode.codeNineHundred.equals(bonusState)) {
            holder.stamp.setVisibility(View.VISIBLE);
            holder.stamp.setBackgroundResource(R.drawable.red_packet_out_date);
        } else if (KeyConstants.ReturnCode.codeTwo.equals(bonusState)) {
            holder.stamp.setVisibility(View.VISIBLE);
            holder.stamp.setBackgroundResource(R.drawable.red_packet_not_deal);
        } else {
            holder.stamp.setVisibility(View.GONE);
        }
        // setAmountText trims the formatted currency string before it is shown.
        setAmountText(holder.redPacketAmount, FormatUtils.formatCurrency(true, bonus.bonusAmount));
        holder.bonusTypeName.setText(bonus.bonusTypeName);
        holder.effectDate.setText(context.getString(R.string.red_packet_effect_date, bonus.effectEndDate));
        // Invest bonuses show the deadline and the minimum investment text. Other bonuses hide the
        // deadline and show the cash explanation only when it is non-empty, using GONE so the row
        // closes up.
        if (bonus.ifInvestBonus) {
            holder.deadLine.setVisibility(View.VISIBLE);
            holder.deadLine.setText(context.getString(R.string.red_packet_dead_line, bonus.deadLineText));
            holder.cashExplain.setVisibility(View.VISIBLE);
            holder.cashExplain.setText(context.getString(R.string.red_packet_amount_explain, bonus.minInvestAmountText));
        } else {
            holder.deadLine.setVisibility(View.GONE);
            holder.cashExplain.setText(context.getString(R.string.red_packet_cash_explain, bonus.cashExplain));
            holder.cashExplain.setVisibility(TextUtils.isEmpty(bonus.cashExplain) ? View.GONE : View.VISIBLE);
        }
        holder.comefrom.setText(context.getString(R.string.red_packet_come_from, bonus.comefrom));
        return convertView;
    }

    /**
     * Drops a fraction made only of zeros. For an amount such as 1,000.00, split gives 1,000 and
     * 00, parseInt gives 0, and 1,000 is shown. 12.50 keeps its fraction because 50 is not 0, and
     * a string with no dot is shown as it is.
     */
    private void setAmountText(TextView tv, String amount) {
        String text = amount;
        //小数点后若全是零
        String[] split = amount.split("\\.");
        if (split.length > 1) {
            if (Integer.parseInt(split[1]) == 0) {
                text = split[0];
            }
        }
        tv.setText(text);
    }

    /**
     * Needs an earlier setBonuses call, since it adds to the list installed there.
     */
    public void addBonuses(ArrayList<BonusDetail.BonusDetailItem> bonuses) {
        bonusList.addAll(bonuses);
    }

    /**
     * Replaces the whole list with the given reference; calling notifyDataSetChanged is left to
     * the caller.
     */
    public void setBonuses(ArrayList<BonusDetail.BonusDetailItem> bonuses) {
        bonusList = bonuses;
    }

    /**
     * Holds the nine row views, filled from the row view by ButterKnife.bind using the ids in the
     * BindView annotations.
     */
    static class ViewHolder {
        @BindView(R.id.red_packet_amount)
        TextView redPacketAmount;
        @BindView(R.id.bonusTypeName)
        TextView bonusTypeName;
        @BindView(R.id.effectDate)
        TextView effectDate;
        @BindView(R.id.cashExplain)
        TextView cashExplain;
        @BindView(R.id.comefrom)
        TextView comefrom;
        @BindView(R.id.red_packet_stamp)
        ImageView stamp;
        @BindView(R.id.deadLine)
        TextView deadLine;
        @BindView(R.id.linear_bg)
        LinearLayout linearBg;
        @BindView(R.id.relative_bg)
        RelativeLayout relativeBg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
