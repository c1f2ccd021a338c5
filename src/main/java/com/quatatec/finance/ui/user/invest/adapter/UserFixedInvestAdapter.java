/*
 * Lists fixed investment items as rows with name, status, holding amount, expected earnings and
 * refund type, plus a block of two autofit text lines for every status other than 0. setItems and
 * addItems only change the list, so the caller notifies the view afterwards. getView inflates a
 * row once, stores its views in a FixedInvestHolder tag and links the two autofit views through a
 * shared AutofitSizeListener. Each bind then sets visibility and text from item.status and
 * item.refundType and attaches a click listener for the current item.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserFixedInvestAdapter extends BaseAdapter {
    private String tag = UserFixedInvestAdapter.class.getSimpleName();
    /**
     * Null until setItems or addItems gives a list; getCount reports 0 until then.
     */
    private List<FixedInvestBean.FixedInvestItem> items;
    Context context;

    public UserFixedInvestAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Used by getItem and getView. The position must be below getCount.
     */
    public FixedInvestBean.FixedInvestItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Creates its own ArrayList on first use, so the first batch is copied in rather than kept by
     * reference.
     */
    public void addItems(List<FixedInvestBean.FixedInvestItem> itemList) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(itemList);
    }

    /**
     * Stores the caller's list directly. Later addItems calls append to it, and null empties the
     * adapter.
     */
    public void setItems(List<FixedInvestBean.FixedInvestItem> items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FixedInvestBean.FixedInvestItem item = getItemAt(position);
        final FixedInvestHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fixed_invest, null);
            holder = new FixedInvestHolder();
            holder.productNameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status_name);
            holder.holdView = (TextView) convertView.findViewById(R.id.tv_hold_orig);
            holder.expectEarnView = (TextView) convertView.findViewById(R.id.tv_expect_earn);
            holder.refundTypeView = (TextView) convertView.findViewById(R.id.tv_refund_type);
            holder.dueDateView = (AutofitTextView) convertView.findViewById(R.id.tv_due_date);
            holder.leftDayView = (AutofitTextView) convertView.findViewById(R.id.tv_left_day);
            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);
            holder.gapDivider = convertView.findViewById(R.id.view_gap_divider);
            holder.rootView = convertView;
            convertView.setTag(holder);

            // A single listener on both views shares one minSize, so the due-date and days-left
            // lines end up at the same, smallest text size.
            final AutofitSizeListener autofitSizeListener = new AutofitSizeListener(holder.dueDateView, holder
                    .leftDayView);
            holder.dueDateView.getAutofitHelper().addOnTextSizeChangeListener(autofitSizeListener);
            holder.leftDayView.getAutofitHelper().addOnTextSizeChangeListener(autofitSizeListener);

        } else {
            holder = (FixedInvestHolder) convertView.getTag();
        }

        holder.productNameView.setText(item.name);
        holder.statusView.setText(item.statusText);

        holder.holdView.setText(StringUtils.formatTwoDecimals(item.holdingMoney));
        holder.expectEarnView.setText(StringUtils.formatTwoDecimals(item.expectEarning));
        holder.refundTypeView.setText(item.refundTypeText);
        // Only status 0 hides the block; any other status shows it. Both branches set visibility
        // every time, since a recycled row keeps the previous item's state.
        if (item.status == 0) {
            holder.dueDateView.setVisibility(View.GONE);
            holder.leftDayView.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.gapDivider.setVisibility(View.GONE);
        } else {
            holder.dueDateView.setVisibility(View.VISIBLE);
            holder.leftDayView.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.gapDivider.setVisibility(View.VISIBLE);
            // Refund type 0 shows the due date and days left. Types 1, 2 and 3 show the next
            // refund date and the refund amount. Any other type keeps the block visible and sets
            // no text, so the views keep whatever text they already hold. Example: status 4 with
            // refundType 2 shows nextRefundTime and refundAmount.
            switch (item.refundType) {
                case 0:
                    holder.dueDateView.setText(Html.fromHtml(context.getString(R.string.due_date, item.expiredDay)));
                    // leftDay + "" makes the number text for the format argument. Html.fromHtml
                    // renders any markup in the resource.
                    holder.leftDayView.setText(Html.fromHtml(context.getString(R.string.left_days, item.leftDay + "")));
                    break;

                case 1:
                case 2:
                case 3:
                    holder.dueDateView.setText(Html.fromHtml(context.getString(R.string.next_refund_date, item
                            .nextRefundTime)));
                    holder.leftDayView.setText(Html.fromHtml(context.getString(R.string.refund_amount, item
                            .refundAmount + "")));
                    break;

                default:
                    break;
            }
        }

        // Set again on every call, so a click on a recycled row opens the item it now displays.
        holder.rootView.findViewById(R.id.material_linear).setOnClickListener(new FixedInvestClickListener
                (context, item));
        return convertView;
    }

    // Keeps both autofit views at the same, smallest text size.
    private class AutofitSizeListener implements me.grantland.widget.AutofitHelper.OnTextSizeChangeListener {
        /**
         * 0 means no size has been reported yet. Afterwards it only shrinks, so the pair never
         * grows back within this row.
         */
        float minSize;
        private AutofitTextView first;
        private AutofitTextView second;

        public AutofitSizeListener(AutofitTextView first, AutofitTextView second) {
            this.first = first;
            this.second = second;
        }

        /**
         * When either view reports a new size, minSize is updated and both views are set to it in
         * pixels. Example: 20, then 15, then 17 give minSize 20, 15 and 15, leaving both views at
         * 15px.
         */
        @Override
        public void onTextSizeChange(float newSize, float oldSize) {
            if (minSize == 0) {
                minSize = newSize;
            }

            minSize = Math.min(minSize, newSize);
            // Guards the case where the first reported size is 0, which leaves minSize at 0.
            if (minSize != 0) {
                first.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
                second.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
            }
        }
    }

    /**
     * Row view cache kept as the row tag. rootView is used to find the clickable material_linear
     * area.
     */
    private final static class FixedInvestHolder {
        public View rootView;
        public TextView productNameView;
        public TextView statusView;
        public TextView holdView;
        public TextView expectEarnView;
        public TextView refundTypeView;
        public AutofitTextView dueDateView;
        public AutofitTextView leftDayView;
        public LinearLayout moreLayout;
        public View gapDivider;
    }
}
