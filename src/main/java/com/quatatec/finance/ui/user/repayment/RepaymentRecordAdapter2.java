/*
 * Binds repayment records into a RecyclerView, using one row layout that also carries a month
 * header. Each row shows the name, status, amount and a paid or unpaid date. The header shows the
 * year and month from the payment date plus the paid and to-be-paid totals. The header is hidden
 * when the row's month label matches the previous row's. Each row is tagged with one of the three
 * type constants.
 */
package com.quatatec.finance.ui.user.repayment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RepaymentRecordBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.recyclerview.CommRecyclerViewAdapter;

public class RepaymentRecordAdapter2 extends CommRecyclerViewAdapter<RepaymentRecordBean> {

    private Context context;

    //第一项，显示头部
    public static final int TYPE_FIRST_HEADER = 1;
    //与上一项月份不同，显示头部
    public static final int TYPE_NEW_GROUP = 2;
    //与上一项月份相同，隐藏头部
    public static final int TYPE_SAME_GROUP = 3;

    public RepaymentRecordAdapter2(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Splits paymentDate on "-" and passes the first two parts to the date string, so a
     * year-month-day value gives its year and month. An empty date, or one with fewer than two
     * parts, gives an empty string, so neighbouring rows like that count as one group.
     */
    private String formatPaymentDate(RepaymentRecordBean bean) {
        if (TextUtils.isEmpty(bean.paymentDate)) return "";
        String[] dateSplit = bean.paymentDate.split("-");
        if (dateSplit.length < 2) {
            return "";
        } else {
            return context.getString(R.string.repayment_item_date, dateSplit[0], dateSplit[1]);
        }
    }

    private String formatHeaderText(RepaymentRecordBean bean) {
        return context.getString(R.string.repayment_item_date_header, FormatUtils.formatCurrency(true, bean.totalPaidAmount), FormatUtils.formatCurrency(true, bean.totalToPaymentAmount));
    }

    @Override
    public int getRecyclerItemViewType(int newPosition) {
        // Every item reports type 0, so all rows share the sticky-header layout built in
        // onRecyclerCreateViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onRecyclerCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stickyheader, parent, false));
    }

    @Override
    public void onRecyclerViewBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            RepaymentRecordBean bean = mData.get(position);
            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            recordHolder.repaymentNameText.setText(bean.name);
            recordHolder.repaymentStatusText.setText(bean.statusText);
            recordHolder.repaymentMoneyText.setText(context.getString(R.string.account_page_amt_tip, FormatUtils.formatCurrency(true, bean.paymentAmount)));
            // Status 1 counts as paid. Every other value, including 0, gets the unpaid text,
            // colour and icon.
            if (bean.status == 1) {
                //已回款
                recordHolder.repaymentTimeText.setText(context.getString(R.string.repayment_item_date_return, bean.paymentDate));
                recordHolder.repaymentStatusText.setTextColor(ContextCompat.getColor(context, R.color.disable_color2));
                recordHolder.repaymentIcon.setBackgroundResource(R.drawable.icon_repayment_item_return);
            } else {
                //未回款
                recordHolder.repaymentTimeText.setText(context.getString(R.string.repayment_item_date_lock, bean.paymentDate));
                recordHolder.repaymentStatusText.setTextColor(ContextCompat.getColor(context, R.color.ui_H));
                recordHolder.repaymentIcon.setBackgroundResource(R.drawable.icon_repayment_item_unreturn);
            }
            String date = formatPaymentDate(bean);
            String headerText = formatHeaderText(bean);
            // Packs paymentDate, totalToPaymentAmount and totalPaidAmount into one string joined
            // by "&".
            recordHolder.itemView.setContentDescription(bean.paymentDate + "&" + bean.totalToPaymentAmount + "&" + bean.totalPaidAmount);
            // Holders are recycled, so the header is made visible again before the check; a holder
            // last used for a same-group row would otherwise keep its header hidden.
            recordHolder.stickyHeaderLayout.setVisibility(View.VISIBLE);
            recordHolder.headerContentText.setText(headerText);
            recordHolder.headerDateText.setText(date);
            // Compares labels with the previous item only. Position 0 always keeps its header, a
            // label equal to the previous one hides the header, and any other label starts a new
            // group. For example, two consecutive records from the same month show a single
            // header, on the first of them.
            if (position == 0)
                recordHolder.itemView.setTag(TYPE_FIRST_HEADER);
            else if (date.equals(formatPaymentDate(mData.get(position - 1)))) {
                recordHolder.stickyHeaderLayout.setVisibility(View.GONE);
                recordHolder.itemView.setTag(TYPE_SAME_GROUP);
            } else recordHolder.itemView.setTag(TYPE_NEW_GROUP);
        }
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        //        黏性header布局
        LinearLayout stickyHeaderLayout;
        //        黏性headerDate文本
        TextView headerDateText;
        //        黏性headerContent文本
        TextView headerContentText;

        //        单项布局
        ImageView repaymentIcon;
        TextView repaymentNameText;
        TextView repaymentMoneyText;
        TextView repaymentTimeText;
        TextView repaymentStatusText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            stickyHeaderLayout = (LinearLayout) itemView.findViewById(R.id.ll_sticky_header);
            headerDateText = (TextView) itemView.findViewById(R.id.tv_header_date);
            headerContentText = (TextView) itemView.findViewById(R.id.tv_header_content);
            repaymentIcon = (ImageView) itemView.findViewById(R.id.iv_repayment_icon);
            repaymentNameText = (TextView) itemView.findViewById(R.id.tv_repayment_name);
            repaymentMoneyText = (TextView) itemView.findViewById(R.id.tv_repayment_money);
            repaymentTimeText = (TextView) itemView.findViewById(R.id.tv_repayment_time);
            repaymentStatusText = (TextView) itemView.findViewById(R.id.tv_repayment_status);
        }
    }
}
