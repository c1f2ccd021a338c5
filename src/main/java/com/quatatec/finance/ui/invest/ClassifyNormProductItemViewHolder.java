/*
 * Holds the views of one classified product row and fills them from a NormProject. bindProject
 * sets name, rate or rate range, reward rate and term, then bindStatus works out whether the
 * project is in a closed state, rebuilds the tag chips, applies matching text colors and decides
 * whether a start countdown applies. updateCountdownTip can then be called repeatedly to redraw
 * the tip from the status, countdown and base time that bindProject stored, so bindProject has to
 * run first. It reports whether a countdown is still showing, and it stops counting once the start
 * time has passed.
 */
package com.quatatec.finance.ui.invest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;

public class ClassifyNormProductItemViewHolder {

    private static String TAG = ClassifyNormProductItemViewHolder.class.getSimpleName();
    @BindView(R.id.pivh_tv_name)
    TextView tvName;
    @BindView(R.id.pivh_tv_time)
    TextView tvTime;
    @BindView(R.id.pivh_tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip_state)
    TextView tvTipState;
    @BindView(R.id.pivh_tv_rate)
    TextView tvRate;
    @BindView(R.id.pivh_tv_left_money_title)
    TextView tvLeftMoneyTitle;
    @BindView(R.id.pivh_tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.pivh_iv_icon)
    ImageView ivIcon;
    @BindView(R.id.pivh_tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.pivh_tv_rate_title)
    TextView tvRateTitle;

    @BindView(R.id.tv_raise_rate)
    TextView tvRaiseRate;

    @BindView(R.id.ll_tag)
    LinearLayout llTagIcons;


    /**
     * Root row view inflated in the constructor; callers add it to their list and keep this holder
     * with it.
     */
    public View itemView;

    /**
     * Remaining seconds until investing opens, measured at bind time, and the
     * elapsedRealtime-based reference from which updateCountdownTip measures elapsed time.
     */
    private long countDownTime, baseTime;

    /**
     * True only while a countdown tip is still meaningful; set by bindStatus and cleared by
     * updateCountdownTip once the time has run out.
     */
    private boolean countingDown;

    private int status;

    private Context context;


    public ClassifyNormProductItemViewHolder(LayoutInflater inflater) {
        context = inflater.getContext();
        itemView = inflater.inflate(R.layout.item_classify_product_listview, null);
        ButterKnife.bind(this, itemView);
    }

    public void bindProject(NormProject project, long baseTime) {
        this.baseTime = baseTime;
        ivIcon.setVisibility(View.GONE);
        tvName.setText(project.name);
        String rateStr;
        // Equal minimum and maximum (exact double comparison) give a single rate; otherwise
        // "min%-max%", with each percent sign run through the small_value format and the result
        // parsed as HTML.
        if(project.minAnnualRate == project.maxAnnualRate){
            rateStr = StringUtils.formatTwoDecimals(project.minAnnualRate) + context.getString(R.string.small_value,"%");
        }else{
            rateStr = StringUtils.formatTwoDecimals(project.minAnnualRate) + context.getString(R.string.small_value,"%") + "-" + StringUtils.formatTwoDecimals(project.maxAnnualRate) + context.getString(R.string.small_value,"%");
        }
        tvRate.setText(Html.fromHtml(rateStr));

        // A zero or negative reward ratio clears the text so a reused row does not keep an earlier
        // project's bonus rate.
        if(project.rewardRatio > 0.0) {
            rateStr = "+" + StringUtils.formatTwoDecimals(project.rewardRatio) + "%";
            tvRaiseRate.setText(Html.fromHtml(rateStr));
        } else {
            tvRaiseRate.setText(null);
        }

        tvTime.setPadding(0, 0, 0, 0);
        // A non-positive term hides the term views as INVISIBLE rather than GONE, so the row keeps
        // its layout spacing.
        if (project.term > 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvTimeTitle.setVisibility(View.VISIBLE);
            tvTimeTitle.setText(project.termText);
            rateStr = project.term + context.getString(R.string.small_value,TextSpanUtils.getTermUnitText(project.termUnit));
            tvTime.setText(Html.fromHtml(rateStr));
        } else {
            tvTime.setVisibility(View.INVISIBLE);
            tvTimeTitle.setVisibility(View.INVISIBLE);
        }
        bindStatus(project);
    }

    private void bindStatus(NormProject project) {
        try {
            status = project.status;
        } catch (Exception e) {
            status = -1;
            e.printStackTrace();
        }

        // Finished, repayment, paid and transfer states count as closed and render the row in the
        // disable color.
        boolean isDisable = status == KeyConstants.NormProjectStatus.FINISHED_INVESTING.getIndex()
                || status == KeyConstants.NormProjectStatus.REPAYMENT.getIndex()
                || status == KeyConstants.NormProjectStatus.PAYMENT_SUC.getIndex()
                || status == KeyConstants.NormProjectStatus.TRANSFER.getIndex();

        ArrayList<ProjectFlagIcon> flagIcons = project.extensions;
        // Chips are removed on every bind so a reused row does not accumulate tags from earlier
        // projects.
        llTagIcons.removeAllViews();
        if (flagIcons != null && !flagIcons.isEmpty()) {
            ProjectFlagIcon flagIcon;
            TextView tvFlag;
            int textColor;
            int padding = DisplayUtils.dp2pxWithContext(this.context, 5.0F);
            // One LayoutParams instance with a 5dp left margin is shared by every chip added
            // below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = padding;

            for (int i = 0; i < flagIcons.size(); i++) {
                flagIcon = flagIcons.get(i);
                tvFlag = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_home_product_mark, null);

                if (isDisable) {
                    textColor = context.getResources().getColor(R.color.disable_color);
                }else {
                    // Color.parseColor throws IllegalArgumentException when the flag color string
                    // cannot be parsed.
                    textColor = Color.parseColor(flagIcon.color);
                }
                // Each chip gets an outline-only background: a 2-pixel stroke in the text color
                // over a transparent fill.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(2, textColor);
                gradientDrawable.setColor(context.getResources().getColor(R.color.transparent));
                tvFlag.setBackgroundDrawable(gradientDrawable);
                tvFlag.setText(flagIcon.name);
                tvFlag.setTextColor(textColor);

                llTagIcons.addView(tvFlag, params);
            }
        }

        applyTextColors(isDisable);

        countDownTime = CommonUtils.getRemainingSeconds(project.startInvestingTime);
        countingDown = false;
        // Counting down needs both a future start time and the default status; any other
        // combination leaves countingDown false.
        if (countDownTime > 0 && status == KeyConstants.ProjectStatus.DEFAULT.getIndex()) {
            countingDown = true;
        }

    }

    /**
     * The rate and time titles use the disable color in both states; when the project is open,
     * only the rate and bonus rate switch to the highlight color and the rest to the normal color.
     */
    private void applyTextColors(boolean isDisable) {
        int disableColor = itemView.getResources().getColor(R.color.disable_color);
        int normalColor = itemView.getResources().getColor(R.color.ui_C);
        int highlightColor = context.getResources().getColor(R.color.my_coupon_orange);
        if (isDisable) {
            tvName.setTextColor(disableColor);
            tvTipState.setTextColor(disableColor);
            tvRateTitle.setTextColor(disableColor);
            tvRate.setTextColor(disableColor);
            tvRaiseRate.setTextColor(disableColor);
            tvTime.setTextColor(disableColor);
            tvTimeTitle.setTextColor(disableColor);
        }else{
            tvName.setTextColor(normalColor);
            tvTipState.setTextColor(normalColor);
            tvRateTitle.setTextColor(disableColor);
            tvRate.setTextColor(highlightColor);
            tvRaiseRate.setTextColor(highlightColor);
            tvTime.setTextColor(normalColor);
            tvTimeTitle.setTextColor(disableColor);
        }
    }

    /**
     * Any status other than COUNT hides the tip and returns false. In COUNT, once countingDown is
     * false, the tip shows the buy-now text; otherwise it shows the remaining time and returns
     * true.
     */
    public boolean updateCountdownTip() {
        boolean hasCountingDown = false;
        if (status != KeyConstants.NormProjectStatus.COUNT.getIndex()) {
            tvTip.setVisibility(View.GONE);
        } else {
            // 处理倒计时 start
            if (!countingDown) {

                tvTip.setText(R.string.hot_forestall_buy);
                tvTip.setVisibility(View.VISIBLE);

            } else {
                long countdownReference = baseTime;
                // 倒计时未结束时显示剩余时间
                if (countDownTime > 0
                        && (SystemClock.elapsedRealtime() - countdownReference) <= (countDownTime * 1000)) {
                    // E.g. countDownTime 3600 and 65,500 ms elapsed: integer division gives 65
                    // seconds, so 3535 seconds remain, which is split into four parts and
                    // formatted.
                    int time = (int) (countDownTime - (SystemClock.elapsedRealtime() - countdownReference) / 1000);

                    int[] times = StringUtils.splitSeconds(time);

                    String countdownString = StringUtils.formatDuration(times[0], times[1], times[2], times[3]) + "后可抢购";

                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(countdownString);
                    hasCountingDown = true;
                } else {
                    Logger.d(TAG, "倒计时判断结束，mCountDownTime:" + countDownTime);
                    tvTip.setText(R.string.hot_forestall_buy);
                    tvTip.setVisibility(View.VISIBLE);
                    // Clearing the flag here makes later calls go straight to the buy-now branch
                    // without timing again.
                    countingDown = false;
                }

            }
            // 处理倒计时 end
        }
        return hasCountingDown;
    }

}
