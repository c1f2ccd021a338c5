/*
 * Turns each earnings record into a list row showing a date and a plus-prefixed currency amount.
 * CommonAdapter calls convert for each row, and convert hands off to bind. bind passes the raw
 * date string through formatDateLabel. A date falling one day behind the current moment is
 * replaced by a localized "yesterday" string read through the application context; any other date
 * is shown as given.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.EarnwayDetailBean.EarnwayDetailItem;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 活期明细的Adapter
 * 
 */
public class EarnDetailAdapter extends CommonAdapter<EarnwayDetailItem> {

    /**
     * Rows are inflated from item_user_earn_detail, which must contain tv_date and tv_amount for
     * bind to find.
     */
    public EarnDetailAdapter(Context context) {
        super(context, R.layout.item_user_earn_detail);
    }

    /**
     * 格式化日期，昨天的日期显示为对应文案
     */
    private static String formatDateLabel(String dateStr) {
        String formatedtDate = "";
        // Null or empty input yields an empty label rather than a parse attempt.
        if (TextUtils.isEmpty(dateStr)) {
            formatedtDate = "";
        } else {
            Calendar now = Calendar.getInstance();
            Calendar tomorrow = Calendar.getInstance();
            // Input must follow yyyy-MM-dd; if parsing fails, the stack trace is printed and the
            // original string is returned unchanged.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // 当前时间
                now.setTime(Calendar.getInstance().getTime());
                now.set(Calendar.HOUR, 0);
                now.set(Calendar.MINUTE, 0);
                now.set(Calendar.SECOND, 0);
                // 返回时间
                tomorrow.setTime(formatter.parse(dateStr));
                tomorrow.set(Calendar.HOUR, 0);
                tomorrow.set(Calendar.MINUTE, 0);
                tomorrow.set(Calendar.SECOND, 0);
            } catch (ParseException e) {
                e.printStackTrace();
                return dateStr;
            }

            // Hour, minute and second are cleared on both calendars before subtracting. Integer
            // division truncates toward zero, so days is -1 only when the parsed date lies at
            // least one and under two full days behind now.
            long diff = tomorrow.getTimeInMillis() - now.getTimeInMillis();
            int days = (int) (diff / (1000 * 60 * 60 * 24));

            if (days == -1) {
                formatedtDate = BaseApplicationProxy.getApplicationContext().getResources()
                        .getString(R.string.user_current_income_yestoday);
            } else {
                formatedtDate = dateStr;
            }

        }

        return formatedtDate;
    }

    protected void bind(ViewHolder holder, EarnwayDetailItem item, int position) {
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvAmount = holder.getView(R.id.tv_amount);

        tvDate.setText(formatDateLabel(item.date));
        // The plus sign is always added here; FormatUtils.formatCurrency supplies only the number
        // part.
        tvAmount.setText("+" + FormatUtils.formatCurrency(true, item.earning));
    }

    @Override
    protected void convert(ViewHolder holder, EarnwayDetailItem item, int position) {
        bind(holder, item, position);

    }

}
