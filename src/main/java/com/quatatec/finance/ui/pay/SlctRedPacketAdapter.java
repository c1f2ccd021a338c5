/*
 * Shows a list of selectable red packets. Items arrive through setItems or appendItems, and
 * getView inflates or reuses a row whose child views a ViewHolder caches. Each row gets a checked
 * or unchecked icon and an orange or gray style depending on whether the packet counts as usable.
 * isEnabled looks only at ifUsable, while the row style also checks bonusState. Amounts are
 * formatted by FormatUtils and then lose an all-zero fraction before display.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;

import java.util.ArrayList;

public class SlctRedPacketAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setItems is called; in that state getCount reports 0 and getRedPacketItem returns
     * null.
     */
    private ArrayList<RedPacketListBean.RedPacketItem> items;

    /**
     * Holds the row's child views, bound once by Butter Knife from the row's root view, so a
     * recycled row needs no new lookups.
     */
    static class ViewHolder {
        @BindView(R.id.iv_checkstate)
        ImageView ivCheckState;
        @BindView(R.id.iv_coupon_watermark)
        ImageView ivWatermark;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.iv_left_trimming)
        ImageView ivLeftTrimming;
        @BindView(R.id.iv_right_trimming)
        ImageView ivRightTrimming;
        @BindView(R.id.v_trimming)
        View vTrimming;
        @BindView(R.id.tv_rate_value)
        TextView tvRedPacketAmount;
        @BindView(R.id.tv_name)
        TextView tvBonusTypeName;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_effectDate)
        TextView tvEffectDate;
        @BindView(R.id.tv_condition)
        TextView tvCondition;
        @BindView(R.id.tv_comefrom)
        TextView tvComefrom;
        @BindView(R.id.tv_proper_item)
        TextView tvProperItem;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    public SlctRedPacketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public RedPacketListBean.RedPacketItem getRedPacketItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getRedPacketItem(position);
    }

    @Override
    public boolean isEnabled(int position) {
        RedPacketListBean.RedPacketItem item = getRedPacketItem(position);
        // Only ifUsable decides this, so a row can be enabled yet drawn gray when its bonusState
        // is not one of the two accepted states.
        return item.ifUsable;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered
        // or items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        // A null view means ListView has no row to recycle, so one is inflated and its holder is
        // stored as the tag; otherwise the holder stored on the recycled row is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_slct_redpacket_listview, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RedPacketListBean.RedPacketItem item = items.get(position);

        //========================== 选中状态 =========================
        if (item.selected) {
            holder.ivCheckState.setImageResource(R.drawable.icon_checked);
        } else {
            holder.ivCheckState.setImageResource(R.drawable.icon_uncheck);
        }

        //========================== 背景样式 =========================
        boolean ifEnable = false;

        String bonusState = item.bonusState;

        // usable only when ifUsable is set and the bonus state is one of the two accepted states
        if (item.ifUsable) {
            if (KeyConstants.ReturnCode.codeSuccess.equals(bonusState) || KeyConstants.ReturnCode.codeTwo.equals(bonusState))
                ifEnable = true;
            else
                ifEnable = false;
        } else {
            ifEnable = false;
        }

        // applyBonusStyle sets every property it touches in both branches, so a recycled row never
        // keeps the previous item's colors or drawables.
        applyBonusStyle(holder, ifEnable);

        holder.tvUnit.setText(context.getResources().getString(R.string.yuan));
        // For example, a formatted "100.00" is shown as "100", while "100.50" is shown unchanged.
        setAmountText(holder.tvRedPacketAmount, FormatUtils.formatCurrency(true, item.bonusAmount));

        holder.tvBonusTypeName.setText(item.bonusTypeName);
        holder.tvBonusTypeName.setVisibility(View.GONE);
        holder.tvEffectDate.setText(context.getString(R.string.red_packet_effect_time, item.effectEndDate));

        // Investment packets show the deadline and the minimum investment text; other packets show
        // the cash explanation instead.
        if (item.ifInvestBonus) {
            holder.tvProperItem.setVisibility(View.VISIBLE);
            holder.tvProperItem.setText(context.getString(R.string.red_packet_dead_line, item.deadLineText));
            holder.tvCondition.setText(context.getString(R.string.red_packet_amount_explain, item.minInvestAmountText));
            holder.tvCondition.setVisibility(View.VISIBLE);
        } else {
            holder.tvProperItem.setVisibility(View.GONE);
            holder.tvCondition.setText(context.getString(R.string.red_packet_cash_explain, item.cashExplain));
            // Cash packets hide the condition line when cashExplain is empty. Investment packets
            // always show it.
            holder.tvCondition.setVisibility(TextUtils.isEmpty(item.cashExplain) ? View.GONE : View.VISIBLE);
        }
        holder.tvComefrom.setText(context.getString(R.string.red_packet_come_from, item.comefrom));

        holder.tvProperItem.setVisibility(View.GONE);
        holder.tvComefrom.setVisibility(View.GONE);
        return view;
    }

    /**
     * ifEnable also controls the check icon; INVISIBLE, unlike GONE, keeps its space, so the row
     * layout does not shift between the two styles.
     */
    private void applyBonusStyle(ViewHolder holder, boolean ifEnable) {
        if (ifEnable) {
            holder.ivCheckState.setVisibility(View.VISIBLE);

            holder.ll_item.setBackgroundResource(R.drawable.shape_round_orange);
            holder.ivWatermark.setImageResource(R.drawable.coupon_orange_icon);
            holder.ivLeftTrimming.setImageResource(R.drawable.triming_lefttop_orange_icon);
            holder.ivRightTrimming.setImageResource(R.drawable.triming_righttop_orange_icon);
            holder.vTrimming.setBackgroundResource(R.drawable.trimming_orange_bm);

            holder.tvBonusTypeName.setTextColor(context.getResources().getColor(R.color.my_coupon_orange));
            holder.tvRedPacketAmount.setTextColor(context.getResources().getColor(R.color.my_coupon_orange));
            holder.tvUnit.setTextColor(context.getResources().getColor(R.color.my_coupon_orange));
        } else {
            holder.ivCheckState.setVisibility(View.INVISIBLE);

            holder.ll_item.setBackgroundResource(R.drawable.shape_round_disable_gray);
            holder.ivWatermark.setImageResource(R.drawable.coupon_gray_watermark_icon);
            holder.ivLeftTrimming.setImageResource(R.drawable.triming_lefttop_gray_icon);
            holder.ivRightTrimming.setImageResource(R.drawable.triming_righttop_gray_icon);
            holder.vTrimming.setBackgroundResource(R.drawable.trimming_gray_bm);

            holder.tvBonusTypeName.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.tvRedPacketAmount.setTextColor(context.getResources().getColor(R.color.disable_color));
            holder.tvUnit.setTextColor(context.getResources().getColor(R.color.disable_color));
        }
    }

    private void setAmountText(TextView textView, String text) {
        // The regex escapes the dot because split takes a pattern; text without a dot yields a
        // single element and is shown as is.
        final String[] split = text.split("\\.");
        if (split.length > 1) {
            // Only the part after the first dot is checked: "12.5" parses to 5 and is kept, "12.0"
            // parses to 0 and becomes "12".
            final int lastFrac = Integer.parseInt(split[1]);
            if (lastFrac == 0) {
                text = split[0];
            }
        }
        textView.setText(text);
    }

    /**
     * Adds to the current list in place, which setItems must have supplied first; neither this
     * method nor setItems calls notifyDataSetChanged.
     */
    public void appendItems(ArrayList<RedPacketListBean.RedPacketItem> items) {
        this.items.addAll(items);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through this adapter.
     */
    public void setItems(ArrayList<RedPacketListBean.RedPacketItem> items) {
        this.items = items;
    }
}
