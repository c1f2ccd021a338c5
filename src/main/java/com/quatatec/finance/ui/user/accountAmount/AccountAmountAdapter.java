package com.quatatec.finance.ui.user.accountAmount;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserAccountV2;
import com.quatatec.finance.ui.user.account.AmountChartHelper;
import com.quatatec.finance.utils.ColorUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.List;

/**
 * Rows of the asset list: each kind's chart colour, name and amount.
 */
class AccountAmountAdapter extends CommonAdapter<UserAccountV2.ClassifyAmount> {

    AccountAmountAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Replaces the whole list and redraws all rows, whatever the size of the change.
     */
    void setData(List<UserAccountV2.ClassifyAmount> list) {
        setDataList(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, UserAccountV2.ClassifyAmount item, int position) {
        ImageView square = holder.getView(R.id.amount_item_square);
        TextView title = holder.getView(R.id.amount_item_title);
        TextView sum = holder.getView(R.id.amount_item_num);
        // The square takes the colour that AmountChartHelper gives for the item's type, so the
        // list's colour matches the chart's key for that type.
        ColorUtils.setBackgroundTint(square, mContext.getResources().getColor(AmountChartHelper.colorForKey(item.type)));
        title.setText(item.typeText);
        sum.setText(FormatUtils.formatCurrency(true, item.amount));
        // Set on every row, recycled ones included, because holders are reused.
        holder.getView(R.id.amount_item_detail).setVisibility(View.GONE);
    }
}
