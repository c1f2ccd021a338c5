/*
 * Adapts a list of IEarningsInfo records to list rows that show a date, a currency amount with "+"
 * in front and, for type 1 only, a remark. Callers replace the list with setEarnings or extend it
 * with appendEarnings, and both notify the view. getView inflates a row once, binds its ViewHolder
 * with ButterKnife and stores it as the row's tag, then bindItem fills the row on every call.
 * formatDate turns a date exactly one calendar day before today into the
 * user_current_income_yestoday string and leaves other dates as given.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.XNApplicationProxy;
import com.quatatec.finance.core.api.model.IEarningsInfo;
import com.quatatec.finance.utils.FormatUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ViewHolder")
public class CurrentInvestEarningsAdapter extends BaseAdapter {

    private static final String TAG = CurrentInvestEarningsAdapter.class.getSimpleName();

    private int type ;
    private List<IEarningsInfo> earnings;
    private LayoutInflater inflater = LayoutInflater.from(XNApplicationProxy.getContext());

    /**
     * Fixed at construction as type == 1. It decides whether the remark view is made visible at
     * inflation and whether bindItem writes the remark.
     */
    private boolean showRemark;

    public CurrentInvestEarningsAdapter(int type){
        this.type = type;
        showRemark = (type == 1);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later appendEarnings calls add into that same
     * list. Passing null empties the adapter.
     */
    public void setEarnings(List<IEarningsInfo> earnings) {
        this.earnings = earnings;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, adopts the given list as it is. Otherwise it adds all of the given
     * elements to the current list, so that list must support addAll.
     */
    public void appendEarnings(List<IEarningsInfo> earnings) {
        if (this.earnings == null) {
            this.earnings = earnings;
        } else {
            this.earnings.addAll(earnings);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return earnings == null ? 0 : earnings.size();
    }

    @Override
    public Object getItem(int position) {
        return earnings == null ? null : earnings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. A recycled view already
        // carries the ViewHolder tag set in newItemView, and the cast below depends on that tag.
        if (convertView == null) {
            convertView = newItemView();
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // earnings is read directly here. getView is reached only for positions below getCount,
        // which is 0 while earnings is null.
        bindItem(holder, earnings.get(position));

        return convertView;
    }

    private View newItemView() {
        ViewHolder holder = new ViewHolder();
        View convertView = inflater.inflate(R.layout.item_current_month_invest_earnings_record, null);
        // ButterKnife fills the holder's @BindView fields from the inflated row before the holder
        // is stored as the tag.
        ButterKnife.bind(holder, convertView);

        // The remark view is made visible only here, at inflation. Because showRemark never
        // changes, recycled rows keep the right visibility.
        if (showRemark) {
            holder.tvRemark.setVisibility(View.VISIBLE);
        }

        convertView.setTag(holder);
        return convertView;
    }

    private void bindItem(ViewHolder holder, IEarningsInfo earningsInfo) {
        holder.tvDate.setText(formatDate(earningsInfo.getDate()));
        holder.tvAmount.setText("+" + FormatUtils.formatCurrency(true, earningsInfo.getMoney()));

        if (showRemark) {
            holder.tvRemark.setText(earningsInfo.getRemark());
        }
    }

    /**
     * Returns "" for null or empty text, and returns the raw text if it does not parse as
     * yyyy-MM-dd. Each call creates its own SimpleDateFormat. Both calendars get HOUR, MINUTE and
     * SECOND set to 0, and the millisecond gap is divided by one 24-hour day, with truncation
     * toward zero. Example: for yesterday's date the gap is at least one day but under two, so
     * dayDiff is -1 and the yesterday string is returned. Today gives 0 and two days back gives
     * -2, and both are returned unchanged.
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

    /**
     * Holds the three row views that ButterKnife binds through
     * CurrentInvestEarningsAdapter$ViewHolder_ViewBinder. It is kept as each row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
    }
}
