/*
 * Lists NormProject rows and keeps a once-a-second countdown refresh going for them. getView binds
 * a project to a new or recycled ClassifyNormProductItemViewHolder using the current
 * elapsed-realtime clock. It then asks the holder whether its countdown tip needs another tick,
 * and if so schedules countDownRunnable one second out on a main-looper handler. Each holder
 * created is kept in holders. stopCountDown cancels a tick that is still pending.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.ui.invest.ClassifyNormProductItemViewHolder;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;

public class ClassifyNormProductAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Gains one entry for each newly inflated row and is never pruned here, so it keeps every
     * holder this adapter has created.
     */
    ArrayList<ClassifyNormProductItemViewHolder> holders;
    private ArrayList<NormProject> items;
    private String typeText;

    private Handler handler;
    /**
     * Stays -1 until the first tick is scheduled and is used only in the logged gap.
     */
    private long lastCountDownTime = -1;

 	private String TAG = "ClassifyNormProductAdapter";
	Runnable countDownRunnable = new NormCountDownRunnable(this);

    public ClassifyNormProductAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Uses the main looper so the countdown runnable runs on the UI thread, whichever thread
        // built the adapter.
        handler = new Handler(context.getMainLooper());
        holders = new ArrayList<ClassifyNormProductItemViewHolder>();
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public void setItems(ArrayList<NormProject> items) {
        // Keeps the caller's list itself rather than a copy, so appendItems and clearItems then
        // change that same list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(ArrayList<NormProject> items) {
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
    	// Skips the notify when there is nothing to clear; a null list stays null.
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyNormProductItemViewHolder holder = null;

        if (convertView == null) {
            holder = new ClassifyNormProductItemViewHolder(inflater);
            convertView = holder.itemView;
            convertView.setTag(holder);
            // Holders are recorded only when created, so recycled rows never add duplicates.
            holders.add(holder);
        } else {
            holder = (ClassifyNormProductItemViewHolder) convertView.getTag();
        }

        long now = SystemClock.elapsedRealtime();
        // Reads items directly; the list calls getView only for positions below getCount.
        holder.bindProject(items.get(position), now);

        boolean needPostNextSec = holder.updateCountdownTip();
        scheduleCountDown(needPostNextSec);

        return convertView;
    }

	void scheduleCountDown(boolean needPostNextSec) {

		// 倒计时
        long now = SystemClock.elapsedRealtime();
		// The gap since the last scheduled tick is only logged. While lastCountDownTime is -1 the
		// gap is now plus 1, so the first call logs at info level.
		long dateMill = now - lastCountDownTime;
		if (dateMill >= 1000) {
			Logger.info(TAG, "postCountDown==needPostNextSec:" + needPostNextSec
					+ ",mTypeText:" + typeText
					+ ",(tmpTime - mPostCountDownTime):" + (dateMill));
		}else{
			Logger.debug(TAG, "postCountDown==needPostNextSec" + needPostNextSec
					+ ",mTypeText:" + typeText
					+ ",(tmpTime - mPostCountDownTime):" + (dateMill));
		}
        // Removing the pending callback before posting keeps no more than one tick queued, however
        // many rows ask during one layout pass. Each new request moves the tick to one second
        // after the latest request.
        if (needPostNextSec) {
            lastCountDownTime = now;
			handler.removeCallbacks(countDownRunnable);
            handler.postDelayed(countDownRunnable,1000);
        }
	}

	/**
	 * Cancels only a tick that has not run yet.
	 */
	public void stopCountDown() {
		handler.removeCallbacks(countDownRunnable);
	}
}
