/*
 * Fills the sort list for ProductFilterPopup. Each row shows a filter's title and up to two sort
 * buttons, high to low and low to high. The first row is a special case with a single default-sort
 * button. Each bind compares the row's orderBy with the popup's current filter to focus and color
 * the button for the current direction. It then attaches new click listeners that pass "desc" or
 * "asc" back to the popup. clearSortSelection clears both direction flags on every filter and
 * refreshes the list.
 */
package com.quatatec.finance.ui.financial.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.ProductFilter;
import com.quatatec.finance.ui.financial.ProductFilterPopup;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.CommonButton;

/*******************************************************************************
 *     File            :   ProductFilterListAdapter.java
 ******************************************************************************/
public class ProductFilterListAdapter extends CommonAdapter<ProductFilter> {
    /**
     * Asked for the current filter on every bind and passed to each sort click listener.
     */
    private ProductFilterPopup filterCallback;
    /**
     * Read once in the constructor and reused as the colors for buttons that are not on.
     */
    private ColorStateList textColors;

    public ProductFilterListAdapter(Context context, ProductFilterPopup filterCallback) {
        super(context, 0);
        this.filterCallback = filterCallback;
        this.textColors = ContextCompat.getColorStateList(mContext, R.color.financial_filter_text_color);
    }

    /**
     * 设置颜色
     */
    private void setSortTextColor(TextView textView, boolean onLevel) {
        // When true, the fixed highlight color is used. When false, the state list is restored, so
        // recycled rows lose an earlier highlight.
        if (onLevel) {
            textView.setTextColor(Color.parseColor("#FF4400"));
        } else {
            textView.setTextColor(textColors);
        }
    }

    /**
     * 从filterCallback找出需要高亮的那一项，可能为空
     */
    private void bindSortState(ListViewHolder holder, ProductFilter filter) {
        ProductFilter currentFilter = filterCallback.getCurrentFilter();
        // Rows are matched by orderBy. An empty or null current orderBy matches no row, and every
        // button ends up unfocused.
        if (currentFilter != null && !TextUtils.isEmpty(currentFilter.orderBy) && currentFilter.orderBy.equals(filter.orderBy)) {
            // 确实选中了
            holder.highToLowButton.setFocused("desc".equals(currentFilter.direction));
            setSortTextColor(holder.highToLowButton, holder.highToLowButton.isFocused());
            holder.lowToHighButton.setFocused("asc".equals(currentFilter.direction));
            setSortTextColor(holder.lowToHighButton, holder.lowToHighButton.isFocused());
        } else {
            holder.highToLowButton.setFocused(false);
            holder.lowToHighButton.setFocused(false);

            setSortTextColor(holder.highToLowButton, false);
            setSortTextColor(holder.lowToHighButton, false);
        }
    }

    /**
     * 填充标题
     */
    private void bindTitle(ListViewHolder holder, ProductFilter filter, int position) {
        // Position 0 shows only the default label on the high-to-low button and hides low to high.
        // Other rows restore visibility, because a view recycled from row 0 would otherwise stay
        // hidden.
        if (position == 0) {
            // 搞特例
            holder.highToLowButton.setText(R.string.sort_default);
            holder.lowToHighButton.setVisibility(View.GONE);
        } else {
            holder.highToLowButton.setText(R.string.sort_high_to_low);
            holder.lowToHighButton.setVisibility(View.VISIBLE);
        }

        // The title comes from typeText, while selection is matched on orderBy.
        holder.titleView.setText(filter.typeText);
    }

    /**
     * 点击事件
     */
    private void bindSortClicks(ListViewHolder holder, ProductFilter filter) {
        // Listeners are recreated each bind so they carry the current row's filter. The row-0
        // default button is wired with "desc" too.
        holder.highToLowButton.setOnClickListener(new ProductFilterPopup.FilterItemClickListener(filterCallback, this, filter, "desc", 1114129));
        holder.lowToHighButton.setOnClickListener(new ProductFilterPopup.FilterItemClickListener(filterCallback, this, filter, "asc", 1114129));
    }

    public void clearSortSelection() {
        // With no data, the flags are left alone and no refresh happens.
        if (getDatas() != null) {
            for (ProductFilter filter : getDatas()) {
                // Both flags are cleared together whenever either one is set.
                if (filter.ascSelected || filter.descSelected) {
                    filter.ascSelected = false;
                    filter.descSelected = false;
                }
            }

            // Triggers a rebind so the buttons reflect the cleared state.
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_financial_list_filter_layout, null);
            viewHolder = new ListViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.filter_title);
            viewHolder.highToLowButton = (CommonButton) convertView.findViewById(R.id.filter_high_to_low);
            viewHolder.lowToHighButton = (CommonButton) convertView.findViewById(R.id.filter_low_to_high);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }

        ProductFilter filter = getItem(position);
        // All three steps run for new and recycled rows, so position-dependent layout, sort state
        // and listeners always match the current item.
        bindTitle(viewHolder, filter, position);
        bindSortState(viewHolder, filter);
        bindSortClicks(viewHolder, filter);
        return convertView;
    }

    /**
     * Caches the views found once at inflation. It is stored as the row's tag.
     */
    class ListViewHolder {
        TextView titleView;
        // 高到低
        CommonButton highToLowButton;
        // 低到高
        CommonButton lowToHighButton;
    }
}
