/*
 * Turns UserAmountInfoItem categories into list rows. Each row gets a tinted square, a name and a
 * value, then a stack of nested sub-item rows rebuilt on every bind, with a remark row after any
 * sub-item that has remarks. A row with a url also gets a detail arrow and a click that opens the
 * url. Sub-items with both a popup title and popup content get a question icon wired to
 * PopupClickListener. showInfoDialog shows a titled message dialog cached by title, and
 * setDataList swaps the data and redraws.
 */
package com.quatatec.finance.ui.user.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserAmountInfoItem;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds category rows, each with nested sub-item rows, optional remark rows and a detail link, and
 * keeps one info dialog per popup title.
 */
public class AmountAdapter extends CommonAdapter<UserAmountInfoItem> {

    /**
     * Keyed by title only, so a later call with the same title reopens the first dialog with its
     * first message.
     */
    private Map<String, Dialog> dialogs = new HashMap<String, Dialog>();

    /**
     * Inflated with no parent, so the row is given explicit full-width, wrap-height params when
     * added. The detail arrow from the shared row layout is hidden because sub-rows carry no link.
     */
    private void addSubItemView(final UserAmountInfoItem detailInfo, LinearLayout accountLayouts) {
        View subView = LayoutInflater.from(mContext).inflate(R.layout.activity_account_amount_adapter_son_item, null);
        subView.setVisibility(View.VISIBLE);
        TextView title = (TextView) subView.findViewById(R.id.amount_son_item_title);
        TextView sum = (TextView) subView.findViewById(R.id.amount_son_item_num);
        title.setText(detailInfo.name);
        sum.setText(detailInfo.value);

        View question = subView.findViewById(R.id.account_item_question_icon);
        // INVISIBLE rather than GONE keeps the icon's space in the row. The icon shows only when
        // both fields are non-empty, so a title with empty content gets none.
        if (TextUtils.isEmpty(detailInfo.popupTitle) || TextUtils.isEmpty(detailInfo.popupContent)) {
            question.setVisibility(View.INVISIBLE);
        } else {
            question.setVisibility(View.VISIBLE);
            question.setOnClickListener(new PopupClickListener(this, detailInfo));
        }

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        accountLayouts.addView(subView, itemParams);
        subView.findViewById(R.id.amount_item_detail).setVisibility(View.GONE);
    }

    /**
     * Reuses the sub-item row layout with the title hidden, so the remark text sits in the value
     * slot, right after its sub-item's row.
     */
    private void addRemarkView(UserAmountInfoItem detailInfo, LinearLayout accountLayouts) {
        View subView = LayoutInflater.from(mContext).inflate(R.layout.activity_account_amount_adapter_son_item, null);
        subView.findViewById(R.id.amount_son_item_title).setVisibility(View.GONE);
        subView.findViewById(R.id.account_item_question_icon).setVisibility(View.INVISIBLE);
        TextView sum = (TextView) subView.findViewById(R.id.amount_son_item_num);
        sum.setText(detailInfo.remarks);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        accountLayouts.addView(subView, itemParams);
        subView.findViewById(R.id.amount_item_detail).setVisibility(View.GONE);
    }

    /**
     * 绑定单元数据
     * 
     * @param holder
     * @param item
     * @param position
     */
    protected void bindItem(ViewHolder holder, UserAmountInfoItem item, int position) {
        LinearLayout layout = (LinearLayout) holder.getView(R.id.account_amount_item);
        ImageView square = (ImageView) holder.getView(R.id.amount_item_square);
        TextView title = (TextView) holder.getView(R.id.amount_item_title);
        TextView sum = (TextView) holder.getView(R.id.amount_item_num);
        ImageView dot = (ImageView) holder.getView(R.id.amount_item_detail);

        LinearLayout accountLayouts = (LinearLayout) holder.getView(R.id.account_amount_item_layouts);

        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item != null) {
            ColorUtils.setBackgroundTint(square, Color.parseColor(item.color));
            title.setText(item.name);
            sum.setText(item.value);
            sum.setVisibility(View.VISIBLE);

            // Rows are recycled, so old sub-rows must be cleared first, or they would pile up on
            // each bind.
            accountLayouts.removeAllViews();
            if (item.subItems != null && item.subItems.size() > 0) {
                // 复用的视图可能已被隐藏
                accountLayouts.setVisibility(View.VISIBLE);
                for (UserAmountInfoItem detailInfo : item.subItems) {
                    addSubItemView(detailInfo, accountLayouts);
                    // if have remarks
                    if (!TextUtils.isEmpty(detailInfo.remarks)) {
                        addRemarkView(detailInfo, accountLayouts);
                    }
                }
            } else {
                accountLayouts.setVisibility(View.GONE);
            }
            // A row is clickable only when its item has a url. A recycled row may keep an older
            // listener, but disabling the layout stops its clicks.
            if (!TextUtils.isEmpty(item.url)) {
                dot.setVisibility(View.VISIBLE);
                layout.setOnClickListener(new AmountItemClickListener(this, item));
                layout.setEnabled(true);
            } else {
                dot.setVisibility(View.INVISIBLE);
                layout.setEnabled(false);
            }
        }
    }

    public AmountAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder helper, UserAmountInfoItem item, int position) {
        bindItem(helper, item, position);
    }

    /**
     * The first call for a title builds the dialog with auto-dismiss off, shows it and caches it,
     * so DialogDismissListener has to close it on the button.
     */
    public void showInfoDialog(String title, String msg) {
        Dialog dialog = dialogs.get(title);
        if (dialog == null) {
            dialog = new DialogHelper.Builder().setBtn1(mContext.getString(R.string.common_sure)).setBtnId1(R.string.common_sure)
            .setAutoDismiss(false).setCancelable(true)
                    .setMsg(msg).setTitle(title).setOnClickListener(new DialogDismissListener(this)).show(mContext);
            dialogs.put(title, dialog);
        } else {
            dialog.show();
        }
    }

    @Override
    public void setDataList(List<UserAmountInfoItem> dataList) {
        // Redraws after the new list is stored, so the rows and their nested stacks are rebuilt.
        super.setDataList(dataList);
        notifyDataSetChanged();
    }

}
