/*
 * Fragment that shows one investment project's terms, estimates the user's return for the amount
 * typed in, and takes the user from the buy button through the checks to the payment confirmation
 * screen. Project data arrives through setProject; any data that comes before onCreateView is
 * queued and rendered once the views and amount input exist. A buy tap runs the login, depository
 * and risk-assessment steps, then submitInvest validates the amount and asks
 * MyLoanQuotaRequestHelper for a quota, and onAction opens the payment screen. EventBus delivers
 * tip configuration and risk-switch responses on the main thread, and only events carrying this
 * fragment's tag are acted on.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.core.http.BankCardEvents.BankCall131;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.depository.DepositoryDialog;
import com.quatatec.finance.ui.invest.InvestPageCallback;
import com.quatatec.finance.ui.invest.MyLoanQuotaRequestHelper;
import com.quatatec.finance.ui.invest.detail.ProfitFormulaEvaluator;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.PayConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ActivityToast;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonButton;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectDetailFragment2 extends BaseFragment implements InvestPageCallback, ActivityToast.ToastCallback {

	protected TextView tvRateTip;

	protected LinearLayout inputView;

	protected TextView tvItemRate, tvItemDataValue, tvItemAmountValue, tvItemAmount, tvItemRepaymentValue;

	private String productName;

	protected TextView tvAvailableSuperAmount, tvAvailableLoanAmount, tvAvailableAmount;
	protected RelativeLayout availableAmountLayout;

	private String productId;
	/**
	 * 加入Layout
	 */
	protected LinearLayout joinLayout;

	CommonButton actFlagButton;
    /**
     * 活动说明
     */
	protected TextView tvProjectTransInfo;

	protected TextView tvBuy;

	protected TextView tvTip;

	private String productType;

	protected TextView tvProfit;

	/**
	 * 项目详情Layout
	 */
	protected LinearLayout detailLayout;

	/**
	 * Tag that marks requests and events as belonging to this fragment; the event handlers ignore
	 * any event whose tag differs.
	 */
	private final String tag = getClass().getSimpleName();

	/**
	 * 项目
	 */
 NormProject project;

	/**
	 * Parsed from project.status in renderProject, and switched to BID by the countdown when it
	 * finishes; drives the button state and the status text.
	 */
	public KeyConstants.NormProjectStatus status;

	private String buyText;

	private LoadingHelper loadingHelper;

	private MyLoanQuotaRequestHelper loanQuotaHelper;

	/**
	 * Extra rate points copied from the project; calcRevenue adds them to the base annual rate
	 * before dividing by 100.
	 */
	private double rewardRatio = 0;

	private CountdownTimer countdownTimer;
	TextView tvAddRate;
	View activityLine;
	View activityLayout;
	View tvReturnPlan;
	/**
	 * Truncates toward zero rather than rounding, e.g. 12.349 -> 1234.9 -> 1234 -> 12.34, and
	 * -1.239 -> -1.23.
	 */
	private double round2(double amount){
		amount = (int) (amount * 100)/100.0;
		return amount;
	}
	/**
	 * Picks the estimate by product type: AXN uses the midpoint of the rate range (min 8, max 10
	 * gives 9), TRANSFER and COMMON use the project's own formula on the typed amount, and all
	 * other types use the minimum rate; the result is formatted as currency.
	 */
	final String calcProfitText() {
		String profitText = "";
		if ("AXN".equals(productType)) {
			double revenue = round2(calcRevenue((project.minAnnualRate + project.maxAnnualRate) / 2));
			profitText = FormatUtils.formatCurrency(true, revenue);
		} else if ("TRANSFER".equals(productType)) {
			double currentAmount = inputHelper.getAmount();
			double profit = ProfitFormulaEvaluator.evaluateProfit(project, project.formula, currentAmount);
			profitText = FormatUtils.formatCurrency(true, profit, false);
		} else if ("COMMON".equals(productType)) {
			double currentAmount = inputHelper.getAmount();
			double profit = ProfitFormulaEvaluator.evaluateProfit(project, project.formula, currentAmount);
			profitText = FormatUtils.formatCurrency(true, profit, false);
		} else {
			double revenue = round2(calcRevenue(project.minAnnualRate));
			profitText = FormatUtils.formatCurrency(true, revenue);
		}
		return profitText;
	}

	boolean isLoanMode = false;
	/**
	 * One listener handles taps on both the join layout and the repayment-plan view; it receives
	 * this fragment so it can call back into it.
	 */
	private View.OnClickListener clickListener = new InvestDetailClickListener(this);

	/**
	 * 页面控制器
	 */
	private RunnableQueue frameHelper = new RunnableQueue();

	/**
	 * Takes the bonus as a percent and adds rewardRatio to it; a null or unknown term unit yields
	 * 0.
	 */
	private double calcRevenue(double bonus) {
		double amount = inputHelper.getAmount();
		String unit = project.termUnit;
		if (unit == null)
			return 0.0;
		unit = unit.toUpperCase();
		// 项目周期， 项目加息利率， 项目总投资金额， 支持周期的枚举
		if (project.paymentType == 4) {
			// 按月
			if ("M".equals(unit)) {
				double rrate = ((rewardRatio + bonus) / 100.0);
				double annual = amount * (rrate / 12.0) * Math.pow(1 + rrate / 12.0, project.term)
						/ (Math.pow(1 + rrate / 12.0, project.term) - 1);
				return annual * project.term - amount;
				// 按天
			} else if ("D".equals(unit)) {
				// Daily terms use a 360-day year for the period rate.
				double rrate = ((rewardRatio + bonus) / 100.0);
				double annual = amount * (rrate / 360.0) * Math.pow(1 + rrate / 360.0, project.term)
						/ (Math.pow(1 + rrate / 360.0, project.term) - 1);
				return annual * project.term - amount;
			}
		}
		// 非等额本息
		if ("M".equals(unit)) {
			return amount * (rewardRatio + bonus) / 100 / 12 * project.term;
		} else if ("D".equals(unit)) {
			return amount * (rewardRatio + bonus) / 100 / 360 * project.term;
		}
		return 0.0;
	}

	/**
	 * Must run before any render, because renderProject, refreshBalance and refreshButtons write
	 * to these views without null checks.
	 */
	private void bindViews(View layout) {
		tvReturnPlan = layout.findViewById(R.id.tv_return_plan);
		activityLayout = layout.findViewById(R.id.ll_activity);
		activityLine = layout.findViewById(R.id.activityLine);
		tvAddRate = (TextView) layout.findViewById(R.id.tv_add_rate);
		detailLayout = (LinearLayout) layout.findViewById(R.id.linear_project_detail);
		tvProfit = (TextView) layout.findViewById(R.id.tv_profit);
		tvTip = (TextView) layout.findViewById(R.id.tv_tip);
		tvBuy = (TextView) layout.findViewById(R.id.tv_buy);
		tvProjectTransInfo = (TextView) layout.findViewById(R.id.project_trans_info);
		actFlagButton = (CommonButton) layout.findViewById(R.id.act_img_flag);
		joinLayout = (LinearLayout) layout.findViewById(R.id.ll_join);

		availableAmountLayout = (RelativeLayout) layout.findViewById(R.id.availble_amount_value_layout);
		tvAvailableAmount = (TextView) layout.findViewById(R.id.availble_amount_value);
		tvAvailableLoanAmount = (TextView) layout
				.findViewById(R.id.availble_loan_amount_value);
		tvAvailableSuperAmount = (TextView) layout
				.findViewById(R.id.availble_super_amount_value);
		tvItemRepaymentValue = (TextView) layout.findViewById(R.id.item_repayment_value);
		tvItemAmount = (TextView) layout.findViewById(R.id.item_amount);
		tvItemAmountValue = (TextView) layout.findViewById(R.id.item_amount_value);
		tvItemDataValue = (TextView) layout.findViewById(R.id.item_data_value);
		tvItemRate = (TextView) layout.findViewById(R.id.tv_item_rate);
		inputView = (LinearLayout) layout.findViewById(R.id.input_view);
		tvRateTip = (TextView) layout.findViewById(R.id.tv_rate_tip);

		joinLayout.setOnClickListener(clickListener);
		tvReturnPlan.setOnClickListener(clickListener);
	}

	/**
	 * Renders a project onto the views; it needs bindViews to have run and inputHelper to exist,
	 * which setProject ensures by queueing.
	 */
	private void renderProject(NormProject database) {

		availableAmountLayout.setVisibility(isLoanMode ? View.VISIBLE : View.GONE);
		tvAvailableAmount.setVisibility(isLoanMode ? View.GONE : View.VISIBLE);

		trackPage();

		// The project is stored before the status is parsed, so when parsing fails the field
		// already holds the new project while the views still show the old one.
		project = database;

		try {
			// valueOf throws on a null or unknown status string; the method then stops before
			// drawing anything for this project.
			status = KeyConstants.NormProjectStatus.valueOf(project.status);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		rewardRatio = project.rewardRatio;

		if ("COMMON".equals(productType)) {
			tvReturnPlan.setVisibility(View.VISIBLE);
		}
		renderRate();
		String remain = FormatUtils.formatCurrency(true, database.remainingAmount);
		String termValue = database.term + TextSpanUtils.getTermUnitText(database.termUnit);

		// Balance is refreshed before setupInput and before the profit estimate, so the input
		// helper already holds the user's investable amount.
		refreshBalance();

		tvItemRepaymentValue.setText(database.paymentTypeText);
		// The amount row changes meaning with the status: finish date when funding is full,
		// interest date during repayment, blank once payment has finished, and remaining amount
		// otherwise.
		if (status == KeyConstants.NormProjectStatus.FINISHED_INVESTING) {
			tvItemAmount.setText(getString(R.string.detail_finish_date));

			// fullTime is parsed as "yyyy-MM-dd HH:mm:ss" and shown as a date only; an unparseable
			// value leaves the row empty.
			Date fullTime = FormatUtils.parseDate(project.fullTime, "yyyy-MM-dd HH:mm:ss");

			if (fullTime != null) {
				String timeString = FormatUtils.formatDate(fullTime, "yyyy年MM月dd日");
				tvItemAmountValue.setText(timeString);
			} else {
				tvItemAmountValue.setText("");
			}

		} else if (status == KeyConstants.NormProjectStatus.REPAYMENT) {
			tvItemAmount.setText(getString(R.string.detail_profit_amount_title));
			if (!TextUtils.isEmpty(project.interestDate)) {
				tvItemAmountValue.setText(project.interestDate);
			} else {
				tvItemAmountValue.setText("");
			}

		} else if (status == KeyConstants.NormProjectStatus.PAYMENT_SUC) {
			tvItemAmount.setText("");
			tvItemAmountValue.setText("");
		} else {
			tvItemAmount.setText(R.string.detail_remain_amount_tip);
			tvItemAmountValue.setText(remain + getString(R.string.yuan));
		}

		tvItemDataValue.setText(termValue + getString(R.string.ppf_item_time_title));
		if (rewardRatio > 0) {
			tvAddRate.setText("+" + FormatUtils.formatTwoDecimalsFixed(rewardRatio) + "%");
			tvAddRate.setVisibility(View.VISIBLE);
		} else {
			tvAddRate.setVisibility(View.GONE);
		}

		// Only a COUNT project starts the timer; the timer turns the status into BID when it ends.
		if (status == KeyConstants.NormProjectStatus.COUNT) {
			startCountdown();
		}
		refreshButtons();
		String profitText = calcProfitText();
		// COMMON and TRANSFER use the second profit and rate-tip templates, matching the
		// formula-based estimate calcProfitText chose for them.
		if ("COMMON".equals(productType) || "TRANSFER".equals(productType)) {
			tvProfit.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount2), profitText)));
			tvRateTip.setText(getString(R.string.product_rate_tip2));
		} else {
			tvProfit.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), profitText)));
			tvRateTip.setText(getString(R.string.product_rate_tip));
		}

		inputHelper.setupInput(database.minBuyAmount, database.remainingAmount, productType);

		// Activities are joined with ";" and a line break between entries, e.g. ["A","B"] becomes
		// "A;\nB;"; an empty activity colour falls back to #FF8C00.
		if (database.activities != null && !database.activities.isEmpty()) {
			String value = "";
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < database.activities.size(); i++) {
				sb.append(database.activities.get(i));
				sb.append(";");
				if (i != database.activities.size() - 1) {
					sb.append("\n");
				}
			}
			value = sb.toString();
			actFlagButton.setButtonFillColor(TextUtils.isEmpty(database.activityColour)?"#FF8C00":database.activityColour);
			tvProjectTransInfo.setText(value);

			activityLine.setVisibility(View.VISIBLE);
			activityLayout.setVisibility(View.VISIBLE);
		} else {
			activityLine.setVisibility(View.GONE);
			activityLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Re-renders only the profit line with text computed elsewhere, using the same template choice
	 * by product type as renderProject.
	 */
	void renderProfit(String text) {
		if ("COMMON".equals(productType) || "TRANSFER".equals(productType)) {
			tvProfit.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount2), text)));
		} else {
			tvProfit.setText(Html.fromHtml(String.format(getString(R.string.detail_profit_amount), text)));
		}
	}

	/**
	 * 年化收益率的显示
	 */
	private void renderRate() {
		// Only these three types get a rate line; for other types tvItemRate keeps whatever the
		// layout set. Equal minimum and maximum show a single rate, otherwise a range.
		if ("AXN".equals(productType)
				|| "COMMON".equals(productType) || "TRANSFER".equals(productType)) {
			// 年化收益率为区间
			if (project.minAnnualRate == project.maxAnnualRate) {
				tvItemRate.setText(Html.fromHtml(getString(R.string.detail_single_rate_html,
						StringUtils.formatTwoDecimals(project.minAnnualRate))));
			} else {
				tvItemRate.setText(Html.fromHtml(getString(R.string.detail_multi_rate_html,
						StringUtils.formatTwoDecimals(project.minAnnualRate), StringUtils.formatTwoDecimals(project.maxAnnualRate))));
			}
		}
	}

	/**
	 * Does nothing when the start time is not in the future. The end time is based on
	 * elapsedRealtime, so changes to the device clock during the countdown do not shift it.
	 */
	private void startCountdown() {

		long diff = CommonUtils.getRemainingSeconds(project.startInvestingTime);
		if (diff > 0) {
			// The timer and its listener are created once and reused on later renders.
			if (countdownTimer == null) {
				countdownTimer = new CountdownTimer(getActivity());
				countdownTimer.setListener(new CountdownCallback());
			}

			long start = SystemClock.elapsedRealtime();
			long end = start + diff * 1000;
			// Cancelling id 0 first keeps a second render from running two countdowns at once.
			countdownTimer.cancel(0);
			countdownTimer.start(0, start, end);
		}
	}

	/**
	 * Every failure path dismisses the loading dialog that onBuyClick may have shown; on success
	 * the quota helper takes over, and the flow reaches goToPay through onAction.
	 */
	private void submitInvest() {

		if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
			loadingHelper.dismissDialog();
			ActivityToast.show(mActivity, R.string.err_net_tip).addListener(this).display();
		} else {

			// getAmount returning -1 is treated as no amount entered. The double is turned into a
			// string, so 100 becomes "100.0", and validateAmount parses and checks that string.
			String userinputpure = String.valueOf(inputHelper.getAmount());
			if (userinputpure == null || userinputpure.equals("") || inputHelper.getAmount() == -1) {
				loadingHelper.dismissDialog();
				ActivityToast.show(mActivity, getString(R.string.join_input_amount_tip, buyText)).addListener(this)
						.display();
				// 验证金额是否合法
			} else if (!validateAmount(userinputpure)) {
				loadingHelper.dismissDialog();

			} else {
				// Created lazily with this fragment as callback and the shared loading helper, and
				// released in onDestroy.
				if (loanQuotaHelper == null) {
					loanQuotaHelper = new MyLoanQuotaRequestHelper(mActivity, this, tag, loadingHelper);
				}
				loanQuotaHelper.requestLoanQuota(productType, userinputpure, null);
			}
		}
	}

	/**
	 * The amount is passed through two-decimal formatting and parsed back to a double before it
	 * goes into the payment bean.
	 */
	private void goToPay() {
		String inputpuredouble = Double.parseDouble(StringUtils.formatTwoDecimals(NumberParser.parseDouble(String
				.valueOf(inputHelper.getAmount()))))
				+ "";

		double amount = Double.parseDouble(inputpuredouble);

		InvestConfirmParamBean bean = new InvestConfirmParamBean();
		bean.amount = amount;

		InvestProjectDetail detail = new InvestProjectDetail();
		detail.type = project.type;
		detail.id = String.valueOf(project.id);
		detail.typeName = project.name;
		detail.remainingAmount = project.remainingAmount;
		detail.minLimitationAmount = project.minBuyAmount;

		// A zero single-purchase limit means no limit, and it is passed on as -1 in the payment
		// detail.
		detail.maxLimitationAmount = project.maxBuyAmount == 0 ? -1 : project.maxBuyAmount;
		detail.maxAccumulativeLimitAmount = project.quotaAmount;

		// The divisor is cast to int here, so any fraction in it is dropped for the payment
		// screen.
		detail.divisorAmount = (int) project.divisorAmount;
		detail.terms = project.term;
		detail.tzdbFlag = hasTzdbFlag();

		bean.projectDefailtInfo = detail;

		// Request code 101 identifies the payment screen's result.
		PayConfirmActivity.startWithAgreements(getActivity(), bean, project.agreements, 101);
	}

	/**
	 * True when any extension icon has type 3; a null or empty list gives false.
	 */
	private boolean hasTzdbFlag() {
		boolean result = false;
		ArrayList<ProjectFlagIcon> list = project.extensions;
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).type == 3) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Checks are tried in order and the first that fails shows its toast and returns false; a
	 * missing user opens login instead. A value of -1 from parsing is treated as an input error.
	 */
	private boolean validateAmount(String userinputpure) {
		boolean result = false;

		double buyAmount = NumberParser.parseDouble(userinputpure);

		if (getUserInfo() == null) {
			LoginActivity.start(getActivity());
			// 错误类型一
		} else if (buyAmount == -1) {
			ActivityToast.show(mActivity, R.string.current_withdraw_exception_tip).addListener(this).display();
			// 投资金额不可为空
		} else if (buyAmount == 0) {
			ActivityToast.show(mActivity, getString(R.string.join_amount_null_tip, buyText)).addListener(this)
					.display();
			// 投资金额不可超过项目可投金额
		} else if (buyAmount > project.remainingAmount) {
			ActivityToast
					.show(mActivity, getString(R.string.join_input_amount_too_large_tip, buyText)).addListener(this)
					.display();
			// 投资金额最多支持两位小数
		} else if (userinputpure.split("\\.").length >= 2 && userinputpure.split("\\.")[1].length() > 2) {
			ActivityToast.show(mActivity, getString(R.string.join_input_amount_radix_point_tip))
					.addListener(this).display();
			// 项目剩余金额不足时，购买金额为项目剩余金额
		} else if (isNearlySoldOut() && buyAmount == project.remainingAmount) {

			result = true;

			// 投资金额不可低于项目的最低投资金额
		} else if (project.minBuyAmount != -1 && buyAmount < project.minBuyAmount) {
			ActivityToast
					.show(mActivity,
							getString(R.string.join_input_amount_too_poor_tip, buyText, String.valueOf(project.minBuyAmount)))
					.addListener(this).display();
			// 投资金额不可超过项目单笔投资上限
		} else if (project.maxBuyAmount != 0 && buyAmount > project.maxBuyAmount) {
			ActivityToast.show(mActivity,
					getString(R.string.join_input_amount_max_limit_tip, String.valueOf(project.maxBuyAmount)))
					.addListener(this).display();
			// 购买金额需要小于最大限额
		} else if (project.quotaAmount != -1 && project.quotaAmount != 0
				&& buyAmount > project.quotaAmount) {
			ActivityToast
					.show(mActivity,
							getString(R.string.join_input_amount_max_accumulative_limit_tip, buyText,
									String.valueOf(project.quotaAmount)))
					.addListener(this).display();
			// 投资金额整除问题
		} else if (project.divisorAmount != -1 && (int) (buyAmount % project.divisorAmount) != 0) {
			ActivityToast
					.show(mActivity,
							getString(R.string.join_input_amount_divisor_tip, buyText,
									String.valueOf(project.divisorAmount))).addListener(this).display();
		} else {
			result = true;
		}
		return result;
	}

	private boolean isNearlySoldOut() {
		// Nearly sold out means the remaining amount is no more than the minimum purchase or no
		// more than 200.
		return project.remainingAmount <= project.minBuyAmount || project.remainingAmount <= 200;
	}

	private UserInfo getUserInfo() {
		return AccountManager.getInstance().getUserInfo2();
	}

	private String emptyText() {
		return "";
	}

	/**
	 * 针对“投”点击事件的处理
	 * 
	 * @param view
	 *            事件源View
	 */
	void onBuyClick(View view) {
		// Every tap is counted, including taps that end at the login page.
		ClickStatistics.recordClick("90003");
		// 检查当前用户是否已登录，如未登录，则转入登录页
		if (AccountManager.getInstance().isLogin()) {
			UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
			if (userInfo != null) {
				// If the depository dialog is shown, it handles the tap and the buy flow stops
				// here.
				if (DepositoryDialog.showIfNeeded(mActivity, productType)) {
					return;
				}
				// 判断是否做过风险测评
				if (userInfo.hasRiskAssessment || TextUtils.isEmpty(assessQuestionUrl)) {
					submitInvest();
				} else {
					loadingHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
					HttpTypes.HttpCall event = new BankCall131();
					event.tag = tag;
					UserApi.queryRiskAssessmentSwitch(new ResponseEventDispatcher(event));
				}
			}
		} else {
			LoginActivity.start(getActivity(), 110);
		}
	}

	private boolean pageReady = false;

	/**
	 * Before onCreateView has bound the views, the render is queued; afterwards it runs at once.
	 */
	public void setProject(NormProject database) {
		if (!pageReady) {
			frameHelper.enqueue(new ProjectInvestRunnable(this, database));
		} else {
			renderProject(database);
		}
	}

	@Override
	public void onShow(ActivityToast toast) {
		inputHelper.clearFocusAndHide(true);
	}
	/**
	 * Sets the buy area from the status. BID is clickable with login or purchase-limit hints.
	 * COUNT is enabled but not clickable until the countdown's onFinish. Every other status is
	 * disabled and shows its status text.
	 */
	public void refreshButtons() {
		if (project != null) {
			tvBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.ui_text_36));
			if (status == KeyConstants.NormProjectStatus.BID) {
				joinLayout.setEnabled(true);
				tvBuy.setText(R.string.detail_immediately_do);
				if (!AccountManager.getInstance().isLogin()) {
					tvBuy.setText(R.string.detail_login_invest);
					tvTip.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(project.buyLimit) && !project.matchSpecialRequirement) {
					tvTip.setText(project.buyLimit);
					tvTip.setEnabled(project.matchSpecialRequirement);
					tvTip.setVisibility(View.VISIBLE);
				} else {
					tvTip.setVisibility(View.GONE);
				}

			} else if (status == KeyConstants.NormProjectStatus.COUNT) {
				tvTip.setVisibility(View.VISIBLE);
				joinLayout.setEnabled(true);
				joinLayout.setClickable(false);
			} else {
				joinLayout.setEnabled(false);
				tvBuy.setText(getStatusText());
				tvTip.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取项目状态的文案
	 * 
	 * @return 文案
	 */
	public String getStatusText() {
		String text = "";
		if (status == KeyConstants.NormProjectStatus.FINISHED_INVESTING) {
			text = getString(R.string.full_tatus);
		} else if (status == KeyConstants.NormProjectStatus.REPAYMENT) {
			text = getString(R.string.revenue_tatus);
		} else if (status == KeyConstants.NormProjectStatus.PAYMENT_SUC) {
			text = getString(R.string.end_tatus);
		}
		return text;
	}

	/**
	 * In loan mode both balances are shown and the deposit balance becomes the investable amount;
	 * otherwise only the product balance is shown and used. When logged out, placeholders are
	 * shown and the amount is 0. A logged-in user with no cached info counts as zero balances.
	 */
	public void refreshBalance() {
		Boolean isLogined = AccountManager.getInstance().isLogin();
		UserInfo userInfo = getUserInfo();
		double availble = userInfo == null ? 0 : userInfo.depositBalance;
		double custodianBalance = userInfo == null ? 0 : userInfo.xnProductBalance;

		if (isLogined) {
			String amountA = FormatUtils.formatCurrency(true, availble);
			String amountB = FormatUtils.formatCurrency(true, custodianBalance);
			if (isLoanMode) {
				tvAvailableSuperAmount.setText(getString(R.string.detail_user_account, amountA));
				tvAvailableLoanAmount.setText(getString(R.string.detail_user_account2, amountB));
				inputHelper.setInvestAmount(availble);
			} else {
				// 显示产品账户余额

				tvAvailableAmount.setText(getString(R.string.detail_user_availble_amount2, amountB));
				inputHelper.setInvestAmount(custodianBalance);
			}

		} else {
			if (isLoanMode) {
				tvAvailableSuperAmount.setText("--");
				tvAvailableLoanAmount.setText("--");
			} else {
				tvAvailableAmount.setText(getString(R.string.detail_user_availble_amount, "--"));
			}

			inputHelper.setInvestAmount(0);
		}
	}

	/**
	 * Unlike refreshBalance it uses formatMoney, and with no user info it only zeroes the input
	 * amount and leaves the balance texts unchanged.
	 */
	public void refreshAccounts() {
		UserInfo userInfo = getUserInfo();
		if (userInfo == null) {
			inputHelper.setInvestAmount(0);
		} else {

			String depositBalanceText = FormatUtils.formatMoney(userInfo.depositBalance);
			String productBalanceText = FormatUtils.formatMoney(userInfo.xnProductBalance);

			if (isLoanMode) {
				tvAvailableSuperAmount.setText(getString(R.string.detail_user_account, depositBalanceText));
				tvAvailableLoanAmount.setText(getString(R.string.detail_user_account2, productBalanceText));
				inputHelper.setInvestAmount(userInfo.depositBalance);
			} else {
				// 显示产品账户余额
				tvAvailableAmount.setText(getString(R.string.detail_user_availble_amount2, productBalanceText));
				inputHelper.setInvestAmount(userInfo.xnProductBalance);
			}
		}
	}

	/**
	 * 点击还款计划
	 */
	void onRepaymentScheduleClick() {
		// Nothing happens without a schedule URL. The amount is appended as an extra query
		// parameter, e.g. "&buyMoney=5000.0", so the URL must already contain a query string.
		if (!TextUtils.isEmpty(project.repaymentScheduleUrl)) {
			double amount = inputHelper.getAmount();
			if (amount <= 0) {
				ActivityToast.show(mActivity, getString(R.string.join_input_buy_amount_tip)).addListener(this)
						.display();
			} else {
				String url = project.repaymentScheduleUrl + "&buyMoney=" + amount;
				WebActivity.startMe(mActivity, url);
			}
		}
	}

	boolean isRequesting = false;

	InvestAmountInput inputHelper;

	/**
	 * Uses the same 200 value as the literal in isNearlySoldOut.
	 */
	private final int threshold = 200;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		loadingHelper = new LoadingHelper();

		// Parameters come from the launching Uri's query when the activity was opened by a link,
		// otherwise from intent extras.
		Intent intent = getActivity().getIntent();
		Uri uri = intent.getData();
		if (uri != null) {
			productType = uri.getQueryParameter("type");
			productId = uri.getQueryParameter("productId");
			productName = uri.getQueryParameter("productName");
		} else {
			productType = intent.getStringExtra("productType");
			productId = intent.getStringExtra("productId");
			productName = intent.getStringExtra("productName");
		}

		// 页面
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.activity_invest_project_detail, null);
		// Views are bound before the input is inflated into inputView, and pageReady is set only
		// after inputHelper exists, because queued renders use both.
		bindViews(layout);

		buyText = getString(R.string.invest_buy);

		inputHelper = new InvestAmountInput(getActivity());
		inputHelper.inflateInput(inputView);
		inputHelper.setListener(inputListener);

		pageReady = true;
		frameHelper.runAll();
		detailLayout.setOnTouchListener(new InvestDetailTouchListener(this));
		// The check avoids registering the same instance twice if the view is recreated; onDestroy
		// unregisters it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return layout;
	}

	/**
	 * Releases the quota helper, stops event delivery and cancels any running countdown so no
	 * callback touches the fragment after it is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (loanQuotaHelper != null) {
			loanQuotaHelper.release();
		}
		EventBus.getDefault().unregister(this);
		if (countdownTimer != null) {
			countdownTimer.cancelAll();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	InvestAmountInput.AmountInputListener inputListener = new InvestCallback(this);

	/**
	 * Writes the remaining time into the buy button while a COUNT project waits to open, and
	 * switches the fragment to BID when time runs out.
	 */
	class CountdownCallback implements CountdownTimer.CountdownListener {

		@Override
		public void onTick(int id, long day, long hour, long minute, long second) {
			// Ticks may arrive after the activity has gone, so they are dropped then.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			Spanned countdownText;

			// Chooses the template by the largest non-zero unit, e.g. 0 days and 2 hours uses the
			// hour-minute-second template.
			if (day != 0) {
				countdownText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip, day, hour, minute, second));
			} else if (hour != 0) {
				countdownText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip2, hour, minute, second));
			} else if (minute != 0) {
				countdownText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip3, minute, second));
			} else {
				countdownText = Html.fromHtml(getString(R.string.detail_project_countdown_color_tip4, second));
			}

			// toString drops the HTML styling, so the button shows plain text.
			tvBuy.setText(countdownText.toString() + "可" + buyText);
			if (TextUtils.isEmpty(project.buyLimit)) {
				tvTip.setVisibility(View.GONE);
			} else {
				tvTip.setText(project.buyLimit);
			}
		}

		@Override
		public void onFinish(int id) {
			// Clickability removed in the COUNT branch of refreshButtons is restored before the
			// buttons are refreshed as BID.
			status = KeyConstants.NormProjectStatus.BID;
			joinLayout.setClickable(true);
			refreshButtons();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The amount field starts non-editable each time the page resumes.
		inputHelper.setEditable(false);
	}

	private void trackPage() {
		// Posts this fragment's tag; processConfig reacts only to configs that match this tag.
		AppTipEvents.postTagUpdate(tag);
	}

	private void applyAssessUrl(XNAppTipConfigBean config) {
		assessQuestionUrl = config.assessQuestionUrl;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processConfig(XNAppTipConfigBean config) {
		// Stores the assessment URL that onBuyClick uses to decide whether to query the risk
		// switch.
		if (AppTipEvents.isTagMatch(tag, config)) {
			applyAssessUrl(config);
		}
	}

	String assessQuestionUrl;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(BankCall131 responseEvent) {
		// Handles the risk-switch response requested in onBuyClick. An error text shows a toast.
		// An open switch sends the user to the assessment page. A closed switch continues to
		// submitInvest.
		if (tag.equals(responseEvent.tag)) {
			// 判断请求结果
			String err = CommonUtils.getFormattedText(mActivity, responseEvent.state, responseEvent.result);
			if (!TextUtils.isEmpty(err)) {
				loadingHelper.dismissDialog();
				ActivityToast.show(mActivity, err).addListener(this).display();
			} else {
				RiskAssessmentSwitchBean bean = (RiskAssessmentSwitchBean) ((Response) responseEvent.result).data;
				Logger.d(tag, "RiskAssessmentSwitchBean:" + bean);
				// 判断是否需要跳转
				if (bean.open) {
					loadingHelper.dismissDialog();
					AssessWebActivity.start(mActivity, null, assessQuestionUrl);
				} else {
					submitInvest();
				}
			}

		} else {
			// An event with another tag is only logged, but the loading dialog is still dismissed.
			Logger.d(tag, "消息误入responseEvent.tag:" + responseEvent.tag);
			loadingHelper.dismissDialog();
		}

	}

	@Override
	public void onAction() {
		goToPay();
	}
}
