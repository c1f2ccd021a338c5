/*
 * Binds AccountItem rows for a two-column grid of account entries. Each bind first sets thin seam
 * paddings from the row's position, then routes the item to one of three paths. A "more" item gets
 * plain text at the smaller size and no click target. A shown item gets its click listener, an
 * optional right-side icon, larger value text and an optional warning badge. A hidden item has its
 * listener and texts cleared. Row taps and badge taps go through AccountItemClickListener and
 * WarningClickListener to callbacks carried by the item itself.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.home.AccountItem;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class AccountItemAdapter extends CommonAdapter<AccountItem> {

    public AccountItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    /**
     * Pads only the right and bottom edges by 0.25dp so neighbouring cells leave a thin seam; even
     * positions are the left column. For 5 items the last index is 4: position 2 gets right and
     * bottom, 3 (odd, not last) gets bottom only, and 4 (even, last) gets right only. For 4 items,
     * position 2 matches the second-to-last index and gets right only, and 3 gets none, so the
     * bottom row has no bottom seam.
     */
    private void applyPadding(int position, RelativeLayout containerLayout) {
        int paddingLength = DisplayUtils.dp2pxWithContext(mContext, 0.25f);
        int lastItemIndex = getCount() - 1;
        int lastLineIndex1 = lastItemIndex - 1;
        int lastLineIndex2 = lastItemIndex;
        if (position % 2 == 0) {
            if (position != lastLineIndex1 && position != lastLineIndex2) {
                containerLayout.setPadding(0, 0, paddingLength, paddingLength);
            } else {
                containerLayout.setPadding(0, 0, paddingLength, 0);
            }
        } else {
            if (position != lastLineIndex2) {
                containerLayout.setPadding(0, 0, 0, paddingLength);
            } else {
                containerLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Used for items with isShow false: it drops the listener and texts and hides the warning
     * badge. Colours, text size and any right-side icon are not touched here.
     */
    private void resetItem(RelativeLayout containerLayout, LinearLayout itemViewLayout, TextView titleText, TextView valueText, LinearLayout warningText) {
        itemViewLayout.setOnClickListener(null);
        titleText.setText("");
        valueText.setText("");
        warningText.setVisibility(View.GONE);
    }

    /**
     * Binds a "more" entry with no click target. The text size is set here because bindItem sets
     * ui_text_28 on the same value view, and a row may be bound by either path.
     */
    private void bindMoreItem(AccountItem accountItem, LinearLayout itemViewLayout, TextView titleText, TextView valueText, LinearLayout warningText) {
        itemViewLayout.setOnClickListener(null);
        titleText.setTextColor(ContextCompat.getColor(mContext, accountItem.itemNameColor));
        titleText.setText(accountItem.itemName);
        valueText.setTextColor(ContextCompat.getColor(mContext, accountItem.amtValueColor));
        valueText.setText(accountItem.amtValue);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.ui_text_24));
        warningText.setVisibility(View.GONE);
    }

    private void bindItem(ViewHolder holder, final AccountItem accountItem, LinearLayout itemViewLayout, TextView titleText, TextView valueText, LinearLayout warningText) {
        // A fresh listener on each bind captures this row's item, so a reused row fires for the
        // item it now shows.
        itemViewLayout.setOnClickListener(new AccountItemClickListener(this, accountItem));
        titleText.setText(accountItem.itemName);
        titleText.setTextColor(ContextCompat.getColor(titleText.getContext(), accountItem.itemNameColor));
        // Only a positive resource id adds the right-side icon.
        if (accountItem.itemIcon > 0) {
            Drawable right = mContext.getResources().getDrawable(accountItem.itemIcon);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
            // minimum size first; without them the icon would take no space.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            titleText.setCompoundDrawables(null, null, right, null);
        }
        valueText.setText(accountItem.amtValue);
        valueText.setTextColor(ContextCompat.getColor(titleText.getContext(), accountItem.amtValueColor));
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.ui_text_28));
        if (accountItem.isShowWarning) {
            warningText.setVisibility(View.VISIBLE);
            // A zero warningIcon keeps the badge's current background.
            if (accountItem.warningIcon != 0) {
                warningText.setBackgroundDrawable(ContextCompat.getDrawable(warningText.getContext(), accountItem.warningIcon));
            }
            if (accountItem.onWarningItemClickListener != null) {
                warningText.setOnClickListener(new WarningClickListener(this, accountItem));
                warningText.setEnabled(true);
            } else {
                warningText.setOnClickListener(null);
                // Disabled here; re-enabled above when a later item has a listener.
                warningText.setEnabled(false);
            }
            // The label is a TextView inside the badge layout, looked up through the holder.
            TextView warningTextView = holder.getView(R.id.warning_text);
            // An empty name or a zero colour keeps what the label already shows.
            if (!TextUtils.isEmpty(accountItem.warningName)) {
                warningTextView.setText(accountItem.warningName);
            }
            if (accountItem.warningTextColor != 0) {
                warningTextView.setTextColor(ContextCompat.getColor(titleText.getContext(), accountItem.warningTextColor));
            }
        } else {
            warningText.setVisibility(View.GONE);
        }
    }

    /**
     * A null holder or item binds nothing. Padding is applied before the branch so all three paths
     * get it. isMore is checked before isShow, so a "more" item renders even when isShow is false.
     */
    protected void bindHolder(final ViewHolder holder, AccountItem accountItem, final int position) {
        if (holder == null || accountItem == null) {
            return;
        }
        RelativeLayout containerLayout = holder.getView(R.id.account_container);
        applyPadding(position, containerLayout);
        LinearLayout itemViewLayout = holder.getView(R.id.account_page_itemview);
        TextView titleText = holder.getView(R.id.account_page_itemview_title_text);
        TextView valueText = holder.getView(R.id.account_page_itemview_amount_text);
        LinearLayout warningText = holder.getView(R.id.warning_text_layout);

        if (!accountItem.isMore) {
            if (accountItem.isShow) {
                bindItem(holder, accountItem, itemViewLayout, titleText, valueText, warningText);
            } else {
                resetItem(containerLayout, itemViewLayout, titleText, valueText, warningText);
            }
        } else {
            bindMoreItem(accountItem, itemViewLayout, titleText, valueText, warningText);
        }
    }

    /**
     * Adapter hook; all binding goes through bindHolder.
     */
    @Override
    protected void convert(ViewHolder viewHolder, AccountItem item, int position) {
        bindHolder(viewHolder, item, position);
    }
}
