/*
 * Binds each repayment record into an item_stickyheader row through convert, filling in the name,
 * status, amount, date, icon and a month header with the paid and to-pay totals. The header shows
 * only on the first record of each year-month: a record whose formatted year-month matches the
 * previous record's has its header hidden.
 */
package com.quatatec.finance.ui.user.repayment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RepaymentRecordBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class StickyHeaderAdapter extends CommonAdapter {

    private Context context;

    public StickyHeaderAdapter(Context context) {
        super(context, R.layout.item_stickyheader);
        this.context = context;
    }

    /**
     * Builds a year-month string from the first two '-' parts of paymentDate, or an empty string
     * when the date is empty or has no '-'. bindHeader's comparison relies on equal strings for
     * the same month.
     */
    private String formatDate(RepaymentRecordBean repaymentRecordBean) {
        String date = "";
        if (TextUtils.isEmpty(repaymentRecordBean.paymentDate)) {
            return date;
        }
        String[] dates = repaymentRecordBean.paymentDate.split("-");
        if (dates.length < 2) {
            return date;
        }
        date = context.getString(R.string.repayment_item_date, dates[0], dates[1]);
        return date;
    }

    /**
     * Puts the paid total first and the to-pay total second.
     */
    private String formatHeader(RepaymentRecordBean repaymentRecordBean) {
        String headerText = context.getString(R.string.repayment_item_date_header,
                FormatUtils.formatCurrency(true, repaymentRecordBean.totalPaidAmount),
                FormatUtils.formatCurrency(true, repaymentRecordBean.totalToPaymentAmount));
        return headerText;
    }

    protected void bindHeader(ViewHolder holder, RepaymentRecordBean repaymentRecordBean, int position) {
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_sticky_header);
        TextView dateTextView = (TextView) holder.getView(R.id.tv_header_date);
        TextView headerTextView = (TextView) holder.getView(R.id.tv_header_content);
        ImageView iconImageView = (ImageView) holder.getView(R.id.iv_repayment_icon);
        TextView nameTextView = (TextView) holder.getView(R.id.tv_repayment_name);
        TextView moneyTextView = (TextView) holder.getView(R.id.tv_repayment_money);
        TextView timeTextView = (TextView) holder.getView(R.id.tv_repayment_time);
        TextView statusTextView = (TextView) holder.getView(R.id.tv_repayment_status);
        nameTextView.setText(repaymentRecordBean.name);
        statusTextView.setText(repaymentRecordBean.statusText);
        moneyTextView.setText(context.getString(R.string.account_page_amt_tip, FormatUtils.formatCurrency(true, repaymentRecordBean.paymentAmount)));
        // Status 1 gets the return date text, the disable_color2 colour and the returned icon;
        // every other status gets the lock text, ui_H and the unreturned icon.
        if (repaymentRecordBean.status == 1) {
            timeTextView.setText(context.getString(R.string.repayment_item_date_return, repaymentRecordBean.paymentDate));
            statusTextView.setTextColor(ContextCompat.getColor(context, R.color.disable_color2));
            iconImageView.setBackgroundResource(R.drawable.icon_repayment_item_return);
        } else {
            timeTextView.setText(context.getString(R.string.repayment_item_date_lock, repaymentRecordBean.paymentDate));
            statusTextView.setTextColor(ContextCompat.getColor(context, R.color.ui_H));
            iconImageView.setBackgroundResource(R.drawable.icon_repayment_item_unreturn);
        }

        String formattedHeader = formatDate(repaymentRecordBean);
        String headerText = formatHeader(repaymentRecordBean);
        boolean isHeader = true;

        // Rows are recycled, so the header is made visible on every bind before deciding whether
        // to hide it.
        linearLayout.setVisibility(View.VISIBLE);
        headerTextView.setText(headerText);
        dateTextView.setText(formattedHeader);

        // Hide the header if its date is the same as the previous item's
        if (position != 0) {
            // Two consecutive records in the same year and month give equal strings, so the second
            // row's header is GONE; two records with empty dates also match and hide it.
            String lastDate = formatDate((RepaymentRecordBean) getDatas().get(position - 1));
            if (formattedHeader.equals(lastDate)) {
                isHeader = false;
            }
        }

        if (!isHeader) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindHeader(holder, (RepaymentRecordBean) item, position);
    }

}
