/*
 * Adapts earn-way detail items to rows that show a date and a currency earning with "+" in front,
 * using CommonAdapter with the item_user_earn_detail layout. convert looks up the two text views
 * in the ViewHolder for each item. formatDate replaces a date exactly one calendar day before
 * today with the yesterday string and keeps other dates as given.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.XNApplicationProxy;
import com.quatatec.finance.core.api.model.EarnwayDetailBean;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserEarnwayEarnDetailAdapter extends CommonAdapter<EarnwayDetailBean.EarnwayDetailItem> {
    public UserEarnwayEarnDetailAdapter(Context context) {
        super(context, R.layout.item_user_earn_detail);
    }

    @Override
    protected void convert(ViewHolder holder, EarnwayDetailBean.EarnwayDetailItem item, int position) {
        TextView dateTv = holder.getView(R.id.tv_date);
        TextView amountTv = holder.getView(R.id.tv_amount);

        dateTv.setText(formatDate(item.date));
        amountTv.setText("+" + FormatUtils.formatCurrency(true, item.earning));
    }

    /**
     * Returns "" for null or empty text, and returns the input itself when it is not yyyy-MM-dd.
     * Both calendars get HOUR, MINUTE and SECOND set to 0, and the gap is divided by one 24-hour
     * day with truncation toward zero. Only -1, as for a date one calendar day back, yields the
     * yesterday string. Today (0) and two days back (-2) return the text unchanged.
     */
    private static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        Calendar now = Calendar.getInstance();
        Calendar calendarDate = Calendar.getInstance();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            now.setTime(Calendar.getInstance().getTime());
            now.set(Calendar.HOUR, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            calendarDate.setTime(df.parse(date));
            calendarDate.set(Calendar.HOUR, 0);
            calendarDate.set(Calendar.MINUTE, 0);
            calendarDate.set(Calendar.SECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        final long timeDisOffSet = calendarDate.getTimeInMillis() - now.getTimeInMillis();

        // Date是以 24h为一天来划分的.
        final int DAY = 1000 * 60 * 60 * 24;
        int dayDiff = (int) (timeDisOffSet / DAY);

        if (dayDiff == -1) {
            return XNApplicationProxy.getContext().getResources().getString(R.string.user_current_income_yestoday);
        }
        return date;
    }
}
