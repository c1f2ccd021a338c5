/*
 * ListView adapter for home products. getView recycles HomeItemViewHolder rows through the convert
 * view's tag, binds each one, then lets it update its countdown. When a row is still counting,
 * scheduleRefresh posts refreshRunnable on this adapter's handler one second later. The posts are
 * throttled to at most one per second, and postRefresh is the static way in for RefreshRunnable.
 * holders keeps every holder ever created.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatatec.finance.core.api.model.HomeProject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页理财项目列表适配器.
 *
 * @see HomeProject
 */
public class HomeProductAdapter extends BaseAdapter {

    private Context context;

    /**
     * 理财项目
     */
    private List<HomeProject> projects;

    List<HomeItemViewHolder> holders;

    /**
     * Starting at -1 places the last post before boot, so the first refresh request passes the
     * throttle.
     */
    private long lastNotifyTime = -1L;

    private Handler handler;

    private DisplayImageOptions displayOptions;

    // 供刷新任务调用
    static void postRefresh(HomeProductAdapter adapter, boolean needRefresh) {
        adapter.scheduleRefresh(needRefresh);
    }

    /**
     * 构造函数.
     *
     * @param context 上下文
     */
    public HomeProductAdapter(Context context) {
        this.context = context;

        holders = new ArrayList<>();
        handler = new Handler();

        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * 设置数据
     *
     * @param projects 数据列表
     */
    public void setProjects(List<HomeProject> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here; getCount reports 0 when projects is null, so the list asks
        // for no items.
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * {@inheritDoc}
     *
     * @see HomeItemViewHolder#itemView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeItemViewHolder holder;
        if (convertView == null) {
            holder = new HomeItemViewHolder(context);
            convertView = holder.itemView;
            convertView.setTag(holder);
            // A holder is added only when a new row is inflated; recycled rows reuse the holder
            // stored in their tag.
            holders.add(holder);
        } else {
            holder = (HomeItemViewHolder) convertView.getTag();
        }
        holder.bind(projects.get(position), position, displayOptions);

        boolean needRefresh = holder.updateCountDown();
        scheduleRefresh(needRefresh);

        return convertView;
    }

    private void scheduleRefresh(boolean needRefresh) {
        // Requests less than 1000 ms after the last accepted one are dropped. For example,
        // requests at 0 ms and 400 ms post once, and the next is accepted from 1000 ms on. Many
        // counting rows in one layout pass therefore share one post.
        if (needRefresh && SystemClock.elapsedRealtime() - lastNotifyTime >= 1000) {
            lastNotifyTime = SystemClock.elapsedRealtime();
            handler.postDelayed(refreshRunnable, 1000);
        }
    }

    /**
     * RefreshRunnable is given this adapter.
     */
    Runnable refreshRunnable = new RefreshRunnable(this);

}
