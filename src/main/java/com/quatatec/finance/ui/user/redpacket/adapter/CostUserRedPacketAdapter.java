/*
 * Backs a list of spendable red packets that allows a single selection. getView inflates or reuses
 * a row, applies any pending selection given from outside once a row with its redBagId is drawn,
 * and wires a tap on the row to toggleSelection. Selection is held both in each item's isSelected
 * flag and in selectedItem. Every change is reported through the OnItemSelectedListener and
 * followed by a redraw. Rows are supplied by setItems, which replaces the list, and by addItems,
 * which appends to it.
 */
package com.quatatec.finance.ui.user.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CostBonusList;
import com.quatatec.finance.utils.FormatUtils;

import java.util.ArrayList;

public class CostUserRedPacketAdapter extends BaseAdapter {
    private static final String TAG = CostUserRedPacketAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<CostBonusList.CostBonusListItem> items;
    /**
     * The one selected item, or null; kept in step with the isSelected flags.
     */
    private CostBonusList.CostBonusListItem selectedItem;

    /**
     * An item chosen before the data arrived. getView matches it by redBagId and clears it after
     * the first match, so it is applied at most once.
     */
    private CostBonusList.CostBonusListItem pendingSelection;

    public CostUserRedPacketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero until setItems has supplied a list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no view to reuse, and its ViewHolder is stored as
        // the tag so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cost_user_red_packet_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CostBonusList.CostBonusListItem item = items.get(position);
        // Matching compares redBagId, so a pending item that is a different object with the same
        // id still matches; the listener is notified from inside getView here.
        if (pendingSelection != null && pendingSelection.redBagId.equals(item.redBagId)) {
            item.isSelected = true;
            selectedItem = item;
            notifySelected(selectedItem);
            pendingSelection = null;
        }

        // Both branches set the background explicitly because a recycled row may carry the other
        // state.
        if (item.isSelected) {
            viewHolder.selectImg.setBackgroundResource(R.drawable.cost_user_packet_selected);
        } else {
            viewHolder.selectImg.setBackgroundResource(R.drawable.cost_user_packet_normal);
        }

        // A fresh listener on each bind captures this row's item, so a recycled row never toggles
        // its previous item.
        viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(item);
            }
        });

        viewHolder.linearBg.setBackgroundResource(R.drawable.user_red_packet_item_white);
        viewHolder.relativeBg.setBackgroundResource(R.drawable.user_red_packet_item_orange);
        //标签
        viewHolder.stamp.setVisibility(View.GONE);
        setAmountText(viewHolder.redPacketAmount, FormatUtils.formatCurrency(true, item.bonusAmount));
        viewHolder.bonusTypeName.setText(item.bonusTypeName);
        //有效期
        viewHolder.effectDate.setText(context.getString(R.string.red_packet_effect_date, item.effectBeginDate + "~" + item.effectEndDate));
        viewHolder.deadLine.setVisibility(View.VISIBLE);
        //有效期
        viewHolder.deadLine.setText(context.getString(R.string.red_packet_dead_line, item.deadLineText));
        viewHolder.cashExplain.setVisibility(View.VISIBLE);
        viewHolder.cashExplain.setText(context.getString(R.string.red_packet_amount_explain, item.minInvestAmountText));
        //来源
        viewHolder.comefrom.setText(context.getString(R.string.red_packet_come_from, item.comefrom));
        return convertView;
    }

    /**
     * Handles three cases. With nothing selected, the tapped item is selected. Tapping the
     * selected item (same redBagId) clears it and reports null. Tapping another item moves the
     * selection. Example: A is selected and B is tapped, so A.isSelected becomes false,
     * B.isSelected becomes true, selectedItem becomes B and the listener receives B. Each case
     * redraws.
     */
    private void toggleSelection(CostBonusList.CostBonusListItem item) {
        if (items != null) {
            if (getSelectedItem() == null) {
                item.isSelected = true;
                selectedItem = item;
                notifySelected(selectedItem);
                notifyDataSetChanged();
            } else if (getSelectedItem().redBagId.equals(item.redBagId)) {
                item.isSelected = false;
                selectedItem = null;
                notifySelected(selectedItem);
                notifyDataSetChanged();
            } else {
                getSelectedItem().isSelected = false;
                item.isSelected = true;
                selectedItem = item;
                notifySelected(selectedItem);
                notifyDataSetChanged();
            }
        }
    }

    public CostBonusList.CostBonusListItem getSelectedItem() {
        return selectedItem;
    }

    private void notifySelected(CostBonusList.CostBonusListItem selectedItem) {
        if (listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    static class ViewHolder {
        @BindView(R.id.root_view)
        LinearLayout mRootView;
        @BindView(R.id.select_img)
        ImageView selectImg;

        @BindView(R.id.linear_bg)
        LinearLayout linearBg;
        @BindView(R.id.relative_bg)
        RelativeLayout relativeBg;
        @BindView(R.id.red_packet_stamp)
        ImageView stamp;
        @BindView(R.id.red_packet_amount)
        TextView redPacketAmount;
        @BindView(R.id.bonusTypeName)
        TextView bonusTypeName;
        @BindView(R.id.effectDate)
        TextView effectDate;
        @BindView(R.id.deadLine)
        TextView deadLine;
        @BindView(R.id.cashExplain)
        TextView cashExplain;
        @BindView(R.id.comefrom)
        TextView comefrom;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Drops the fraction when it is all zeros: "100.00" splits into "100" and "00", parseInt gives
     * 0, so "100" is shown; "100.50" and any string without a dot are shown unchanged.
     */
    private void setAmountText(TextView textView, String amount) {
        if (amount.split("\\.").length > 1) {
            int xs_count = Integer.parseInt(amount.split("\\.")[1]);
            if (xs_count == 0)
                textView.setText(amount.split("\\.")[0]);
            else
                textView.setText(amount);
        } else {
            textView.setText(amount);
        }
    }

    public void setPendingSelection(CostBonusList.CostBonusListItem item) {
        pendingSelection = item;
    }

    /**
     * Appends to the current list, so setItems must have supplied one first.
     */
    public void addItems(ArrayList<CostBonusList.CostBonusListItem> beans) {
        this.items.addAll(beans);
    }

    /**
     * Keeps the given list object itself, so later addItems calls append to that same list.
     */
    public void setItems(ArrayList<CostBonusList.CostBonusListItem> items) {
        this.items = items;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(CostBonusList.CostBonusListItem item);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private OnItemSelectedListener listener;

}
