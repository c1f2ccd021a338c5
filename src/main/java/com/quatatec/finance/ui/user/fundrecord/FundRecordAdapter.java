/*
 * Backs a timeline-style list of fund records. setItems replaces the rows and appendItems adds a
 * page to them, and both notify the list. getView reuses row views through a HolderView kept in
 * the view tag and fills it from the record with bindItem. It then sets the connector images and
 * the split line from the row's position, so the first and last rows close off the timeline.
 */
package com.quatatec.finance.ui.user.fundrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FundDetail;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.FormatUtils;

import java.util.Date;
import java.util.List;

public class FundRecordAdapter extends BaseAdapter {
    /**
     * Null until the first setItems or appendItems; getCount reports 0 while it is null.
     */
    private List<FundDetail.FundDetailItem> items;
    private Context context;
    public FundRecordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FundDetail.FundDetailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * With no current list the given list itself is adopted, so later appends add into the
     * caller's list; setItems likewise keeps the caller's list rather than a copy.
     */
    public void appendItems(List<FundDetail.FundDetailItem> addItems) {
        if (items == null) {
            this.items = addItems;
        } else {
            this.items.addAll(addItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Rows expose no item object or id; getView reads items directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // A new row view gets a HolderView stored as its tag, and a recycled view brings its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fund_record, null);
            holderView = new HolderView(convertView);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        holderView.bindItem(items.get(position));
        // Both connector images are set on every branch because recycled rows keep their old
        // visibility. Traced for 3 rows: row 0 hides the upper line, row 1 shows both, and row 2
        // hides the lower line. A single row hides both, which is why that case is tested first.
        if (position == 0 && position == getCount() - 1) {
            holderView.imgUpline.setVisibility(View.INVISIBLE);
            holderView.imgDownline.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            holderView.imgUpline.setVisibility(View.INVISIBLE);
            holderView.imgDownline.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holderView.imgUpline.setVisibility(View.VISIBLE);
            holderView.imgDownline.setVisibility(View.INVISIBLE);
        } else {
            holderView.imgUpline.setVisibility(View.VISIBLE);
            holderView.imgDownline.setVisibility(View.VISIBLE);
        }
        
        // The split line under a row is hidden only on the last row.
        if (position == getCount() - 1) {
            holderView.splitLine.setVisibility(View.INVISIBLE);
        } else {
            holderView.splitLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class HolderView {
        @BindView(R.id.item_fund_date)
        TextView tvDate;
        @BindView(R.id.item_fund_mark)
        TextView tvMark;
        @BindView(R.id.item_fund_type)
        TextView tvType;
        @BindView(R.id.item_fund_left)
        TextView tvLeft;
        @BindView(R.id.item_fund_change)
        TextView tvChange;

        @BindView(R.id.split_line)
        View splitLine;
        @BindView(R.id.up_line)
        ImageView imgUpline;
        @BindView(R.id.down_line)
        ImageView imgDownline;

        public HolderView(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindItem(FundDetail.FundDetailItem item) {
            // The time text is read as yyyy-MM-dd HH:mm:ss and shown as month-day plus 24-hour
            // time, without leading zeros on month and day.
            Date date = FormatUtils.parseDate(item.operateTime, "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                tvDate.setText(FormatUtils.formatDate(date, "M-d HH:mm"));
            }
            // Each record type sets tvChange and the visibility of tvLeft, since the view may be
            // recycled from another type. Recharge and reward hide tvLeft, withdraw shows the fee
            // in it, and any other type shows the available balance.
            if (KeyConstants.XnRecordType.rechargeType.equals(item.type)) {
                // Recharge amounts keep only the text before the first dot, so a formatted 100.50
                // shows as 100. split drops trailing empty strings, so text made only of dots
                // gives an empty array, which the length check skips.
                String[] changes = FormatUtils.formatCurrency(true, item.operateAmount).split("\\.");
                if (changes != null && changes.length > 0) {
                    tvChange.setText(changes[0]);
                }
                tvLeft.setVisibility(View.GONE);
            } else if (KeyConstants.XnRecordType.rewardType.equals(item.type)) {
                tvChange.setText(FormatUtils.formatCurrency(true, item.operateAmount));
                tvLeft.setVisibility(View.GONE);
            } else if (KeyConstants.XnRecordType.withdrawType.equals(item.type)) {
                tvChange.setText(FormatUtils.formatCurrency(true, item.operateAmount));
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(context.getString(R.string.fund_record_withdraw_fee, FormatUtils.formatCurrency(true, item.fee)));
            } else {
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(context.getString(R.string.fund_record_avaible_amount, FormatUtils.formatCurrency(true, item.availableBalance)));
                tvChange.setText(FormatUtils.formatCurrency(true, item.operateAmount));
            }

            tvType.setText(item.operateTypeName);
            tvMark.setText(context.getString(R.string.fund_record_mark, item.remark));
        }
    }
}
