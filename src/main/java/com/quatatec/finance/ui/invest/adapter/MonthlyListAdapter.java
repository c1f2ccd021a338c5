/*
 * Binds Project items to monthly product rows: the name, the rate, the lock term, the remaining
 * amount and an optional tag image. A row with a positive remaining amount gets the normal style
 * and shows the amount left. A row whose remaining amount is zero or less shows the tip, blanks
 * the amount and uses the disabled colour and background. The tag image is hidden on every bind
 * and loaded through ImageLoader only when extensionImg is non-empty.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class MonthlyListAdapter extends CommonAdapter<Project> {
    /**
     * Shared by every instance; images are cached both in memory and on disk.
     */
    static final DisplayImageOptions IMAGE_OPTIONS =
            new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
    /**
     * Passed to every displayImage call this adapter makes.
     */
    ImageLoadingListener imageLoadingListener = new TagImageLoadingListener(this);

    @SuppressWarnings("ConstantConditions")
    public MonthlyListAdapter(Context context) {
        super(context, R.layout.item_monthly_project);
    }

    @Override
    protected void convert(ViewHolder holder, Project project, int position) {
        View rootView = holder.getView(R.id.rootView);
        TextView nameTV = (TextView) holder.getView(R.id.pivh_tv_name);
        TextView tipTV = (TextView) holder.getView(R.id.pivh_tv_tip);
        TextView rateTV = (TextView) holder.getView(R.id.pivh_tv_rate);
        TextView timeTV = (TextView) holder.getView(R.id.pivh_tv_time);
        TextView rangeTV = (TextView) holder.getView(R.id.pivh_tv_left_money);
        TextView rangeTitleTV = (TextView) holder.getView(R.id.pivh_tv_left_money_title);
        ImageView tagIV = (ImageView) holder.getView(R.id.pivh_iv_tag);

        nameTV.setText(project.typeName);
        // specialArea 2 shows the single rookieRate; any other value shows a range built as min,
        // "%-", max, "%".
        rateTV.setText(project.specialArea == 2 ? StringUtils.formatTwoDecimals(project.rookieRate) + "%"
                : StringUtils.formatTwoDecimals(project.minAnnualRate) + "%-" + StringUtils.formatTwoDecimals(project.maxAnnualRate) + "%");
        // The lock term count is followed by unit text looked up from unitOfLockTerms.
        timeTV.setText(project.lockTerms + TextSpanUtils.getTermUnitText(project.unitOfLockTerms));

        // Both branches set every view they touch, so a reused row carries no text, colour or
        // background over from its last project.
        if (project.remainingAmount > 0) {
            tipTV.setVisibility(View.GONE);
            rangeTitleTV.setText(R.string.ppf_item_left_title);
            rangeTV.setText(FormatUtils.formatCurrency(true, project.remainingAmount));
            rateTV.setTextColor(mContext.getResources().getColor(R.color.ui_E));
            rootView.setBackgroundResource(R.drawable.product_bg_normal);
        } else {
            tipTV.setVisibility(View.VISIBLE);
            rangeTV.setText("");
            rangeTitleTV.setText("");
            rateTV.setTextColor(mContext.getResources().getColor(R.color.ui_C));
            rootView.setBackgroundResource(R.drawable.product_bg_disable);
        }

        // Hidden first so that a reused row never shows the previous project's tag while nothing
        // or something new is loading.
        tagIV.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(project.extensionImg)) {
            ImageLoader.getInstance().displayImage(project.extensionImg, tagIV,
                    IMAGE_OPTIONS, imageLoadingListener);
        }
    }
}
