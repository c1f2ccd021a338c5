/*
 * Lists Project rows and keeps a once-a-second countdown refresh going for them. getView binds a
 * project to a new or recycled ClassifyProductItemViewHolder using the current elapsed-realtime
 * clock. The holder's updateCountDown result decides whether countDownRunnable is scheduled again
 * one second out on a main-looper handler. Each holder created is kept in holders. stopCountDown
 * cancels a pending tick.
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
import com.quatatec.finance.ui.invest.ClassifyProductItemViewHolder;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;

public class ClassifyProductAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Gains one entry for each newly inflated row and is never pruned here.
     */
    ArrayList<ClassifyProductItemViewHolder> holders;
    private ArrayList<Project> items;
    private String typeName;
    /**
     * Passed to each new holder, so changing it affects only rows inflated afterwards; recycled
     * rows keep the holder and layout they were built with.
     */
    private int layoutType = 1;

    private Handler handler;
    /**
     * Stays -1 until the first tick is scheduled and only feeds the logged gap.
     */
    private long lastCountDownTime = -1;

    private String TAG = "ClassifyProductAdapter";
    Runnable countDownRunnable = new CountDownRunnable(this);

    public ClassifyProductAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Uses the main looper so the countdown runnable runs on the UI thread.
        handler = new Handler(context.getMainLooper());
        holders = new ArrayList<ClassifyProductItemViewHolder>();
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setItems(ArrayList<Project> items) {
        // Keeps the caller's list itself rather than a copy, so later appends and clears change
        // that same list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<Project> items) {
        if (items != null) {
            if (this.items == null) {
                // The first append adopts the given list as the backing list.
                setItems(items);
            } else {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    public void clearItems() {
        // Skips the notify when there is nothing to clear.
        if (items != null && !items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyProductItemViewHolder holder = null;

        if (convertView == null) {
            holder = new ClassifyProductItemViewHolder(inflater, layoutType);
            convertView = holder.itemView;
            convertView.setTag(holder);
            // Only newly created holders are recorded, so recycling adds no duplicates.
            holders.add(holder);
        } else {
            holder = (ClassifyProductItemViewHolder) convertView.getTag();
        }

        long now = SystemClock.elapsedRealtime();
        // The list calls getView only for positions below getCount, so items is non-null here.
        holder.bindProject(items.get(position), now);

        boolean needPostNextSec = holder.updateCountDown();
        scheduleCountDown(needPostNextSec);

        return convertView;
    }

    void scheduleCountDown(boolean needPostNextSec) {

        // 倒计时
        long now = SystemClock.elapsedRealtime();
        // The gap is only logged at info level once a second or more has passed, and at debug
        // level otherwise.
        long dateMill = now - lastCountDownTime;
        if (dateMill >= 1000) {
            Logger.info(TAG, "postCountDown==needPostNextSec:" + needPostNextSec
                    + ",mTypeName:" + typeName
                    + ",(tmpTime - mPostCountDownTime):" + (dateMill));
        } else {
            Logger.debug(TAG, "postCountDown==needPostNextSec" + needPostNextSec
                    + ",mTypeName:" + typeName
                    + ",(tmpTime - mPostCountDownTime):" + (dateMill));
        }
        // Removing the pending callback before posting keeps no more than one tick queued. Several
        // rows asking in one pass just move the tick to one second after the last request.
        if (needPostNextSec) {
            lastCountDownTime = now;
            handler.removeCallbacks(countDownRunnable);
            handler.postDelayed(countDownRunnable, 1000);
        }
    }

    /**
     * Cancels only a tick that has not run yet.
     */
    public void stopCountDown() {
        handler.removeCallbacks(countDownRunnable);
    }
}
