/*
 * Lists Project items and keeps their countdowns moving by calling updateCountDown once a second,
 * on the main thread, on every ProductItemViewHolder it has created. Each position is given a load
 * time from SystemClock.elapsedRealtime when it is set or appended, and getView passes that time
 * to the holder together with its project. Both getView and refreshTask go through
 * scheduleRefresh. It posts refreshTask only while some holder reports a running countdown, and
 * posts are spaced at least a second apart. stopCountDown removes the pending task.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.ui.invest.ProductItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 项目列表的适配器，定时刷新倒计时
 */
public class ProductAdapter extends BaseAdapter {

    private ArrayList<Project> projects;
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;

    /**
     * 记录上次安排刷新的时间
     */
    private long lastNotifyTime = -1l;
    /**
     * Keys are list positions, not project ids. Each maps to the elapsedRealtime at which the item
     * at that position was loaded.
     */
    private Map<Integer, Long> itemTimestamps = new HashMap<>();
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Visits every holder created so far, including ones not currently on screen.
            // Scheduling continues as long as any one of them still counts down.
            boolean counting = false;
            for (ProductItemViewHolder holder : holders) {
                if (holder.updateCountDown()) {
                    counting = true;
                }
            }
            scheduleRefresh(counting);
        }
    };

    public ProductAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Bound to the main looper, so refreshTask runs on the UI thread, the same thread that
        // runs getView and touches the holders list.
        this.handler = new Handler(context.getMainLooper());
        holders = new ArrayList<>();
    }

    public void setProjects(ArrayList<Project> projects) {
        this.projects = projects;
        // 重置时间
        this.itemTimestamps.clear();
        // Every position from 0 to size - 1 gets the same load time.
        recordLoadTimes(0, this.projects.size());
        notifyDataSetChanged();
    }

    public void appendProjects(ArrayList<Project> projects) {
        if (projects != null) {
            if (this.projects == null) {
                setProjects(projects);
            } else {
                // The old size is read before addAll, so the new items are timed at their own
                // positions. With 10 items present and 5 appended, positions 10 to 14 get the
                // current time.
                recordLoadTimes(this.projects.size(), projects.size());
                this.projects.addAll(projects);
                notifyDataSetChanged();
            }
        }
    }

    public void clearProjects() {
        // Notifies only when something was actually removed. The recorded load times are left in
        // the map.
        if (projects != null && !projects.isEmpty()) {
            projects.clear();
            notifyDataSetChanged();
        }
    }

    private void recordLoadTimes(int startPosition, int loadCount) {
        long time = SystemClock.elapsedRealtime();
        for (int i = 0; i < loadCount; i++) {
            this.itemTimestamps.put(startPosition + i, time);
        }
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects == null ? null : projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Holds each holder created in getView. Holders are only ever added to this list, and
     * refreshTask walks it.
     */
    ArrayList<ProductItemViewHolder> holders;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemViewHolder holder;

        if (convertView == null) {
            holder = new ProductItemViewHolder(inflater, ProductItemViewHolder.TYPE_NORMAL);
            convertView = holder.itemView;
            convertView.setTag(holder);

            // Registered once per inflated row, so a recycled view is not added again.
            holders.add(holder);
        } else {
            holder = (ProductItemViewHolder) convertView.getTag();
        }
        // The recorded elapsedRealtime load time is passed in so the countdown is measured against one clock.
        holder.bind(projects.get(position), itemTimestamps.get(position));
        // Each bind can restart the refresh if this row is counting down, subject to the
        // one-second gate in scheduleRefresh.
        scheduleRefresh(holder.updateCountDown());

        return convertView;
    }

    /**
     * 安排时间更新
     *
     * @param canRefresh 为false时不安排刷新
     */
    private void scheduleRefresh(boolean canRefresh) {
        // Example: a task posted at 5000 ms blocks a getView at 5600 ms (600 < 1000). When that
        // task runs at 6000 ms, its own call passes (1000 >= 1000) and posts the next tick. The
        // gate keeps repeated getView calls from stacking extra tasks within one second.
        if (canRefresh && SystemClock.elapsedRealtime() - lastNotifyTime >= 1000) {
            lastNotifyTime = SystemClock.elapsedRealtime();
            handler.postDelayed(refreshTask, 1000);
        }
    }

    /**
     * Stops the repeating refresh, for a list whose screen goes away.
     */
    public void stopCountDown() {
        handler.removeCallbacks(refreshTask);
    }

}
