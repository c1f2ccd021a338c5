/*
 * Shows the detail of one coupon investment project and drives its buy button. A detail passed to
 * loadDetail is bound at once if the views exist; otherwise it is queued until onCreateView has
 * found them. bindDetail parses the status, fills the amount, repayment, term, rate and activity
 * rows, and calls updateButtons. A project still waiting to open runs a countdown: each tick
 * writes the remaining time into the button, and the finish switches the status to BID. Taps on
 * the button pass a login check and a depository dialog before the invest screen opens with the
 * bound detail.
 */
package com.quatatec.finance.ui.invest.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.invest.cuppon.CouponProjectInvestActivity;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonButton;

import java.util.Date;

public class CouponDetailFragment extends BaseFragment {

    /**
     * 此 Activity 代表的产品 id
     */
    private String productId;

    /**
     * 产品类型
     */
    private String productType;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * tag
     */
    private final String tag = getClass().getSimpleName();

    /**
     * 此投资产品详情
     */
    private InvestProjectDetail detail;

    /**
     * 用来定时更新倒计时
     */
    private CountdownTimer countdownTimer;

    /**
     * Parsed from detail.status in bindDetail and moved to BID by startCountdown or by the
     * countdown's finish. updateButtons and getStatusText read it to pick the button state.
     */
    public KeyConstants.ProjectStatus status;

    private String investBuyText;

    private final int requestCode = 200;

    /**
     * Turns true in onCreateView once the views are found. Until then loadDetail queues its work
     * instead of writing to views that are still null.
     */
    private boolean loaded = false;

    /**
     * Holds bind tasks that arrived before the views existed. onCreateView releases them with
     * runAll after setting loaded.
     */
    private RunnableQueue detailLoader = new RunnableQueue();


    /**
     * 加息活动文字列表
     */
    TextView activityListText;

    /**
     * 活动标签
     */
    CommonButton activityFlagButton;

    /**
     * 活动整体控件
     */
    View activityContainer;

    /**
     * 剩余金额或满标日期的标题
     */
    TextView itemAmountText;

    /**
     * 加息
     */
    TextView addRateText;

    /**
     * 年化利率
     */
    protected TextView itemRateText;

    /**
     * 提示信息
     */
    protected TextView tipText;

    /**
     * 买入按钮文本
     */
    protected TextView buyText;

    /**
     * 购买按钮
     */
    protected LinearLayout joinLayout;

    /**
     * 还款方式
     */
    protected TextView repayTypeText;

    /**
     * 剩余金额或满标日期
     */
    protected TextView financeAmountText;

    /**
     * 投资期数（期限）
     */
    protected TextView financeTermText;



    /**
     * 购买按钮点击监听器
     */
    private View.OnClickListener clickListener = new JoinClickListener(this);



    /**
     * Needs detail already set, because it reads detail.startInvestingTime. When the start time
     * has passed, it skips the timer and makes the project biddable at once. bindDetail then calls
     * updateButtons, which draws the BID state.
     */
    private void startCountdown() {
        long seconds = CommonUtils.getRemainingSeconds(detail.startInvestingTime);
        if (seconds <= 0) {
            // 倒计时已结束
            status = KeyConstants.ProjectStatus.BID;
            joinLayout.setClickable(true);
            return;
        }
        // The timer and its listener are made once and reused when a later detail is bound.
        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer(getActivity());
            countdownTimer.setListener(new CountdownCallback());
        }
        long elapsedTime = SystemClock.elapsedRealtime();
        // Cancelling id 0 first drops any countdown left from an earlier bind, so only one runs.
        // The end is given in elapsedRealtime milliseconds, which wall-clock changes do not shift.
        // For example, 90 remaining seconds give an end 90000 ms after now.
        countdownTimer.cancel(0);
        countdownTimer.start(0, elapsedTime, elapsedTime + seconds * 1000);
    }

    /**
     * Must run before any bindDetail, since every bind step writes to these views. Only the buy
     * row gets a click listener.
     */
    private void bindViews(View contentView) {
        activityListText = (TextView) contentView.findViewById(R.id.act_list_container);
        activityFlagButton = (CommonButton) contentView.findViewById(R.id.act_img_flag);
        activityContainer = contentView.findViewById(R.id.act_container);
        itemAmountText = (TextView) contentView.findViewById(R.id.item_amount);
        addRateText = (TextView) contentView.findViewById(R.id.tv_add_rate);
        itemRateText = (TextView) contentView.findViewById(R.id.tv_item_rate);
        tipText = (TextView) contentView.findViewById(R.id.tv_tip);
        buyText = (TextView) contentView.findViewById(R.id.tv_buy);
        joinLayout = (LinearLayout) contentView.findViewById(R.id.ll_join);
        repayTypeText = (TextView) contentView.findViewById(R.id.tv_repay_type);
        financeAmountText = (TextView) contentView.findViewById(R.id.tv_finance_amount);
        financeTermText = (TextView) contentView.findViewById(R.id.tv_finance_term);
        joinLayout.setOnClickListener(clickListener);
    }

    private void bindDetail(InvestProjectDetail detail) {
        this.detail = detail;
        // A null status maps to -1. If parsing or the enum lookup throws, the method returns with
        // only the detail stored, and every view keeps its earlier content.
        try {
            status = KeyConstants.ProjectStatus.valueOf(detail.status == null ? -1 : NumberParser.parseInt(detail.status));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The countdown runs before updateButtons. A start time that has already passed therefore
        // turns the status into BID before the buttons are drawn.
        if (status == KeyConstants.ProjectStatus.DEFAULT) { // 可投等待开始
            startCountdown();
        }

        updateButtons();

        // 剩余金额/满标日期栏
        if (status == KeyConstants.ProjectStatus.BID || status == KeyConstants.ProjectStatus.DEFAULT) { // 未满可买
            itemAmountText.setText(R.string.detail_remain_amount_tip);
            // The remaining amount is shown as formatted currency followed by the yuan unit
            // string.
            String moneyText = FormatUtils.formatCurrency(true, this.detail.remainingAmount) + getString(R.string.yuan);
            financeAmountText.setText(moneyText);
        } else { // 满标或者其他状态
            itemAmountText.setText(R.string.detail_finish_date);
            // finishedInvestingTime is read with the pattern yyyy-MM-dd HH:mm:ss. When parsing
            // yields null, the row is cleared rather than keeping text from an earlier bind.
            Date date = FormatUtils.parseDate(this.detail.finishedInvestingTime, "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                String dateText = FormatUtils.formatDate(date, "yyyy年MM月dd日");//满标日期
                financeAmountText.setText(dateText);
            } else {
                financeAmountText.setText("");
            }
        }

        // 还款栏
        String repayType = this.detail.paymentTypeText == null ? "" : this.detail.paymentTypeText + "，" + getString(R.string.detail_interest_date_value_t1);
        repayTypeText.setText(repayType);

        // 出借期限
        String financeTerm = this.detail.terms + TextSpanUtils.getTermUnitText(detail.unitOfTerms) + getString(R.string.ppf_item_time_title);
        financeTermText.setText(financeTerm);

        String annualRate = StringUtils.formatTwoDecimals(detail.annualRate);
        // The rate string is rendered as HTML, so its resource can carry markup around the
        // two-decimal rate.
        itemRateText.setText(Html.fromHtml(getString(R.string.detail_single_rate_html, annualRate)));

        // 加息
        if (this.detail.rewardRatio > 0) {
            addRateText.setText("+" + FormatUtils.formatTwoDecimalsFixed(this.detail.rewardRatio) + "%");
            addRateText.setVisibility(View.VISIBLE);
        } else {
            addRateText.setVisibility(View.GONE);
        }
        bindActivities(detail);
    }

    /**
     * Gives the disabled button its label. FINISHED_INVESTING and REPAYMENT share one text,
     * PAYMENT_SUC and PAYMENT_FAIL each have their own, and any other status yields an empty
     * string.
     */
    private String getStatusText() {
        String statusText = "";
        if (status == KeyConstants.ProjectStatus.FINISHED_INVESTING || status == KeyConstants.ProjectStatus.REPAYMENT) {
            statusText = getString(R.string.full_tatus);
        } else if (status == KeyConstants.ProjectStatus.PAYMENT_SUC) {
            statusText = getString(R.string.end_tatus);
        } else if (status == KeyConstants.ProjectStatus.PAYMENT_FAIL) {
            statusText = getString(R.string.detail_button_runoff_invest);
        }
        return statusText;
    }

    /**
     * 绑定当前项目的活动
     */
    private void bindActivities(InvestProjectDetail detail) {
        // A null detail, or a null or empty activity list, hides the whole activity block.
        if (detail == null || detail.activities == null || detail.activities.isEmpty()) {
            activityContainer.setVisibility(View.GONE);
            return;
        }
        activityContainer.setVisibility(View.VISIBLE);

        // Falls back to a fixed orange fill when the detail gives no colour.
        activityFlagButton.setButtonFillColor(TextUtils.isEmpty(
                detail.activityColour) ? "#FF8C00" : detail.activityColour);

        StringBuilder builder = new StringBuilder();
        // Each entry ends with a semicolon. With two or more entries a newline follows every
        // entry, the last one included; a single entry gets none.
        for (String item : detail.activities) {
            builder.append(item).append(";");
            if (0 < detail.activities.size() - 1) {
                builder.append("\n");
            }
        }
        activityListText.setText(builder.toString());
    }

    /**
     * Does nothing until a detail is bound. Later blocks override earlier ones. A detail that is
     * not investable or not buyable greys and disables the button whatever the status. After that,
     * a BID project with no logged-in user is re-enabled with the login text. So BID with
     * isBuyable false and no login ends enabled, showing the login prompt, and a tap leads to the
     * login screen.
     */
    public void updateButtons() {
        if(detail != null){
            if (status == KeyConstants.ProjectStatus.BID) { // 可投标
                joinLayout.setEnabled(true);
                buyText.setText(getString(R.string.current_invest_immediately));
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(getString(R.string.detail_cuppon_tip));
            } else if (status == KeyConstants.ProjectStatus.DEFAULT) {
                joinLayout.setEnabled(true);
                joinLayout.setClickable(false);
                buyText.setTextColor(Color.WHITE);
                tipText.setTextColor(Color.WHITE);
            } else { // 其他状态按钮置灰
                joinLayout.setEnabled(false);
                buyText.setText(getStatusText());
                tipText.setVisibility(View.GONE);
                buyText.setTextColor(Color.WHITE);
            }

            // These two checks come after the status branch, so they win over it.
            if(!detail.ifInvest){
                joinLayout.setEnabled(false);
                buyText.setText(getString(R.string.current_invest_immediately));
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(getString(R.string.detail_cuppon_tip));
                buyText.setTextColor(getResources().getColor(R.color.common_text_gray2));
                tipText.setTextColor(getResources().getColor(R.color.common_text_gray2));
            }
            if(!detail.isBuyable){
                joinLayout.setEnabled(false);
                buyText.setText(getString(R.string.current_invest_immediately));
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(getString(R.string.detail_cuppon_tip));
                buyText.setTextColor(getResources().getColor(R.color.common_text_gray2));
                tipText.setTextColor(getResources().getColor(R.color.common_text_gray2));
            }

            // Runs last, so a guest sees a usable login prompt on a biddable project even after
            // the checks above disabled it.
            if(status == KeyConstants.ProjectStatus.BID){
                if(!AccountManager.getInstance().isLogin()){
                    joinLayout.setEnabled(true);
                    buyText.setText(getString(R.string.detail_login_invest));
                    tipText.setVisibility(View.GONE);
                    buyText.setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Receives the ticks and the finish of timer id 0, which startCountdown starts.
     */
    class CountdownCallback implements CountdownTimer.CountdownListener {
        @Override
        public void onTick(int id, long days, long hours, long mins, long secs) {
            // Ticks may arrive after the host activity is gone or finishing. In that case
            // getString and the views are left alone.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Spanned tip = null;
            // The template is chosen by the largest non-zero unit, and larger units that are zero
            // are dropped. For example, 0 days, 0 hours, 5 minutes and 3 seconds use the third
            // template with 5 and 3.
            if (days != 0) {
                tip = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip, days, hours, mins, secs));
            } else if (hours != 0) {
                tip = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip2, hours, mins, secs));
            } else if (mins != 0) {
                tip = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip3, mins, secs));
            } else {
                tip = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip4, secs));
            }
            buyText.setText(tip);
            tipText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish(int id) {
            status = KeyConstants.ProjectStatus.BID;
            joinLayout.setClickable(true);
            updateButtons();
        }
    }

    /**
     * Reached through the buy row's click listener. A guest is sent to the login screen. When the
     * depository dialog reports that it was shown, the purchase stops there. Otherwise the invest
     * screen opens with the bound detail.
     */
    void onJoinClick(View v) {
        ClickStatistics.recordClick("90003");
        if (!AccountManager.getInstance().isLogin()) {
            LoginActivity.start(getActivity(), 110);
            return;
        }
        if (DepositoryDialog.showIfNeeded(getActivity(), "COUPON")) {
            return;
        }
        CouponProjectInvestActivity.start(getActivity(), detail, 101);
    }

    /**
     * Before onCreateView has run, the detail is wrapped in a task and queued, because bindDetail
     * writes to views that do not exist yet. Afterwards it binds on the spot.
     */
    public void loadDetail(InvestProjectDetail detail){
        if(!loaded){
            detailLoader.enqueue(new BindDetailTask(this,detail));
        }else{
            bindDetail(detail);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The product extras come from the host activity's intent, so getActivity() must be set at
        // this point.
        Intent intent = getActivity().getIntent();
        productType = intent.getStringExtra("productType");
        productId = intent.getStringExtra("productId");
        productName = intent.getStringExtra("productName");
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.activity_invest_cuppon_detail, null);

        bindViews(contentView);
        investBuyText = TextSpanUtils.getInvestBuyText(productType);
        // Queued BindDetailTasks call loadDetail again, not bindDetail. Setting loaded before
        // draining the queue makes them bind instead of queueing themselves once more.
        loaded = true;
        detailLoader.runAll();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A timer exists only if a countdown was ever started. cancelAll keeps it from outliving
        // the fragment.
        if(countdownTimer != null){
            countdownTimer.cancelAll();
        }
    }
}
