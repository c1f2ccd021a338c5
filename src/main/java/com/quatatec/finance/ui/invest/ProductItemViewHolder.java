/*
 * Holds and fills the views of one list row for a Project, using either the normal layout or one
 * with extra description and tag views, chosen at construction by TYPE_NORMAL or TYPE_DUOBAO. bind
 * sets the name, a rate chosen by project type, the reward rate and a type-dependent term text. It
 * then calls bindStatus, which parses the status string and decides from status, type and
 * remaining amount whether the row counts as full. From that result bindStatus sets the greying,
 * flag labels, state text and countdown fields. updateCountDown uses only those fields, so it must
 * follow bind and can be called repeatedly to refresh the tip text.
 */
package com.quatatec.finance.ui.invest;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Project;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.ActivitiesTextViewLayout;
import com.quatatec.finance.widget.UpCornerMark;

import java.util.ArrayList;

public class ProductItemViewHolder {

    /**
     * Layout selector for the constructor; any value other than TYPE_DUOBAO gives the normal
     * layout.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_DUOBAO = 2;

    private static String TAG = "ClassifyProductItemViewHolder";

    public View itemView;

    private Context context;

    ImageView icon;
    TextView nameText;
    TextView rateText;
    TextView timeText;
    TextView timeTitleText;
    TextView rateTitleText;
    TextView tipText;

    TextView stateText;
    TextView leftMoneyText;
    TextView leftMoneyTitleText;
    ActivitiesTextViewLayout activitiesLayout;
    // 新增项目的加息奖励
    TextView raiseRateText;
    UpCornerMark cornerMark;
    // 新增的夺宝标签和说明
    TextView duobaoDescText;
    /**
     * Both of these views stay null for the normal layout, which is why bind and applyTextColors
     * check them before use.
     */
    TextView duobaoTagText;

    // 倒计时状态判断参数
    private long countDownTime;
    /**
     * Millisecond reading supplied at bind and subtracted from SystemClock.elapsedRealtime(), so
     * it must come from that same clock.
     */
    private long baseElapsedTime;
    private boolean countingDown;
    /**
     * Parsed project status, or -1 when the status string is null or not an integer.
     * updateCountDown shows the tip only for the DEFAULT status.
     */
    private int status;

    public ProductItemViewHolder(LayoutInflater inflater, int type) {
        this.context = inflater.getContext();
        if (type == TYPE_DUOBAO) {
            // Inflated without a parent. The two extra views exist only in this layout, so they
            // are looked up here instead of in the shared bindViews.
            itemView = inflater.inflate(R.layout.item_duobao_product, null);

            duobaoDescText = (TextView) itemView.findViewById(R.id.tv_tzdb_desc);
            duobaoTagText = (TextView) itemView.findViewById(R.id.tv_db_tag);
        } else {
            itemView = inflater.inflate(R.layout.item_classify_product_listview, null);
        }

        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        icon = (ImageView) itemView.findViewById(R.id.pivh_iv_icon);
        nameText = (TextView) itemView.findViewById(R.id.pivh_tv_name);
        rateText = (TextView) itemView.findViewById(R.id.pivh_tv_rate);
        timeText = (TextView) itemView.findViewById(R.id.pivh_tv_time);
        timeTitleText = (TextView) itemView.findViewById(R.id.pivh_tv_time_title);
        rateTitleText = (TextView) itemView.findViewById(R.id.pivh_tv_rate_title);
        tipText = (TextView) itemView.findViewById(R.id.pivh_tv_tip);

        stateText = (TextView) itemView.findViewById(R.id.tv_tip_state);
        leftMoneyText = (TextView) itemView.findViewById(R.id.pivh_tv_left_money);
        leftMoneyTitleText = (TextView) itemView.findViewById(R.id.pivh_tv_left_money_title);

        activitiesLayout = (ActivitiesTextViewLayout) itemView.findViewById(R.id.net_loan_activity);
        raiseRateText = (TextView) itemView.findViewById(R.id.tv_raise_rate);
        cornerMark = (UpCornerMark) itemView.findViewById(R.id.net_loan_mark);

    }

    private void bindStatus(Project item) {

        status = -1;
        try {
            // A null status gives -1 directly. A non-numeric string makes parseInt throw; the
            // exception is caught below and status keeps the -1 set above.
            status = item.status == null ? -1 : Integer.parseInt(item.status);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Funded, repaying, paid and payment-failed statuses mark the row as full.
        boolean isFull = false;
        if (status == KeyConstants.ProjectStatus.FINISHED_INVESTING.getIndex() || status == KeyConstants.ProjectStatus.REPAYMENT.getIndex()
                || status == KeyConstants.ProjectStatus.PAYMENT_SUC.getIndex() || status == KeyConstants.ProjectStatus.PAYMENT_FAIL.getIndex()) {
            isFull = true;
        }

        // MMN and MRN also count as full once nothing remains to invest. For CURRENT and CURRENT2
        // the remaining amount alone decides, replacing the status result. Example: a CURRENT item
        // with REPAYMENT status and remainingAmount 500 is not full, while one with
        // remainingAmount 0 is full whatever its status.
        if ("MMN".equals(item.type) || "MRN".equals(item.type)) {
            if (!isFull) {
                isFull = (item.remainingAmount <= 0);
            }
        } else if ("CURRENT".equals(item.type) || "CURRENT2".equals(item.type)) {
            isFull = item.remainingAmount <= 0;
        }

        bindFlags(item, isFull);
        applyTextColors(isFull);

        String type = item.type;

        // 倒计时
        countDownTime = CommonUtils.getRemainingSeconds(item.startInvestingTime);
        countingDown = false;
        // The branches are tried in order and the first match wins. A pending countdown (DEFAULT
        // status, start still ahead) shows the remaining amount. The three AXN statuses show a
        // state with a start or expiry date. Full MMN, COMMON, TRANSFER, COUPON or MRN items show
        // sold out. Everything else shows the remaining amount.
        if (countDownTime > 0 && status == KeyConstants.ProjectStatus.DEFAULT.getIndex()) {
            setLeftMoney(-1, R.string.ppf_item_left_title, FormatUtils.formatCurrency(true, item.remainingAmount));
            countingDown = true;
        } else if ("AXN".equals(type) && status == KeyConstants.ProjectStatus.FINISHED_INVESTING.getIndex()) {
            // AXN 项目已满
            setLeftMoney(R.string.ppf_item_state_full, R.string.detail_start_time, TextSpanUtils.firstToken(item.startDate));
        } else if ("AXN".equals(type) && status == KeyConstants.ProjectStatus.REPAYMENT.getIndex()) {
            // AXN 项目计息中
            setLeftMoney(R.string.ppf_item_state_profit, R.string.detail_expiration_time, TextSpanUtils.firstToken(item.maturityDate));
        } else if ("AXN".equals(type) && status == KeyConstants.ProjectStatus.PAYMENT_SUC.getIndex()) {
            // AXN 项目还款完成
            setLeftMoney(R.string.ppf_item_state_end, R.string.detail_expiration_time, TextSpanUtils.firstToken(item.maturityDate));
        } else if (("MMN".equals(type) || "COMMON".equals(type) || "TRANSFER".equals(type) || "COUPON".equals(type) || "MRN".equals(item.type)) && isFull) {
            // 已满标的项目显示售罄状态
            if ("COUPON".equals(type)) {
                // 体验金当做卖完了处理
                setLeftMoney(R.string.ppf_item_state_sell_end, -1, "");
            } else {
                setLeftMoney(R.string.ppf_item_state_sell_end, R.string.detail_interest_date, TextSpanUtils.firstToken(item.interestDate));
            }
        } else {
            // 其余情况显示剩余金额
            setLeftMoney(-1, R.string.ppf_item_left_title, FormatUtils.formatCurrency(true, item.remainingAmount));
        }
    }

    private void bindFlags(Project item, boolean isFull) {

        // 把属性都置为没有值的状态
        boolean isNeedLabel = false;
        // Clears labels left by the previously bound item.
        activitiesLayout.reset();

        // 设置 Flag
        ArrayList<ProjectFlagIcon> flagIcons = item.extensions;
        if (null != flagIcons && !flagIcons.isEmpty()) {

            for (ProjectFlagIcon iconItem : flagIcons) {
                // Style-1 flags become activity labels. Only the first flag of any other style
                // sets the corner mark, and later ones are ignored. Color.parseColor throws on a
                // colour string it cannot parse.
                if (iconItem.positionStyle == 1) {
                    activitiesLayout.addItems(iconItem.name, iconItem.color, iconItem.bgColor);
                    continue;
                }

                if (!isNeedLabel) {
                    isNeedLabel = true;
                    cornerMark.setMarkColor(iconItem.bgColor);
                    cornerMark.setTextColor(Color.parseColor(iconItem.color));
                    cornerMark.setText(iconItem.name);
                }
            }

            // apply receives true only when the row is not full.
            activitiesLayout.apply(isFull ? false : true);
        }

        // 设置右侧标签的显示效果
        if (activitiesLayout.size() == 0) {
            activitiesLayout.setVisibility(View.GONE);
        } else {
            activitiesLayout.setVisibility(View.VISIBLE);
        }

        if (isNeedLabel) {
            cornerMark.setVisibility(View.VISIBLE);
        } else {
            cornerMark.setVisibility(View.GONE);
        }

        // Applied after the flag loop, so a full row's corner mark is greyed over the flag's
        // colours.
        if (isFull) {
            cornerMark.setMarkColor("#E9E9E9");
            cornerMark.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    private void applyTextColors(boolean isFull) {
        int disableColor = itemView.getResources().getColor(R.color.disable_color);
        int normalColor = itemView.getResources().getColor(R.color.ui_C);
        int highColor = context.getResources().getColor(R.color.my_coupon_orange);

        // A full row greys every text and disables the tag view. Otherwise the description, rate
        // and reward use the highlight colour, and name, state and time use the normal colour. The
        // two titles stay grey in both cases.
        if (isFull) {
            if (null != duobaoTagText) {
                duobaoTagText.setEnabled(false);
            }
            if (null != duobaoDescText) {
                duobaoDescText.setTextColor(disableColor);
            }
            nameText.setTextColor(disableColor);
            rateText.setTextColor(disableColor);
            rateTitleText.setTextColor(disableColor);
            raiseRateText.setTextColor(disableColor);
            timeText.setTextColor(disableColor);
            timeTitleText.setTextColor(disableColor);
            stateText.setTextColor(disableColor);

        } else {
            if (null != duobaoTagText) {
                duobaoTagText.setEnabled(true);
            }
            if (null != duobaoDescText) {
                duobaoDescText.setTextColor(highColor);
            }
            nameText.setTextColor(normalColor);
            stateText.setTextColor(normalColor);
            rateTitleText.setTextColor(disableColor);
            rateText.setTextColor(highColor);
            raiseRateText.setTextColor(highColor);
            timeText.setTextColor(normalColor);
            timeTitleText.setTextColor(disableColor);
        }
    }

    /**
     * A resource id of 0 or below, such as the -1 callers pass, leaves the title or state empty.
     * The title and value text are still written, but both left-money views are hidden on every
     * call, so stateText is the only one of the three left visible.
     */
    void setLeftMoney(int stateResId, int titleResId, String value) {

        leftMoneyTitleText.setText(titleResId > 0 ? context.getString(titleResId) : "");
        leftMoneyText.setText(value);
        leftMoneyText.setVisibility(View.GONE);
        leftMoneyTitleText.setVisibility(View.GONE);

        stateText.setText(stateResId > 0 ? context.getString(stateResId) : "");

    }

    public void bind(Project item, long baseElapsedTime) {
    	
    	// Null for the normal layout, in which case no description is written.
    	if(null != duobaoDescText) {
    		duobaoDescText.setText(item.tzdbDesc);
    	}

        this.baseElapsedTime = baseElapsedTime;

        icon.setVisibility(View.GONE);
        nameText.setText(item.typeName);
        
        String rateString = null;
        // The rate source depends on type. AXN, MRN and MMN outside specialArea 2 show the min-max
        // range, or a single value when min equals max. MMN in specialArea 2 shows rookieRate, and
        // every other type shows annualRate. Example: an MMN item with specialArea 2 and
        // rookieRate 12 shows only the formatted 12 with %, ignoring its min and max.
        if ("AXN".equals(item.type) || ("MMN".equals(item.type) && item.specialArea != 2) || "MRN".equals(item.type)) {
            if (item.minAnnualRate == item.maxAnnualRate) {
                rateString = StringUtils.formatPercent(item.minAnnualRate) + context.getString(R.string.small_value, "%");
            } else {
                rateString = StringUtils.formatPercent(item.minAnnualRate) + context.getString(R.string.small_value, "%") + "-"
                        + StringUtils.formatPercent(item.maxAnnualRate) + context.getString(R.string.small_value, "%");
            }
        } else if ("MMN".equals(item.type) && item.specialArea == 2) {
            rateString = StringUtils.formatPercent(item.rookieRate) + context.getString(R.string.small_value, "%");
        } else {
            rateString = StringUtils.formatPercent(item.annualRate) + context.getString(R.string.small_value, "%");
        }
        // 绑定加息奖励项
        if (item.rewardRatio > 0) {
            String raiseRateString = "+" + StringUtils.formatPercent(item.rewardRatio) + "%";
            raiseRateText.setText(Html.fromHtml(raiseRateString));
        } else {
            // Cleared so no earlier reward text remains.
            raiseRateText.setText(null);
        }
        rateText.setText(Html.fromHtml(rateString));

        // CURRENT types show fixed flexible-access text with its title hidden. MMN and MRN show
        // the lock term. Other types show terms, with both views hidden when terms is zero or
        // less.
        if ("CURRENT".equals(item.type) || "CURRENT2".equals(item.type)) {
            // 灵活存取
            timeText.setVisibility(View.VISIBLE);
            timeTitleText.setVisibility(View.INVISIBLE);
            timeText.setPadding(0, 0, 10, 0); // 补充 10 像素的右侧 padding
            timeText.setText("灵活存取");
        } else if ("MMN".equals(item.type) || "MRN".equals(item.type)) {
            timeTitleText.setText(R.string.monthly_list_lock_deadline);
            timeText.setVisibility(View.VISIBLE);
            timeTitleText.setVisibility(View.VISIBLE);
            timeText.setPadding(0, 0, 0, 0);
            // lockTerms plus the unit text for unitOfLockTerms, formatted through small_value and
            // rendered as HTML.
            String timeString = item.lockTerms + context.getString(R.string.small_value, TextSpanUtils.getTermUnitText(item.unitOfLockTerms));
            timeText.setText(Html.fromHtml(timeString));
        } else {

            timeText.setPadding(0, 0, 0, 0);
            if (item.terms > 0) {
                timeText.setVisibility(View.VISIBLE);
                timeTitleText.setVisibility(View.VISIBLE);
                timeTitleText.setText(R.string.ppf_item_time_title);
                String timeString = item.terms + context.getString(R.string.small_value, TextSpanUtils.getTermUnitText(item.unitOfTerms));
                timeText.setText(Html.fromHtml(timeString));
            } else {
                // INVISIBLE keeps the term columns' layout space.
                timeText.setVisibility(View.INVISIBLE);
                timeTitleText.setVisibility(View.INVISIBLE);
            }
        }

        // Runs last because it sets status and the countdown fields that updateCountDown reads.
        bindStatus(item);
    }

    /**
     * 更新倒计时
     */
    public boolean updateCountDown() {
        // Returns true only while a remaining-time text is written. It returns false when the tip
        // is hidden or shows the buy text.
        boolean isTimeEnd = false;
        // Only the DEFAULT status shows a tip; this is the same status bindStatus requires before
        // it starts a countdown.
        if (status != KeyConstants.ProjectStatus.DEFAULT.getIndex()) {
            tipText.setVisibility(View.GONE);
        } else {
            if (!countingDown) {
                tipText.setText(R.string.hot_forestall_buy);
                tipText.setVisibility(View.VISIBLE);
            } else {
                long tempTime = baseElapsedTime;
                // The countdown ends once the elapsed milliseconds exceed countDownTime * 1000.
                // countingDown is cleared so later calls show the buy text directly.
                if (countDownTime <= 0 || (SystemClock.elapsedRealtime() - tempTime) > (countDownTime * 1000)) {

                    Logger.d(TAG, "倒计时判断结束，mCountDownTime:" + countDownTime);
                    tipText.setText(R.string.hot_forestall_buy);
                    tipText.setVisibility(View.VISIBLE);
                    countingDown = false;
                } else {

                    // Example: countDownTime 3700 with 100999 ms elapsed gives 3700 - 100999/1000
                    // = 3700 - 100 = 3600 seconds; integer division drops the partial second.
                    int remainSecond = (int) (countDownTime - (SystemClock.elapsedRealtime() - tempTime) / 1000);

                    int[] countdown = StringUtils.splitSeconds(remainSecond);

                    String countdownText = StringUtils.formatDuration(countdown[0], countdown[1], countdown[2], countdown[3]) + "后可抢购";
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(countdownText);
                    isTimeEnd = true;
                }
            }
        }
        return isTimeEnd;
    }
}
