/*
 * Fills a grid of product-type filters for ProductFilterPopup. Each cell shows the type name plus
 * either an item count or a sold-out marker. Every getView rebinds the cell in three steps: count
 * and title, then a highlight found by comparing typeText with the popup's current filter, then a
 * new click listener built from the popup, this adapter and the filter. clearSelection resets
 * isSelected on every filter and refreshes the grid. The popup is the shared state here, supplying
 * the current filter and receiving the clicks.
 */
package com.quatatec.finance.ui.financial.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.ProductFilter;
import com.quatatec.finance.ui.financial.ProductFilterPopup;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.CommonButton;

/*******************************************************************************
 *     File            :   ProductFilterGridAdapter.java
 ******************************************************************************/
public class ProductFilterGridAdapter extends CommonAdapter<ProductFilter> {
    /**
     * Queried for the current filter on each bind and handed to every click listener.
     */
    private ProductFilterPopup filterCallback;
    /**
     * Loaded once and reused as the text colors for unselected cells.
     */
    private ColorStateList textColors;

    public ProductFilterGridAdapter(Context context, ProductFilterPopup popup) {
        super(context, 0);
        this.filterCallback = popup;
        this.textColors = ContextCompat.getColorStateList(mContext, R.color.financial_filter_text_color);
    }

    /**
     * 从filter决定展示哪种风格
     */
    private void bindCounts(GridViewHolder holder, ProductFilter filter) {
        // A count of zero or below shows only the sold-out marker and hides the count.
        if (filter.count <= 0) {
            // 只显示售罄
            holder.soldOutButton.setVisibility(View.VISIBLE);
            holder.countButton.setVisibility(View.GONE);
        } else {
            // 只显示数目
            holder.soldOutButton.setVisibility(View.GONE);
            holder.countButton.setVisibility(View.VISIBLE);

            // Counts are capped for display. For example, 100 shows "99+" and 99 shows "99".
            if (filter.count > 99) {
                holder.countButton.setText("99+");
            } else {
                holder.countButton.setText(String.valueOf(filter.count));
            }
        }

        holder.titleButton.setText(filter.typeText);
    }

    /**
     * 找准需要高亮的那一项
     */
    private void highlightSelected(GridViewHolder holder, ProductFilter filter) {
        ProductFilter currentFilter = filterCallback.getCurrentFilter();

        // Selection is matched by typeText. An empty or null current typeText highlights nothing,
        // so a filter whose own typeText is empty never lights up.
        if (currentFilter != null && !TextUtils.isEmpty(currentFilter.typeText) && currentFilter.typeText.equals(filter.typeText)) {
            holder.titleButton.setFocused(true);
            holder.titleButton.setTextColor(Color.parseColor("#FF4400"));
        } else {
            // The else branch restores focus and colors, so a recycled cell that was highlighted
            // before is reset.
            holder.titleButton.setFocused(false);
            holder.titleButton.setTextColor(textColors);
        }
    }

    private void bindClickListener(GridViewHolder holder, ProductFilter filter) {
        // A new listener is made on every bind, so a recycled cell never keeps the previous item's
        // filter.
        ProductFilterPopup.FilterItemClickListener listener = new ProductFilterPopup.FilterItemClickListener(filterCallback, this, filter, 65793);
        listener.setPopup(filterCallback);
        holder.titleButton.setOnClickListener(listener);
    }

    /**
     * 将选中状态清空
     */
    public void clearSelection() {
        // With no data, nothing is reset and no refresh is triggered.
        if (getDatas() != null) {
            for (ProductFilter filter : getDatas()) {
                if (filter.isSelected) {
                    filter.isSelected = false;
                }
            }

            // Makes the grid call getView again so the highlight and counts are redrawn.
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GridViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_financial_grid_filter_layout, null);
            viewHolder.titleButton = (CommonButton) convertView.findViewById(R.id.grid_filter_product);
            viewHolder.countButton = (CommonButton) convertView.findViewById(R.id.grid_product_count);
            viewHolder.soldOutButton = (CommonButton) convertView.findViewById(R.id.grid_product_sell_out);
            convertView.setTag(viewHolder);
            // android 7.0及以上指定宽度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The width is 103 dp converted to pixels for this context, and the height wraps
                // content. Older versions keep no explicit params, since the view was inflated
                // without a parent.
                convertView.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.dp2pxWithContext(mContext, 103.0F), RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }

        // All three binds run for new and recycled cells alike, overwriting the previous item's
        // state.
        ProductFilter filter = getItem(position);
        bindCounts(viewHolder, filter);
        highlightSelected(viewHolder, filter);
        bindClickListener(viewHolder, filter);

        return convertView;
    }

    /**
     * Holds the three buttons looked up once at inflation. It is stored as the cell's tag.
     */
    class GridViewHolder {
        // 标题
        CommonButton titleButton;
        // 数量
        CommonButton countButton;
        // 已售罄
        CommonButton soldOutButton;
    }
}
