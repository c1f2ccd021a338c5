/*
 * Fills a view group with three number progress bars from one layout and sets them from rate
 * fractions. inflateProgressBars must run before setProgress, since setProgress writes to the bars
 * it finds.
 */
package com.quatatec.finance.ui.invest.current;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.DisplayUtils;


public class CurrentProjectProgressUIHelper {
    private static final String LOG_TAG = CurrentProjectProgressUIHelper.class.getSimpleName();
    NumberProgressBar axnProgress, hbjjProgress, yhProgress;
    private Context context;

    public CurrentProjectProgressUIHelper(Context context) {
        this.context = context;
    }

    public void inflateProgressBars(ViewGroup viewGroup) {
        // With a non-null root, the inflated layout is attached to viewGroup and viewGroup itself
        // is returned, so the bar ids are looked up inside it.
        View progressBar1 = LayoutInflater.from(context).inflate(R.layout.view_current_project_progress, viewGroup);
        axnProgress = (NumberProgressBar) progressBar1.findViewById(R.id.progress_axn);
        hbjjProgress = (NumberProgressBar) progressBar1.findViewById(R.id.progress_hbjj);
        yhProgress = (NumberProgressBar) progressBar1.findViewById(R.id.progress_yh);
    }

    public void setProgress(float axnRate, float hbjjRate, float yhRate) {
        // The text color and the 14dp text size are reapplied on every call.
        axnProgress.setProgressTextColor(context.getResources().getColor(R.color.home_black_text_color));
        hbjjProgress.setProgressTextColor(context.getResources().getColor(R.color.home_black_text_color));
        yhProgress.setProgressTextColor(context.getResources().getColor(R.color.home_black_text_color));

        axnProgress.setProgressTextSize((float) DisplayUtils.dp2pxWithContext(context, 14.0f));
        hbjjProgress.setProgressTextSize((float) DisplayUtils.dp2pxWithContext(context, 14.0f));
        yhProgress.setProgressTextSize((float) DisplayUtils.dp2pxWithContext(context, 14.0f));

        // rates are fractions, the bars take percent
        axnProgress.setProgress(context, true, ((int) (axnRate * 100)));
        hbjjProgress.setProgress(context, true, ((int) (hbjjRate * 100)));
        yhProgress.setProgress(context, true, ((int) (yhRate * 100)));

        // setRate gets the untruncated fraction, unlike setProgress.
        axnProgress.setRate((double) axnRate);
        hbjjProgress.setRate((double) hbjjRate);
        yhProgress.setRate((double) yhRate);
    }

}
