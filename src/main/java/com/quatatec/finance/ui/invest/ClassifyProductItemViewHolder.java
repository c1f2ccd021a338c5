/*
 * Fills one product row of a classified investment list and keeps its opening countdown. The
 * constructor inflates one of two row layouts; the TYPE_DUOBAO layout also has a description and a
 * tag view. ButterKnife then binds the annotated views. bindProject writes the name, rate and term
 * text according to the project type, then calls updateStatus. updateStatus works out a disabled
 * flag from the status code and the remaining amount, and that flag sets the tag outline colors,
 * the gray or colored text scheme and the state label. bindProject also stores a clock base, and
 * updateStatus stores the seconds until opening; updateCountDown reads both on later ticks, so it
 * gives meaningful output only after bindProject for the current project.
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
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.setting.KeyConstants.ProjectStatus;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;

/**
 * <p/>
 * 分类-理财列表标准Item
 * <p/>
 */
public class ClassifyProductItemViewHolder {

    /**
     * Read only as the log tag in updateCountDown.
     */
    private static String TAG = ClassifyProductItemViewHolder.class.getSimpleName();
    /**
     * 普通类型子项样式
     */
    public static final int TYPE_NORMAL = 1;

    /**
     * 夺宝类型子项样式
     */
    public static final int TYPE_DUOBAO = 2;

    /**
     * These fields are filled by ButterKnife.bind at the end of the constructor, from whichever
     * row layout was inflated.
     */
    @BindView(R.id.pivh_iv_icon)
    ImageView ivIcon;
    @BindView(R.id.pivh_tv_name)
    TextView tvName;
    @BindView(R.id.tv_tip_state)
    TextView tvTipState;
    @BindView(R.id.pivh_tv_tip)
    TextView tvTip;

    @BindView(R.id.tv_raise_rate)
    TextView tvRaiseRate;
    @BindView(R.id.pivh_tv_rate)
    TextView tvRate;
    @BindView(R.id.pivh_tv_rate_title)
    TextView tvRateTitle;

    @BindView(R.id.pivh_tv_time)
    TextView tvTime;
    @BindView(R.id.pivh_tv_time_title)
    TextView tvTimeTitle;

    @BindView(R.id.pivh_tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.pivh_tv_left_money_title)
    TextView tvLeftMoneyTitle;

    @BindView(R.id.ll_tag)
    LinearLayout llTagIcons;

    /**
     * Root of the inflated row, which callers use as the list row view; it is inflated with no
     * parent, so its own root layout params are not applied.
     */
    public View itemView;
    private Context context;

    //倒计时相关
    private long baseTime, countDownTime;
    /**
     * Set by updateStatus and read by updateCountDown; updateCountDown clears it once the opening
     * time has passed, so later ticks skip the countdown arithmetic.
     */
    private boolean isCountingDown;
    /**
     * Parsed status code, left at -1 when the project status is null or not a number.
     */
    private int status;

    //夺宝
    TextView dbTagView;
    /**
     * Both stay null for the normal layout, which is why every use of them is null-checked.
     */
    TextView descView;

    public ClassifyProductItemViewHolder(LayoutInflater layoutInflater, int type) {
        context = layoutInflater.getContext();
        // Any type other than TYPE_DUOBAO, including 0 or an unknown value, gets the normal
        // layout.
        if (type == TYPE_DUOBAO) {
            itemView = layoutInflater.inflate(R.layout.item_duobao_product, null);
            descView = (TextView) itemView.findViewById(R.id.tv_tzdb_desc);
            dbTagView = (TextView) itemView.findViewById(R.id.tv_db_tag);
        } else {
            itemView = layoutInflater.inflate(R.layout.item_classify_product_listview, null);
        }
        // Binding has to follow inflation because the bound views are looked up inside itemView.
        ButterKnife.bind(this, itemView);
    }

    /**
     * baseTime must be in SystemClock.elapsedRealtime milliseconds, because updateCountDown
     * subtracts it from that clock to get the time elapsed since binding.
     */
    public void bindProject(Project project, long baseTime) {
        if(descView != null){
            descView.setText(project.tzdbDesc);
        }
        this.baseTime = baseTime;
        // The icon is hidden for every project, whatever its type.
        ivIcon.setVisibility(View.GONE);
        //标题
        tvName.setText(project.typeName);
        // Rate text built as HTML, so that the small_value resource markup is rendered when tvRate
        // gets it.
        String three;
        //收益
        if ("AXN".equals(project.type) || ("MMN".equals(project.type) && project.specialArea != 2) || "FLEX".equals(project.type)) {
            //最小与最大收益率相同时只显示一个
            if (project.minAnnualRate == project.maxAnnualRate) {
                // Equal bounds show a single rate; for example, min 6 and max 6 show one formatted
                // 6 with a '%', while min 6 and max 8 take the else branch and show the two
                // formatted rates joined by '-'.
                three = StringUtils.formatTwoDecimals(project.minAnnualRate) + context.getString(R.string.small_value, "%");
            } else {
                three = StringUtils.formatTwoDecimals(project.minAnnualRate) +
                        context.getString(R.string.small_value, "%")
                        + "-" + StringUtils.formatTwoDecimals(project.maxAnnualRate) +
                        context.getString(R.string.small_value, "%");
            }
        } else if ("MMN".equals(project.type) && project.specialArea == 2) {
            // An MMN project with specialArea 2 shows rookieRate instead of the annual rate range.
            three = StringUtils.formatTwoDecimals(project.rookieRate) +
                    context.getString(R.string.small_value, "%");
        } else {
            // All other types, CURRENT included, fall through to the single annualRate.
            three = StringUtils.formatTwoDecimals(project.annualRate) +
                    context.getString(R.string.small_value, "%");
        }

        // A zero or negative rewardRatio clears the text, so a holder that is bound again does not
        // keep the previous project's bonus.
        if (project.rewardRatio > 0) {
            String raiseString = "+" + StringUtils.formatTwoDecimals(project.rewardRatio) + "%";
            tvRaiseRate.setText(Html.fromHtml(raiseString));
        } else {
            tvRaiseRate.setText(null);
        }

        tvRate.setText(Html.fromHtml(three));


        // 期限
        if ("CURRENT".equals(project.type) || "CURRENT2".equals(project.type)) {
            //活期
            tvTime.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the title's space, so the term column stays aligned
            // with rows that do show a title.
            tvTimeTitle.setVisibility(View.INVISIBLE);
            // Both other branches reset this padding to 0; without that, a holder reused after a
            // current product would keep the 10 px right padding.
            tvTime.setPadding(0, 0, 10, 0);
            tvTime.setText("灵活存取");
        } else if ("MMN".equals(project.type) || "FLEX".equals(project.type)) {
            // MMN and FLEX show the lock period and its unit instead of the plain term.
            tvTimeTitle.setText(R.string.monthly_list_lock_deadline);
            tvTime.setVisibility(View.VISIBLE);
            tvTimeTitle.setVisibility(View.VISIBLE);
            tvTime.setPadding(0, 0, 0, 0);
            String time = project.lockTerms + context.getString(R.string.small_value, TextSpanUtils.getTermUnitText(project.unitOfLockTerms));
            tvTime.setText(Html.fromHtml(time));
        } else {
            tvTime.setPadding(0, 0, 0, 0);
            // A term of 0 or less hides both term views but keeps their space.
            if (project.terms > 0) {
                tvTime.setVisibility(View.VISIBLE);
                tvTimeTitle.setVisibility(View.VISIBLE);
                tvTimeTitle.setText(R.string.ppf_item_time_title);
                String time = project.terms + context.getString(R.string.small_value, TextSpanUtils.getTermUnitText(project.unitOfTerms));
                tvTime.setText(Html.fromHtml(time));
            } else {
                tvTime.setVisibility(View.INVISIBLE);
                tvTimeTitle.setVisibility(View.INVISIBLE);
            }
        }
        // 结合状态计算各字段值
        updateStatus(project);
    }


    /**
     * 根据状态刷新状态相关的字段
     *
     * @param project
     */
    private void updateStatus(Project project) {
        status = -1;
        try {
            status = project.status == null ? -1 : Integer.parseInt(project.status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //是否不可点击
        boolean isDisable = false;
        // Any of these four statuses marks the row as not clickable.
        if (status == ProjectStatus.FINISHED_INVESTING.getIndex()
                || status == ProjectStatus.REPAYMENT.getIndex()
                || status == ProjectStatus.PAYMENT_SUC.getIndex()
                || status == ProjectStatus.PAYMENT_FAIL.getIndex()) {
            isDisable = true;
        }

        //MMN、FLEX售罄判断
        if ("MMN".equals(project.type) || "FLEX".equals(project.type)) {
            // For MMN and FLEX the remaining amount can only add a disabled state; a status that
            // already disabled the row is kept.
            if (isDisable == false)
                isDisable = project.remainingAmount <= 0;
        }

        //活期售罄判断
        if ("CURRENT".equals(project.type) || "CURRENT2".equals(project.type)) {
            // For current products the remaining amount replaces the status result entirely; for
            // example, status FINISHED_INVESTING with remainingAmount 100 leaves the row enabled.
            isDisable = project.remainingAmount <= 0;
        }


        ArrayList<ProjectFlagIcon> list = project.extensions;
        // Tags are rebuilt on every bind, so old ones must be removed first or they would pile up.
        llTagIcons.removeAllViews();
        if (list != null && !list.isEmpty()) {
            // The 5 dp left margin is converted once, and this single params object is shared by
            // every tag view added below.
            int margin = DisplayUtils.dp2pxWithContext(context, 5.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            for (int i = 0; i < list.size(); i++) {
                ProjectFlagIcon flag = list.get(i);
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_home_product_mark, null);
                int blueColor = 0;

                if (isDisable) {
                    blueColor = context.getResources().getColor(R.color.disable_color);
                } else {
                    // parseColor expects a form such as #RRGGBB; nothing here catches the
                    // exception it throws on a value it cannot parse.
                    blueColor = Color.parseColor(flag.color);
                }

                GradientDrawable gd = new GradientDrawable();
                // A 2 px stroke in the tag color over a transparent fill draws an outlined tag,
                // whose text gets the same color.
                gd.setStroke(2, blueColor);
                gd.setColor(context.getResources().getColor(R.color.transparent));

                textView.setBackgroundDrawable(gd);
                textView.setText(flag.name);
                textView.setTextColor(blueColor);
                llTagIcons.addView(textView, params);
            }
        }

        //设置所有item内容字段的可用/不可用颜色状态
        applyColorState(isDisable);

        //定义变量type用于判断哪一类产品
        String type = project.type;
        //用于记录当期产品距离[开放购买]的倒计时时间
        countDownTime = CommonUtils.getRemainingSeconds(project.startInvestingTime);
        isCountingDown = false;
        // The branches are checked in order and the first match wins, so a project that has not
        // opened yet shows the countdown state, whatever its type or disabled flag.
        if (countDownTime > 0 && status == ProjectStatus.DEFAULT.getIndex()) {
            //项目处于发售期，适用于所有类型
            isCountingDown = true;
            setLeftMoneyInfo(-1,
                    R.string.ppf_item_left_title,
                    FormatUtils.formatCurrency(true, project.remainingAmount)
            );
        } else if ("AXN".equals(type) && status == ProjectStatus.FINISHED_INVESTING.getIndex()) {
            setLeftMoneyInfo(R.string.ppf_item_state_full,
                    R.string.detail_start_time,
                    FormatUtils.formatDateString(project.startDate)
            );
        } else if ("AXN".equals(type) && status == ProjectStatus.REPAYMENT.getIndex()) {
            setLeftMoneyInfo(R.string.ppf_item_state_profit,
                    R.string.detail_expiration_time,
                    FormatUtils.formatDateString(project.maturityDate)
            );
        } else if ("AXN".equals(type) && status == ProjectStatus.PAYMENT_SUC.getIndex()) {
            setLeftMoneyInfo(R.string.ppf_item_state_end,
                    R.string.detail_expiration_time,
                    FormatUtils.formatDateString(project.maturityDate)
            );
        } else if (("MMN".equals(type) ||
                "COMMON".equals(type) ||
                "TRANSFER".equals(type) ||
                "COUPON".equals(type) ||
                "FLEX".equals(project.type)
        ) && isDisable == true) {
            // A COUPON product gets only the sold-out label, with no title and no date.
            if ("COUPON".equals(type)) {
                setLeftMoneyInfo(R.string.ppf_item_state_sell_end, -1, "");
            } else {
                //售罄时显示起息时间
                setLeftMoneyInfo(R.string.ppf_item_state_sell_end,
                        R.string.detail_interest_date,
                        FormatUtils.formatDateString(project.interestDate)
                );
            }
        } else {
            // Any case not matched above shows the remaining-amount title and value with no state
            // label.
            setLeftMoneyInfo(-1,
                    R.string.ppf_item_left_title,
                    FormatUtils.formatCurrency(true, project.remainingAmount)
            );
        }
    }

    /**
     * 设置所有item内容字段的可用/不可用颜色状态
     *
     * @param isDisable
     *
     */
    private void applyColorState(boolean isDisable) {
        // Disabled rows turn every text gray; enabled rows show the rate and bonus in orange, the
        // name and term in the normal color, and the titles in gray.
        int grayColor = itemView.getResources().getColor(R.color.disable_color);
        int normalBlackColor = itemView.getResources().getColor(R.color.ui_C);
        int orangeColor = context.getResources().getColor(R.color.my_coupon_orange);
        if (isDisable) {
            if (dbTagView != null) {
                // In the DUOBAO layout, the tag view's appearance follows its enabled state rather
                // than a text color set here.
                dbTagView.setEnabled(false);
            }
            if (descView != null) {
                descView.setTextColor(grayColor);
            }
            tvName.setTextColor(grayColor);
            tvRate.setTextColor(grayColor);
            tvRateTitle.setTextColor(grayColor);
            tvRaiseRate.setTextColor(grayColor);
            tvTime.setTextColor(grayColor);
            tvTimeTitle.setTextColor(grayColor);
            tvTipState.setTextColor(grayColor);
        } else {
            if (dbTagView != null) {
                dbTagView.setEnabled(true);
            }
            if (descView != null) {
                descView.setTextColor(orangeColor);
            }
            tvName.setTextColor(normalBlackColor);
            tvTipState.setTextColor(normalBlackColor);
            tvRateTitle.setTextColor(grayColor);
            tvRate.setTextColor(orangeColor);
            tvRaiseRate.setTextColor(orangeColor);
            tvTime.setTextColor(normalBlackColor);
            tvTimeTitle.setTextColor(grayColor);
        }
    }

    /**
     * A resource id of 0 or less, as the -1 passed by callers, means no text. After setting the
     * text, the method hides both left-money views, so of its three values only the state label
     * stays visible.
     */
    void setLeftMoneyInfo(int operationStateRes, int leftMoneyTitleRes, String leftMoneyInfo) {
        tvLeftMoneyTitle.setText(leftMoneyTitleRes <= 0 ? "" : context.getString(leftMoneyTitleRes));
        tvLeftMoney.setText(leftMoneyInfo);
        tvLeftMoney.setVisibility(View.GONE);
        tvLeftMoneyTitle.setVisibility(View.GONE);
        tvTipState.setText(operationStateRes <= 0 ? "" : context.getString(operationStateRes));
    }

    /**
     * 更新检测时间，以查看是否处于倒计时状态
     *
     * @return true，更新item状况true
     */
    public boolean updateCountDown() {
        // Returns true only when a countdown text was just written, so the caller can tell whether
        // the row changed on this tick.
        boolean isUpdateTagTip = false;

        // A row that is not in DEFAULT status shows no tip at all.
        if (status != ProjectStatus.DEFAULT.getIndex()) {
            tvTip.setVisibility(View.GONE);
            return isUpdateTagTip;
        }

        // An open DEFAULT row, with no countdown, shows the buy-now tip.
        if (!isCountingDown) {
            tvTip.setText(R.string.hot_forestall_buy);
            tvTip.setVisibility(View.VISIBLE);
            return isUpdateTagTip;
        }

        // For example, with countDownTime 90 and baseTime 30000 ms before now, 30000 is not above
        // 90000, so the countdown continues with 60 seconds left.
        long totalElapsedTime = SystemClock.elapsedRealtime() - baseTime;
        // Elapsed time is in milliseconds and countDownTime is in seconds, hence the factor of
        // 1000.
        if (countDownTime <= 0 || totalElapsedTime > countDownTime * 1000) {
            Logger.debug(TAG, "倒计时判断结束，mCountDownTime:" + countDownTime);
            tvTip.setText(R.string.hot_forestall_buy);
            tvTip.setVisibility(View.VISIBLE);
            isCountingDown = false;
            return isUpdateTagTip;
        }

        // The clock is read again here, so the remaining seconds can differ by a moment from the
        // check above.
        int remainTime = (int) (countDownTime - ((SystemClock.elapsedRealtime() - baseTime) / 1000));
        // splitSeconds returns four fields, which are passed to formatDuration in that order; the
        // fixed suffix then reads as a time after which buying opens.
        int[] result = StringUtils.splitSeconds(remainTime);
        String durationText = StringUtils.formatDuration(result[0], result[1], result[2], result[3]);
        String tipText = durationText + "后可抢购";
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(tipText);
        isUpdateTagTip = true;
        return isUpdateTagTip;
    }
}
