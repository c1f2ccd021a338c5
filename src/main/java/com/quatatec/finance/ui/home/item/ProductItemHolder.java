/*
 * Holds the views of one home product row for four layouts, one each for bindFixedInvest,
 * bindNetLoan, bindFund and bindFactoring. The constructor only stores the row view; the caller
 * then runs the bind method matching the inflated layout, which looks up that layout's ids into
 * the shared public fields. Fields the chosen method does not touch stay null, so read only the
 * ones it sets. A second bind method on the same holder overwrites the fields the two share and
 * keeps the rest.
 */
package com.quatatec.finance.ui.home.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.widget.ActivitiesTextViewLayout;
import com.quatatec.finance.widget.CommonButton;
import com.quatatec.finance.widget.CountDownTextView;
import com.quatatec.finance.widget.RateTextView;
import com.quatatec.finance.widget.UpCornerMark;

/**
 * <p>首页产品item集合</p>
 */
public class ProductItemHolder {
    public View itemView;
    /**
     * Set by all four bind methods, each from a different id.
     */
    public TextView nameView;
    /**
     * Also set by all four bind methods.
     */
    public RateTextView rateView;
    /**
     * Only bindFund sets this, together with latestWorthView and latestWorthValueView.
     */
    public TextView incrementYearView;
    /**
     * Only bindFixedInvest sets this, the text beside it, and termValueView.
     */
    public TextView minBuyAmountView;
    public TextView minBuyAmountTextView;
    public TextView termValueView;
    /**
     * termUnitView and termTextView are set by every bind method except bindFund.
     */
    public TextView termUnitView;
    public TextView termTextView;
    public TextView statusText;
    /**
     * Set by every bind method except bindFund, as is rateTextView.
     */
    public ActivitiesTextViewLayout activitiesLayout;
    public TextView rateTextView;
    /**
     * Only bindFixedInvest and bindNetLoan set this, each from a different id.
     */
    public View countDownContainer;
    /**
     * bindFixedInvest and bindNetLoan look this up by the same id.
     */
    public ImageView paddingLine;
    /**
     * leftAmountView, leftAmountDescView, rewardRateView and cornerMark are set only by
     * bindNetLoan and bindFactoring.
     */
    public AutofitTextView leftAmountView;
    public TextView leftAmountDescView;
    /**
     * Only bindNetLoan sets this.
     */
    public CountDownTextView countDownView;
    public TextView rewardRateView;
    public UpCornerMark cornerMark;

    public TextView latestWorthView;
    public TextView hintText;

    /**
     * The three transfer views are set only by bindNetLoan.
     */
    public TextView transferProfitsView;
    public LinearLayout transferContainer;
    public CommonButton transferButton;
    public TextView detailText;
    public UpCornerMark fixedMark;
    public TextView latestWorthValueView;

    /**
     * Stores the row only, so every view field is null until a bind method runs.
     */
    public ProductItemHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * 固收定期
     */
    public void bindFixedInvest() {
        // 名称
        nameView = (TextView) itemView.findViewById(R.id.fix_invest_name);
        // 利率
        rateView = (RateTextView) itemView.findViewById(R.id.fix_invest_rate);
        // 百分号；年化收益；可升级
        rateTextView = (TextView) itemView.findViewById(R.id.fix_invest_rate_text);
        // 最低购买金额
        minBuyAmountView = (TextView) itemView.findViewById(R.id.fix_invest_min_buy_amount);
        // 起
        minBuyAmountTextView = (TextView) itemView.findViewById(R.id.fix_invest_min_buy_amount_text);
        // 期限
        termValueView = (TextView) itemView.findViewById(R.id.fix_term_value);
        // 月
        termUnitView = (TextView) itemView.findViewById(R.id.fix_term_unit);
        // 期限文字
        termTextView = (TextView) itemView.findViewById(R.id.fix_term_text);
        // 活动区域
        activitiesLayout = (ActivitiesTextViewLayout) itemView.findViewById(R.id.fix_invest_activity);
        // 倒计时
        countDownContainer = itemView.findViewById(R.id.count_down_container);
        // 边框
        paddingLine = (ImageView) itemView.findViewById(R.id.item_lef_padding_line);
    }

    /**
     * iou债权
     */
    public void bindNetLoan() {
        // 名称
        nameView = (TextView) itemView.findViewById(R.id.net_loan_name);
        // 利率
        rateView = (RateTextView) itemView.findViewById(R.id.net_loan_rate);
        // 当日历史实际收益
        rateTextView = (TextView) itemView.findViewById(R.id.net_loan_history_profit);
        // 期限和单位
        termUnitView = (TextView) itemView.findViewById(R.id.net_loan_term_and_unit);
        // 剩余期限
        termTextView = (TextView) itemView.findViewById(R.id.net_loan_term_prefix_text);
        // net_loan_activity
        activitiesLayout = (ActivitiesTextViewLayout) itemView.findViewById(R.id.net_loan_activity);
        // The net loan layout has its own count-down container id, separate from the one
        // bindFixedInvest uses.
        countDownContainer = itemView.findViewById(R.id.net_loan_count_down_container);
        // 横线
        paddingLine = (ImageView) itemView.findViewById(R.id.item_lef_padding_line);
        // 剩余可投金额
        leftAmountView = (AutofitTextView) itemView.findViewById(R.id.net_loan_left_amount);
        // 剩余可投金额 描述
        leftAmountDescView = (TextView) itemView.findViewById(R.id.net_loan_left_amount_desc);
        // 奖励利率
        rewardRateView = (TextView) itemView.findViewById(R.id.net_loan_reward_rate);
        // 标记
        cornerMark = (UpCornerMark) itemView.findViewById(R.id.net_loan_mark);
        // 倒计时
        countDownView = (CountDownTextView) itemView.findViewById(R.id.net_loan_time_count_view);
        //转入按钮
        transferButton = (CommonButton) itemView.findViewById(R.id.cb_transfer_text);
        //转让收益
        transferContainer = (LinearLayout) itemView.findViewById(R.id.net_loan_transfer_container);

        transferProfitsView = (TextView) itemView.findViewById(R.id.net_loan_transfer_profits);
    }

    /**
     * 基金
     */
    public void bindFund() {

        // 名称
        nameView = (TextView) itemView.findViewById(R.id.fund_name);
        // 利率
        rateView = (RateTextView) itemView.findViewById(R.id.fund_invest_rate);
        // 最新净值
        latestWorthValueView = (TextView) itemView.findViewById(R.id.fund_latest_worth_value);
        // 日涨幅
        incrementYearView = (TextView) itemView.findViewById(R.id.fund_invest_increment_year);
        // 7日年化
        latestWorthView = (TextView) itemView.findViewById(R.id.fund_latest_worth);

    }

    /**
     * 保理类
     */
    public void bindFactoring() {
        // 名称
        nameView = (TextView) itemView.findViewById(R.id.factoring_invest_name);
        // factoring_invest_activity
        activitiesLayout = (ActivitiesTextViewLayout) itemView.findViewById(R.id.factoring_invest_activity);
        // 标记
        cornerMark = (UpCornerMark) itemView.findViewById(R.id.factoring_invest_mark);
        // 利率
        rateView = (RateTextView) itemView.findViewById(R.id.factoring_invest_rate);
        // 当日历史实际收益
        rateTextView = (TextView) itemView.findViewById(R.id.factoring_invest_history_profit);
        // 期限前缀
        termTextView = (TextView) itemView.findViewById(R.id.factoring_invest_term_prefix_text);
        // 期限和单位
        termUnitView = (TextView) itemView.findViewById(R.id.factoring_invest_term_and_unit);
        // 剩余可投金额
        leftAmountDescView = (TextView) itemView.findViewById(R.id.factoring_invest_left_amount_desc);
        // 剩余可投金额数值
        leftAmountView = (AutofitTextView) itemView.findViewById(R.id.factoring_invest_left_amount);
        // 奖励利率
        rewardRateView = (TextView) itemView.findViewById(R.id.factoring_invest_reward_rate);

    }

}
