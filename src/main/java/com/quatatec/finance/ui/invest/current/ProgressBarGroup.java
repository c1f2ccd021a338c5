/*
 * Wraps three NumberProgressBar views inflated together from one layout and drives them from three
 * rates. inflateProgressBars must be called first, because setProgressRates uses the bars it
 * finds; the fragment does this in onCreateView. Each call gives all three bars the same text
 * colour and 14dp text size, then starts their progress and stores their rates.
 */
package com.quatatec.finance.ui.invest.current;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.DisplayUtils;

/**
 * 活期详情页的组合进度条
 */
public class ProgressBarGroup {
    private static final String TAG = ProgressBarGroup.class.getSimpleName();
    /**
     * Used for resources, dp conversion and inflation, and passed on to each bar's setProgress.
     */
    private Context context;
    NumberProgressBar axnProgress;
    NumberProgressBar hbjjProgress;
    NumberProgressBar yhProgress;

    public ProgressBarGroup(Context context) {
        this.context = context;
    }

    /**
     * 设置收益率并绘制三个进度条
     */
    public void setProgressRates(float axnRate, float hbjjRate, float yhRate) {
        axnProgress.setProgressTextColor(context.getResources().getColor(R.color.home_black_text_color));
        hbjjProgress.setProgressTextColor(context.getResources().getColor(R.color.home_black_text_color));
        yhProgress.setProgressTextColor(context.getResources().getColor(R.color.home_black_text_color));
        axnProgress.setProgressTextSize((float) DisplayUtils.dp2pxWithContext(context, 14.0F));
        hbjjProgress.setProgressTextSize((float) DisplayUtils.dp2pxWithContext(context, 14.0F));
        yhProgress.setProgressTextSize((float) DisplayUtils.dp2pxWithContext(context, 14.0F));

        // Rates are fractions turned into whole numbers by truncation, e.g. 0.125 × 100 = 12.5
        // gives 12.
        axnProgress.setProgress(context, true, (int) (axnRate * 100));
        hbjjProgress.setProgress(context, true, (int) (hbjjRate * 100));
        yhProgress.setProgress(context, true, (int) (yhRate * 100));

        // The bar also receives the raw fraction, not the scaled value.
        axnProgress.setRate((double) axnRate);
        hbjjProgress.setRate((double) hbjjRate);
        yhProgress.setRate((double) yhRate);
    }

    /**
     * 在指定的Layout里加载布局
     */
    public void inflateProgressBars(ViewGroup container) {
        // With the container as root, inflate attaches the layout and returns the container, so
        // the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_current_project_progress, container);
        axnProgress = (NumberProgressBar) view.findViewById(R.id.progress_axn);
        hbjjProgress = (NumberProgressBar) view.findViewById(R.id.progress_hbjj);
        yhProgress = (NumberProgressBar) view.findViewById(R.id.progress_yh);
    }
}
