/*
 * Backs a ListView of red packets with the same row layout used for rate coupons. The amount goes
 * into the rate-value view, followed by a currency unit, with the type name hidden. A row is
 * coloured as available when the packet is usable and its bonusState equals either of two return
 * codes. Rows are recycled through a holder kept in the view tag, and each bind resets every view
 * it touches. A tip with a dash line appears only for packets flagged ifRejectInterest, and
 * isEnabled blocks taps on packets that are not usable.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RedPacketListBean.RedPacketItem;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;

import java.util.ArrayList;

public class RedPacketAdapter extends BaseAdapter {
    /**
     * Null until setRedPackets runs; addRedPackets appends to it, so setRedPackets must be called
     * first.
     */
    private ArrayList<RedPacketItem> redPackets;
    private Context context;

    static class RedPacketViewHolder {
        ImageView checkIcon;// 红包展示前面的选中按钮
        TextView amountView;// 金额
        TextView typeNameView;// 类型名称
        TextView unitView;// 金额单位
        TextView effectDateView;// 有效期
        TextView conditionView;// 使用条件
        View dashLineView;// 虚线
        TextView injectTipView;// 文案提示语

        public RedPacketViewHolder(View view) {
            checkIcon = (ImageView) view.findViewById(R.id.iv_checkstate);
            // The amount shares the layout's rate-value view, which is why its id reads as a rate.
            amountView = (TextView) view.findViewById(R.id.tv_rate_value);
            typeNameView = (TextView) view.findViewById(R.id.tv_type_name);
            unitView = (TextView) view.findViewById(R.id.tv_unit);
            effectDateView = (TextView) view.findViewById(R.id.tv_effectDate);
            conditionView = (TextView) view.findViewById(R.id.tv_condition);
            dashLineView = view.findViewById(R.id.v_dash_line);
            injectTipView = (TextView) view.findViewById(R.id.tv_inject_tip);
        }
    }

    public RedPacketAdapter(Context context) {
        this.context = context;
    }

    /**
     * Trims a zero fraction: "100.00" shows as "100" and "100.50" stays as it is.
     */
    private void setAmountText(TextView textView, String amount) {
        String[] parts = amount.split("\\.");
        if (parts.length > 1) {
            int fraction = NumberParser.parseInt(parts[1]);
            if (fraction == 0) {
                amount = parts[0];
            }
        }

        textView.setText(amount);
    }

    /**
     * Hiding with INVISIBLE keeps each row's layout width the same whether or not the packet can
     * be picked.
     */
    private void bindCouponState(RedPacketViewHolder holder, boolean ifAvailableStatus) {
        if (ifAvailableStatus) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.typeNameView.setTextColor(context.getResources().getColor(R.color.my_coupon_orange));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.my_coupon_orange));
            holder.unitView.setTextColor(context.getResources().getColor(R.color.my_coupon_orange));
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.typeNameView.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.unitView.setTextColor(context.getResources().getColor(R.color.disable_color));
        }
    }

    /**
     * Public typed accessor that getItem and isEnabled both go through; it returns null when no
     * list is set.
     */
    public RedPacketItem getRedPacket(int position) {
        return redPackets == null ? null : redPackets.get(position);
    }

    public void addRedPackets(ArrayList<RedPacketItem> redPackets) {
        this.redPackets.addAll(redPackets);
    }

    /**
     * Stores the caller's list itself, so later edits to it show after notifyDataSetChanged.
     */
    public void setRedPackets(ArrayList<RedPacketItem> redPackets) {
        this.redPackets = redPackets;
    }

    @Override
    public int getCount() {
        return redPackets == null ? 0 : redPackets.size();
    }

    @Override
    public Object getItem(int position) {
        return getRedPacket(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_slct_redpacket_listview_new, null);
            holder = new RedPacketViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) convertView.getTag();
        }
        RedPacketItem redPacket = redPackets.get(position);
        if (redPacket.selected) {
            holder.checkIcon.setImageResource(R.drawable.icon_redpacket_checked);
        } else {
            holder.checkIcon.setImageResource(R.drawable.icon_redpacket_uncheck);
        }
        String bonusState = redPacket.bonusState;
        // Availability needs both the usable flag and a bonusState equal to codeSuccess or
        // codeTwo; the equals calls sit on the constants, so a null bonusState simply counts as
        // unavailable.
        boolean isAvailabeStatus = redPacket.ifUsable
                && (KeyConstants.ReturnCode.codeSuccess.equals(bonusState) || KeyConstants.ReturnCode.codeTwo.equals(bonusState));
        bindCouponState(holder, isAvailabeStatus);
        holder.unitView.setText(context.getResources().getString(R.string.yuan));
        String formatCurrency = FormatUtils.formatCurrency(true, redPacket.bonusAmount);
        setAmountText(holder.amountView, formatCurrency);
        // The type name is still written but the view is hidden, because the shared layout is also
        // used by the rate-coupon rows, which show it.
        holder.typeNameView.setText(redPacket.bonusTypeName);
        holder.typeNameView.setVisibility(View.GONE);
        holder.effectDateView.setText(redPacket.expiredDaysText);
        holder.conditionView.setText(redPacket.minInvestAmountText);
        // Reset before the check, because a recycled row would otherwise keep a tip shown for an
        // earlier packet.
        holder.dashLineView.setVisibility(View.GONE);
        holder.injectTipView.setVisibility(View.GONE);
        if (redPacket.ifRejectInterest) {
            holder.injectTipView.setText(redPacket.rejectInterestText);
            holder.dashLineView.setVisibility(View.VISIBLE);
            holder.injectTipView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only ifUsable is checked here, so a usable packet in another bonusState draws greyed yet
        // still takes taps.
        return getRedPacket(position).ifUsable;
    }
}
