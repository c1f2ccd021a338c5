/*
 * Lists tickets, each with a date, an amount and a checkbox. Checking one row unchecks all the
 * others. Each bind stores the row position in the checkbox tag. A check change updates the Ticket
 * flags through selectOnly or deselect and refreshes the list, and the click listener then reports
 * the position and new state to selectListener. The caller supplies the list with setItems, and
 * the adapter writes the checked flags into those Ticket objects.
 */
package com.quatatec.finance.ui.invest.coupon.ticket;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quatatec.finance.R;

import java.util.List;

public class TicketSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible so the listeners can read it. It is null until setItems is called, and
     * getCount treats null as empty.
     */
    List<Ticket> items;

    /**
     * date and amount are rendered as HTML. checked is the selection state that the checkbox
     * mirrors on each bind.
     */
    public static class Ticket {
        public String date;
        public String amount;
        public boolean checked;
    }

    static class ViewHolder2 {
        public TextView dateText;
        public TextView amountText;
        public CheckBox checkBox;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index, boolean checked);
    }

    CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);

    OnItemSelectListener selectListener;

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public TicketSelectAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<Ticket> items) {
        this.items = items;
    }

    /**
     * Sets checked on the given position, clears it everywhere else, then redraws. For example,
     * index 2 in a list of four leaves only the third ticket checked.
     */
    void selectOnly(int index) {
        for (int i = 0; i < items.size(); i++) {
            Ticket item = items.get(i);
            item.checked = index == i;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears only this ticket and leaves the others unchanged.
     */
    void deselect(int index) {
        items.get(index).checked = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 点击监听器
     */
    View.OnClickListener clickListener = new TicketClickListener(this);

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder2 holder;

        // A recycled row reuses the holder stored in its tag, so the three views are looked up
        // only when a row is first inflated.
        if (view == null) {
            holder = new ViewHolder2();
            view = inflater.inflate(R.layout.item_invest_coupon_ticket_select, null);
            holder.dateText = (TextView) view.findViewById(R.id.tv_date);
            holder.amountText = (TextView) view.findViewById(R.id.tv_amount);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        Ticket item = items.get(i);
        holder.dateText.setText(item.date == null ? "" : Html.fromHtml(item.date));
        holder.amountText.setText(item.amount == null ? "" : Html.fromHtml(item.amount));
        // The listener from an earlier bind is detached first, so setting the state of a recycled
        // checkbox does not fire for the position held in the old tag.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.checked);
        holder.checkBox.setOnCheckedChangeListener(checkedListener);
        holder.checkBox.setOnClickListener(clickListener);
        // Written on every bind, because a recycled row may now show another position. Both
        // listeners read the position from this tag.
        holder.checkBox.setTag(i);

        return view;
    }
}
