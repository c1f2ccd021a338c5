/*
 * Binds project transaction records to list rows that show the user, amount, time, channel and a
 * grade icon loaded through Universal Image Loader. Callers fill the adapter with setRecords or
 * addRecords. Neither method calls notifyDataSetChanged, so the caller must call it. getView
 * reuses rows through a ViewHolder kept in each row's tag. It turns the record's time string into
 * a label with parseDate and then formatTime, which compares against the server clock from
 * HttpFacade, not the device clock.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.utils.helper.HttpFacade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProjectTransactionRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ProjectTransactionRecord> records;

    /**
     * One options object is shared by every instance. The same default grade drawable shows while
     * an icon loads and when it fails, and icons are cached in memory and on disk.
     */
    private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.tansrecodegrade_default)
            .showImageOnLoading(R.drawable.tansrecodegrade_default)
            .cacheOnDisk(true)
            .build();

    public ProjectTransactionRecordAdapter(Context ctx) {
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list object itself, so later addRecords calls append into that same list.
     */
    public void setRecords(List<ProjectTransactionRecord> records) {
        this.records = records;
    }

    public void addRecords(List<ProjectTransactionRecord> records) {
        if (this.records == null) {
            this.records = new ArrayList<ProjectTransactionRecord>();
        }
        this.records.addAll(records);
    }

    @Override
    public int getCount() {
        // Reports zero rows until a list exists, so the list view never reaches getItem or getView
        // while records is null.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_project_transaction_record, null);
            holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_tran_amount);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvChannel = (TextView) convertView.findViewById(R.id.tv_channel);
            holder.ivGrade = (ImageView) convertView.findViewById(R.id.iv_user_grade);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectTransactionRecord record = records.get(position);
        holder.tvUsername.setText(record.username);
        holder.tvAmount.setText(record.amount);
        Date date = parseDate(record.time);
        holder.tvTime.setText(formatTime(date));
        holder.tvChannel.setText(record.channel);
        ImageLoader.getInstance().displayImage(record.gradeIconUrl, holder.ivGrade, imageOptions);
        return convertView;
    }

    /**
     * Picks a label against the server's day. todayCal moves to hour 0, minute 0 of the server
     * date, while its seconds and milliseconds keep the server time's values; later it moves back
     * one day. With a server time of 14:30, a record at 09:15 that day shows as 今天 09:15. A record
     * at 23:00 the day before shows as 昨天 23:00, and older ones show only yyyy-MM-dd. Because
     * after is strict, a time equal to a boundary gets the older label.
     */
    private String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Date serverTime = new Date(HttpFacade.ServerTime.getServerTime());
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(serverTime);
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        if (cal.after(todayCal)) {
            return new SimpleDateFormat("今天 HH:mm").format(date);
        }
        todayCal.add(Calendar.DAY_OF_MONTH, -1);
        if (cal.after(todayCal)) {
            return new SimpleDateFormat("昨天 HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Expects yyyy-MM-dd HH:mm:ss. Parse errors are printed and swallowed, so empty and malformed
     * input both give null, which formatTime shows as an empty string.
     */
    public static Date parseDate(String dateStr) {
        Date date = null;
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    static class ViewHolder {
        public TextView tvUsername;
        public TextView tvAmount;
        public TextView tvTime;
        public TextView tvChannel;
        public ImageView ivGrade;
    }

    public static class ProjectTransactionRecord {
        public String username;
        public String amount;
        public String time;
        public String channel;
        public String gradeIconUrl;
    }

}
