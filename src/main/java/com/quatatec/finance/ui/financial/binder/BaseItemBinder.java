/*
 * Base for list-row binders that fill a ProductItemHolder from an AbstractModel according to an
 * integer bind state, where the subclasses use active colors for state 0 and gray ones for states
 * 1 and 2. The constructor resolves four colors once and, when given an adapter, starts a loop on
 * the main thread that calls notifyDataSetChanged every second; stop() ends that loop. Subclasses
 * implement bind() and can reuse bindExtensions() for the activity strip and corner mark and
 * setRateRange() for rate text.
 */
package com.quatatec.finance.ui.financial.binder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.AbstractModel;
import com.quatatec.finance.ui.home.item.ProductItemHolder;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.RateTextView;

public abstract class BaseItemBinder {
    /**
     * Bound to the main looper, so RefreshTask.run and its notifyDataSetChanged call run on the UI
     * thread whatever thread built the binder.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    protected Context context;
    
    /**
     * Resolved once in the constructor; subclasses use normal and secondary for state 0, gray for
     * states 1 and 2, and accent for a CURRENT2 item with a positive addRate.
     */
    protected int grayColor;
    protected int normalColor;
    protected int secondaryColor;
    protected int accentColor;
    
    /**
     * Stays null when the constructor receives no adapter; stop() calls detach on it.
     */
    private RefreshTask refreshTask;
    
    public BaseItemBinder(final Context context, final BaseAdapter adapter) {
        this.context = context;
    
        //初始化颜色
        grayColor = ContextCompat.getColor(context, R.color.financial_item_gray);
        normalColor = ContextCompat.getColor(context, R.color.ui_G);
        secondaryColor = ContextCompat.getColor(context, R.color.ui_H);
        accentColor = ContextCompat.getColor(context, R.color.ui_I);
    
        // A null adapter starts no refresh loop; otherwise the first refresh runs one second after
        // construction.
        if (adapter != null) {
            refreshTask = new RefreshTask(adapter);
            handler.postDelayed(refreshTask, 1 * 1000);
        }
    }
    
    /**
     * Clears the task's adapter, so the run already queued finds null and posts nothing more, and
     * the loop ends within about one second.
     */
    public void stop() {
        refreshTask.detach();
    }
    
    public abstract void bind(ProductItemHolder viewHolder, AbstractModel model);
    
    /**
     * positionStyle 1 only adds a strip item; 3 adds a strip item and, with a non-empty name, sets
     * the corner mark even over an earlier one; 2 sets the corner mark only when none is set yet.
     * Example: extensions styled [2 "A", 3 "B"] give corner "B", and [3 "B", 2 "A"] also give "B".
     */
    public void bindExtensions(ProductItemHolder viewHolder, AbstractModel model, int bindState) {
        boolean bindCornerMark = false;
        if (model.extensions != null && model.extensions.size() > 0) {
            viewHolder.activitiesLayout.reset();
            for (AbstractModel.Activity activity : model.extensions) {
                if (activity.positionStyle == 1) {
                    viewHolder.activitiesLayout.addItems(activity.name, activity.color, activity.bgColor);
                }else if (activity.positionStyle == 3) {
                    viewHolder.activitiesLayout.addItems(activity.name, activity.color, activity.bgColor);
                    if (!TextUtils.isEmpty(activity.name)) {
                        viewHolder.cornerMark.setText(activity.name);
                        viewHolder.cornerMark.setMarkColor(activity.bgColor);
                        viewHolder.cornerMark.setTextColor(Color.parseColor(activity.color));
                        bindCornerMark = true;
                    }
                } else if (activity.positionStyle == 2) {
                    if (!TextUtils.isEmpty(activity.name) && !bindCornerMark) {
                        viewHolder.cornerMark.setText(activity.name);
                        viewHolder.cornerMark.setMarkColor(activity.bgColor);
                        viewHolder.cornerMark.setTextColor(Color.parseColor(activity.color));
                        bindCornerMark = true;
                    }
                }
            }
            if (viewHolder.activitiesLayout.size() == 0) {
                viewHolder.activitiesLayout.setVisibility(View.GONE);
            } else {
                viewHolder.activitiesLayout.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.activitiesLayout.setVisibility(View.GONE);
        }
    
        // State 0 applies the strip as active, 1 as inactive, and any other state hides it even
        // when items were added above.
        switch (bindState) {
            case 0:
                viewHolder.activitiesLayout.apply(true);
                break;
            case 1:
                viewHolder.activitiesLayout.apply(false);
                break;
            default:
                viewHolder.activitiesLayout.setVisibility(View.GONE);
                break;
        }
        
        if (bindCornerMark) {
            viewHolder.cornerMark.setVisibility(View.VISIBLE);
            // greyed-out corner mark for any state other than 0
            if (bindState != 0) {
                viewHolder.cornerMark.setMarkColor("#E9E9E9");
                viewHolder.cornerMark.setTextColor(Color.parseColor("#9B9B9B"));
            }
        } else {
            viewHolder.cornerMark.setVisibility(View.GONE);
        }
    }
    
    // 公用方法
    public void setRateRange(RateTextView view, double min, double max) {
        // Equal bounds show one formatted value; otherwise min fills the prefix, "-" the split and
        // max the suffix, e.g. 5 and 8 give a prefix from 5, split "-" and a suffix from 8.
        if (min == max) {
            view.setPrefix(StringUtils.formatTwoDecimals(min));
        } else {
            view.setPrefix(StringUtils.formatTwoDecimals(min)).setSplit("-").setSuffix(StringUtils.formatTwoDecimals(max));
        }
    }
    
    // Refreshes the adapter every second until detached.
    private class RefreshTask implements Runnable {
        /**
         * Cleared by detach(); a null value is the signal that stops the loop.
         */
        public BaseAdapter adapter;
        
        public RefreshTask(BaseAdapter adapter) {
            this.adapter = adapter;
        }
        
        public void detach() {
            adapter = null;
        }
        
        @Override
        public void run() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Reposts the outer refreshTask field, which is this same instance, so each run
                // schedules the next one second later.
                handler.postDelayed(refreshTask, 1 * 1000);
            }
        }
    }
}
