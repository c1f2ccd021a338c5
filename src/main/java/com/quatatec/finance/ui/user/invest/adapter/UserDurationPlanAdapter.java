/*
 * Shows duration plan items as rows with name, status, holding amount, expected earnings and
 * refund type, plus an optional block with due-date and days-left text. Items arrive through
 * setItems or addItems. Neither method notifies the list, so the caller calls notifyDataSetChanged
 * afterwards. getView inflates a row once, caches its views in a DurationPlanHolder tag and links
 * the two autofit views through one shared AutofitSizeListener. Each bind then chooses what to
 * show from item.status and item.refundType and attaches a fresh click listener for the current
 * item.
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
import com.quatatec.finance.core.api.model.DurationPlanBean;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDurationPlanAdapter extends BaseAdapter {
    private String tag = UserDurationPlanAdapter.class.getSimpleName();
    /**
     * Null until setItems or addItems supplies a list; getCount treats null as empty.
     */
    private List<DurationPlanBean.DurationPlanItem> items;
    Context context;

    public UserDurationPlanAdapter(Context ctx) {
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
     * Typed access used by getItem and getView. It expects a position below getCount.
     */
    public DurationPlanBean.DurationPlanItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Creates the backing list lazily, so the first call copies the elements into a new ArrayList
     * instead of keeping the caller's list.
     */
    public void addItems(List<DurationPlanBean.DurationPlanItem> itemList) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(itemList);
    }

    /**
     * Keeps the caller's list itself, and a later addItems appends into it. Passing null makes the
     * adapter empty.
     */
    public void setItems(List<DurationPlanBean.DurationPlanItem> items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DurationPlanBean.DurationPlanItem item = getItemAt(position);
        final DurationPlanHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fixed_invest, null);
            holder = new DurationPlanHolder();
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
            // One listener is registered on both autofit views, so they share a single minSize and
            // stay at the same text size. The listener lives as long as the row view.
            final AutofitSizeListener autofitSizeListener = new AutofitSizeListener(holder.dueDateView, holder
                    .leftDayView);
            holder.dueDateView.getAutofitHelper().addOnTextSizeChangeListener(autofitSizeListener);
            holder.leftDayView.getAutofitHelper().addOnTextSizeChangeListener(autofitSizeListener);
        } else {
            holder = (DurationPlanHolder) convertView.getTag();
        }

        holder.productNameView.setText(item.name);
        holder.statusView.setText(item.statusText);
        holder.holdView.setText(StringUtils.formatTwoDecimals(item.holdingMoney));
        holder.expectEarnView.setText(StringUtils.formatTwoDecimals(item.expectEarning));
        holder.refundTypeView.setText(item.refundTypeText);
        // Status 0 and status 2 hide the extra block. Status 1 shows it and fills it according to
        // the refund type. Visibility is set on every bind because a recycled row keeps whatever
        // the previous item set.
        if (item.status == 0) {
            holder.dueDateView.setVisibility(View.GONE);
            holder.leftDayView.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.gapDivider.setVisibility(View.GONE);
        } else if (item.status == 1) {
            holder.dueDateView.setVisibility(View.VISIBLE);
            holder.leftDayView.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.gapDivider.setVisibility(View.VISIBLE);
            // Refund types 0, 3 and 5 show the due date and the days left. Type 1 shows the next
            // refund date and its amount. Any other type hides the block again. Example: status 1
            // with refundType 3 fills due_date with expiredDay and left_days with leftDay.
            switch (item.refundType) {
                case 0:
                case 3:
                case 5:
                    holder.dueDateView.setText(Html.fromHtml(context.getString(R.string.due_date, item.expiredDay)));
                    // leftDay + "" turns the number into text for the format argument.
                    // Html.fromHtml then renders any markup the string resource holds.
                    holder.leftDayView.setText(Html.fromHtml(context.getString(R.string.left_days, item.leftDay + "")));
                    break;

                case 1:
                    holder.dueDateView.setText(Html.fromHtml(context.getString(R.string.next_refund_date, item
                            .nextRefundTime)));
                    holder.leftDayView.setText(Html.fromHtml(context.getString(R.string.refund_amount, item
                            .refundAmount + "")));
                    break;

                default:
                    holder.dueDateView.setVisibility(View.GONE);
                    holder.leftDayView.setVisibility(View.GONE);
                    holder.moreLayout.setVisibility(View.GONE);
                    holder.gapDivider.setVisibility(View.GONE);
                    break;
            }
        } else if (item.status == 2) {
            holder.dueDateView.setVisibility(View.GONE);
            holder.leftDayView.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.gapDivider.setVisibility(View.GONE);
        }

        // Set on every bind, not only at inflation, so a recycled row opens the item it now shows
        // rather than the one it was created for.
        holder.rootView.findViewById(R.id.material_linear).setOnClickListener(new DurationPlanDetailClickListener
                (context, item));
        return convertView;
    }

    // Keeps both autofit views at the same, smallest text size.
    private class AutofitSizeListener implements me.grantland.widget.AutofitHelper.OnTextSizeChangeListener {
        /**
         * Starts at 0, which marks that no size has been reported yet. After that it only
         * decreases, so the pair never grows back within this row.
         */
        float minSize;
        private AutofitTextView first;
        private AutofitTextView second;

        public AutofitSizeListener(AutofitTextView first, AutofitTextView second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Called when either view's autofit helper changes its text size. The first report seeds
         * minSize, later reports keep the smaller value, and both views are set to that value in
         * pixels. Example: reports of 18, then 14, then 16 give minSize 18, 14 and 14, so both
         * views end at 14px.
         */
        @Override
        public void onTextSizeChange(float newSize, float oldSize) {
            if (minSize == 0) {
                minSize = newSize;
            }

            minSize = Math.min(minSize, newSize);
            // Skips resizing while minSize is still 0, which happens only when the first reported
            // size is 0.
            if (minSize != 0) {
                first.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
                second.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
            }
        }
    }

    /**
     * Caches the row's views, found once at inflation, and is stored as the row tag. rootView is
     * used to find the clickable material_linear area.
     */
    private final static class DurationPlanHolder {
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
