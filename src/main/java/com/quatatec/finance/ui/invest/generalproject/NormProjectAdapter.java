/*
 * Binds a list of NormProject cards for a gallery, with each card fixed at a size derived from
 * screen density. The adapter keeps its own copy of the projects. getView reuses rows through a
 * ViewHolder2 stored in the view's tag and then restyles every field, so recycled rows never keep
 * the previous project's state. Projects whose status is payment-success or finished-investing are
 * shown in grey with their status text; all others are shown in orange with their rate.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.ecogallery.EcoGallery;

import java.util.ArrayList;
import java.util.List;

public class NormProjectAdapter extends BaseAdapter {

    /**
     * Card size in dp, divided by three in getView. For example, density 3 gives cards 400 by 600
     * px.
     */
    private static final int CARD_WIDTH_DP = 400;
    private static final int CARD_HEIGHT_DP = 600;
    private List<NormProject> projects = new ArrayList<>();
    private Context context;
    private ViewHolder2 holder;

    NormProjectAdapter(Context context, List<NormProject> projects) {
        this.context = context;
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not affect it.
        this.projects.addAll(projects);
    }

    /**
     * A project with equal minimum and maximum rates shows one rate. Otherwise it shows "min-max".
     * The extra annual rate is added to each end, so rates of 6 and 8 with an extra of 1 are shown
     * as 7 and 8+1=9.
     */
    private void bindRate(TextView textView, NormProject project) {
        if (project.minAnnualRate == project.maxAnnualRate) {
            textView.setText(TextSpanUtils.highlightSizedText(context, StringUtils.formatPercent(project.minAnnualRate + project.extraAnnualRate), "%", 12, 10));
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString minRateText = TextSpanUtils.highlightSizedText(context, StringUtils.formatPercent(project.minAnnualRate + project.extraAnnualRate), "%", 12, 10);
            SpannableString dashText = TextSpanUtils.sizedText(context, "-", 12);
            SpannableString maxRateText = TextSpanUtils.highlightSizedText(context, StringUtils.formatPercent(project.maxAnnualRate + project.extraAnnualRate), "%", 12, 10);
            spannableStringBuilder.append(minRateText).append(dashText).append(maxRateText);
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * A null argument leaves the current items in place. The method does not notify the view, so
     * the caller must call notifyDataSetChanged.
     */
    public void setProjects(List<NormProject> projects) {
        if (projects != null) {
            this.projects.clear();
            this.projects.addAll(projects);
        }
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = View.inflate(context, R.layout.deposit_product_style_layout, null);
            holder.extensionTag = (TextView) convertView.findViewById(R.id.activity_text_id);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.eco_gallery_back);
            holder.typeText = (TextView) convertView.findViewById(R.id.deposit_product_type);
            holder.rateText = (TextView) convertView.findViewById(R.id.deposit_product_rate);
            // Saves the rate text's original colours at inflate time so a recycled grey row can
            // get them back.
            holder.rateTextColors = holder.rateText.getTextColors();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(displayMetrics);
            float factor = displayMetrics.density;

            // The size is cast to int, which drops the fraction: on a density-2 screen a card is
            // 400*2/3 = 266 px wide and 600*2/3 = 400 px tall.
            convertView.setLayoutParams(new EcoGallery.LayoutParams((int) (CARD_WIDTH_DP * factor / 3),
                    (int) (CARD_HEIGHT_DP * factor / 3)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        NormProject project = (NormProject) getItem(position);

        // The extension tag shows only when the project has a non-empty extensions collection.
        if (project.extensions == null || project.extensions.isEmpty()) {
            holder.extensionTag.setVisibility(View.GONE);
        } else {
            holder.extensionTag.setVisibility(View.VISIBLE);
        }

        // The term number followed by the text for its unit.
        String termText = project.term + TextSpanUtils.getTermUnitText(project.termUnit);
        holder.typeText.setText(termText);

        // A paid or fully invested project shows its status text in place of the rate and is
        // greyed out. Otherwise rateText gets back the colours it had when first inflated.
        if (KeyConstants.NormProjectStatus.PAYMENT_SUC.getIndex() == project.status
                || KeyConstants.NormProjectStatus.FINISHED_INVESTING.getIndex() == project.status) {
            holder.rateText.setText(project.statusText);
            holder.typeText.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray));
            holder.rateText.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray));
            holder.extensionTag.setBackgroundColor(ContextCompat.getColor(context, R.color.common_text_gray));
        } else {
            holder.typeText.setTextColor(ContextCompat.getColor(context, R.color.home_orange_square));
            holder.extensionTag.setBackgroundColor(ContextCompat.getColor(context, R.color.msg_orange));
            holder.rateText.setTextColor(holder.rateTextColors);
            bindRate(holder.rateText, project);
        }
        return convertView;
    }

    static class ViewHolder2 {
        TextView typeText;
        TextView rateText;
        TextView extensionTag;
        RelativeLayout container;
        ColorStateList rateTextColors;
    }
}
