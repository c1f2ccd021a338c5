/*
 * Backs a single-choice list of cost bonus items. getView binds each row and attaches an
 * ItemClickListener, whose click calls toggleSelection to select, deselect or move the selection.
 * The choice is held both in selectedItem and in the item's isSelected flag, and each change is
 * reported through OnItemSelectListener before the list is redrawn. A pendingItem set beforehand
 * preselects the row whose redBagId matches when that row is bound. items starts null, so setItems
 * has to be called before addItems.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CostBonusList.CostBonusListItem;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;

import java.util.ArrayList;

public class CostBonusAdapter extends BaseAdapter {
    private static final String TAG = CostBonusAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<CostBonusListItem> items;
    /**
     * Item to preselect, matched by redBagId in getView and cleared once applied, so it takes
     * effect at most once.
     */
    private CostBonusListItem pendingItem;
    /**
     * Current choice, or null when nothing is selected; toggleSelection clears the previous item's
     * flag when it moves the selection.
     */
    private CostBonusListItem selectedItem;

    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelected(CostBonusListItem item);
    }

    public CostBonusAdapter(Context context) {
        this.context = context;
    }

    /**
     * Three cases, compared by redBagId: with nothing selected the item becomes selected; tapping
     * the selected item clears the selection and reports null; tapping another item unflags the
     * old one and selects the new one. Every branch notifies the listener before redrawing, and
     * nothing happens while items is null.
     */
    void toggleSelection(CostBonusListItem item) {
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

    /**
     * The listener receives null when the selection has been cleared.
     */
    private void notifySelected(CostBonusListItem selectedItem) {
        if (this.listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    public CostBonusListItem getSelectedItem() {
        return selectedItem;
    }

    public void setPendingItem(CostBonusListItem pendingItem) {
        this.pendingItem = pendingItem;
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void addItems(ArrayList<CostBonusListItem> items) {
        this.items.addAll(items);
    }

    public void setItems(ArrayList<CostBonusListItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;

        // Inflates only when no recycled row is offered; otherwise the holder stored in the row's
        // tag is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.cost_user_red_packet_item, null);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        CostBonusListItem item = this.items.get(position);

        // Apply the preselection once the matching item is bound
        if (pendingItem != null) {
            // Matching is by redBagId rather than by reference; clearing pendingItem stops later
            // rebinds from reporting the same selection again.
            if (pendingItem.redBagId.equals(item.redBagId)) {
                item.isSelected = true;
                selectedItem = item;
                notifySelected(selectedItem);
                pendingItem = null;
            }
        }

        // The icon follows the item flag on every bind, so recycled rows never keep another item's
        // selected look.
        if (item.isSelected) {
            viewHolder.selectImgView.setBackgroundResource(R.drawable.cost_user_packet_selected);
        } else {
            viewHolder.selectImgView.setBackgroundResource(R.drawable.cost_user_packet_normal);
        }

        // A fresh listener is bound on each bind so that a recycled row acts on its current item.
        viewHolder.rootView.setOnClickListener(new ItemClickListener(this, item));

        viewHolder.linearBgView.setBackgroundResource(R.drawable.user_red_packet_item_white);
        viewHolder.relativeBgView.setBackgroundResource(R.drawable.user_red_packet_item_orange);

        // The stamp is always hidden in this list.
        viewHolder.stampView.setVisibility(View.GONE);

        setAmountText(viewHolder.amountView, FormatUtils.formatCurrency(true, item.bonusAmount));
        viewHolder.typeNameView.setText(item.bonusTypeName);
        // Begin and end dates are joined with "~", e.g. "A~B".
        viewHolder.effectDateView.setText(context.getString(R.string.red_packet_effect_date, item.effectBeginDate + "~" + item.effectEndDate));

        viewHolder.deadLineView.setVisibility(View.VISIBLE);
        viewHolder.deadLineView.setText(context.getString(R.string.red_packet_dead_line, item.deadLineText));

        viewHolder.explainView.setVisibility(View.VISIBLE);
        viewHolder.explainView.setText(context.getString(R.string.red_packet_amount_explain, item.minInvestAmountText));

        viewHolder.comefromView.setText(context.getString(R.string.red_packet_come_from, item.comefrom));

        return convertView;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag so findViewById runs only at
     * inflation.
     */
    static class ItemViewHolder {
        LinearLayout rootView;
        LinearLayout linearBgView;
        RelativeLayout relativeBgView;
        TextView amountView;
        TextView typeNameView;
        TextView effectDateView;
        TextView explainView;
        ImageView stampView;
        TextView deadLineView;
        TextView comefromView;
        ImageView selectImgView;

        public ItemViewHolder(View view) {
            this.rootView = (LinearLayout) view.findViewById(R.id.root_view);

            this.amountView = (TextView) view.findViewById(R.id.red_packet_amount);
            this.typeNameView = (TextView) view.findViewById(R.id.bonusTypeName);
            this.effectDateView = (TextView) view.findViewById(R.id.effectDate);
            this.explainView = (TextView) view.findViewById(R.id.cashExplain);
            this.comefromView = (TextView) view.findViewById(R.id.comefrom);

            this.stampView = (ImageView) view.findViewById(R.id.red_packet_stamp);
            this.deadLineView = (TextView) view.findViewById(R.id.deadLine);

            this.linearBgView = (LinearLayout) view.findViewById(R.id.linear_bg);
            this.relativeBgView = (RelativeLayout) view.findViewById(R.id.relative_bg);

            this.selectImgView = (ImageView) view.findViewById(R.id.select_img);
        }
    }

    /**
     * Drops the fraction when NumberParser.parseInt reads it as 0, e.g. "100.00" shows "100" while
     * "100.50" stays whole. Splitting is on a literal dot, and text without one is shown
     * unchanged.
     */
    private void setAmountText(TextView bonusAmountView, String bonusAmount) {
        String[] values = bonusAmount.split("\\.");
        if (values.length > 1) {
            int left = NumberParser.parseInt(values[1]);
            if (left == 0) {
                bonusAmountView.setText(values[0]);
            } else {
                bonusAmountView.setText(bonusAmount);
            }
        } else {
            bonusAmountView.setText(bonusAmount);
        }
    }
}
