/*
 * Maps amount-category keys to chart color resource ids, and sets up and fills MPAndroidChart pie
 * charts for the account screens. A caller first prepares a chart with setupPieChart. It then
 * passes parallel lists of slice entries and colors to fillPieChart, and colorForKey can supply
 * one color id per key. fillPieChart builds a single data set and hands it to showChartData, which
 * attaches it, clears highlights and animates. The helper keeps no state; the key constants are
 * only the strings that colorForKey compares against.
 */
package com.quatatec.finance.ui.user.account;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.quatatec.finance.R;

import java.util.ArrayList;

public class AmountChartHelper {

	// 账户资产分布
	public static final String KEY_BALANCE = "balance";
	public static final String KEY_XN_PRODUCT_BALANCE = "xnProductBalance";
	public static final String KEY_EXCHANGE_BALANCE = "exchangeBalance";
	public static final String KEY_XN_PRODUCT_TOTAL_AMOUNT = "xnProductTotalAmount";
	public static final String KEY_EXCHANGE_TOTAL_AMOUNT = "exchangeTotalAmount";
	public static final String KEY_CURRENT_TOTAL_AMOUNT = "currentTotalAmount";
	public static final String KEY_HOLDING_GOLD_VALUE = "holdingGoldValue";
	public static final String KEY_INTEREST_COUPON_FROZEN = "interestCouponFrozen";

	// 冻结资金明细
	public static final String KEY_WITHDRAW_FROZEN = "withdrawFrozen";
	public static final String KEY_RENEW_FROZEN = "renewFrozen";
	public static final String KEY_COUPON_FROZEN = "couponFrozen";

	// 投资收益
	public static final String KEY_XN_PRODUCT_EARNING = "xnProductEarning";
	public static final String KEY_EXCHANGE_EARNING = "exchangeEarning";
	public static final String KEY_CURRENT_EARNING = "currentEarning";
	public static final String KEY_ACTIVITY_EARNINGS_AMOUNT = "activityEarningsAmount";
	public static final String KEY_PLANNER_EARNINGS_AMOUNT = "plannerEarningsAmount";
	public static final String KEY_GOLD_EARNINGS_AMOUNT = "goldEarningsAmount";
	public static final String KEY_FUND_TOTAL_AMOUNT = "fundTotalAmount";
	public static final String KEY_FUND_EARNING_AMOUNT = "fundEarningAmount";
	public static final String KEY_RATE_EARNING_AMOUNT= "rateEarningAmount";
	
	/**
	 * Returns a color resource id, not a resolved color int, by testing the key against each known
	 * key in turn; the first match wins. A key with no branch gets the default
	 * amount_planner_earnings, the same id KEY_PLANNER_EARNINGS_AMOUNT maps to. Such keys include
	 * KEY_EXCHANGE_BALANCE, any unknown string and null, since equals on a constant is false for
	 * null. For example, "balance" and "xnProductBalance" both yield amount_balance.
	 */
	public static int colorForKey(String key) {
		int colorId = R.color.amount_planner_earnings;
		if (KEY_XN_PRODUCT_BALANCE.equals(key) || KEY_BALANCE.equals(key)) { // 牛牛账户余额
			colorId = R.color.amount_balance;
		} else if (KEY_XN_PRODUCT_TOTAL_AMOUNT.equals(key)) { // 信牛计划
			colorId = R.color.amount_xnproducttotalamount;
		} else if (KEY_EXCHANGE_TOTAL_AMOUNT.equals(key)) { // 信托计划
			colorId = R.color.amount_exchangetotalamount;
		} else if (KEY_CURRENT_TOTAL_AMOUNT.equals(key)) {
			colorId = R.color.amount_currenttotalamount;
		} else if (KEY_HOLDING_GOLD_VALUE.equals(key)) { // 持有黄金市值
			colorId = R.color.amount_holding_gold_value;
		} else if (KEY_WITHDRAW_FROZEN.equals(key)) {
			colorId = R.color.amount_withdraw_frozen;
		} else if (KEY_RENEW_FROZEN.equals(key)) {
			colorId = R.color.amount_renew_frozen;
		} else if (KEY_COUPON_FROZEN.equals(key)) {
			colorId = R.color.amount_coupon_frozen;
		} else if (KEY_INTEREST_COUPON_FROZEN.equals(key)) {
			colorId = R.color.amount_interest_coupon_frozen;
		} else if ("DURATION".equals(key)) {
			colorId = R.color.amount_renew_duration;
		} else if ("COMMON".equals(key)) {
			colorId = R.color.amount_common;
		} else if ("AXN".equals(key)) {
			colorId = R.color.amount_axn;
		} else if ("LIFE".equals(key)) {
			colorId = R.color.amount_life;
		} else if ("MIN".equals(key)) {
			colorId = R.color.amount_min;
		} else if ("WWN".equals(key)) {
			colorId = R.color.amount_wwn;
		} else if ("MRN".equals(key)) {
			colorId = R.color.amount_mrn;
		} else if ("DMN".equals(key)) {
			colorId = R.color.amount_dmn;
		} else if ("SSN".equals(key)) {
			colorId = R.color.amount_ssn;
		} else if ("YYN".equals(key)) {
			colorId = R.color.amount_yyn;
		} else if ("MMN".equals(key)) {
			colorId = R.color.amount_mmn;
		} else if ("COUPON".equals(key)) {
			colorId = R.color.amount_coupon;
		} else if ("CURRENT2".equals(key)) {
			colorId = R.color.amount_current2;
		} else if (KEY_XN_PRODUCT_EARNING.equals(key)) { // 信牛计划收益
			colorId = R.color.amount_xnproduct_earning;
		} else if (KEY_EXCHANGE_EARNING.equals(key)) { // 信托计划收益
			colorId = R.color.amount_exchange_earning;
		} else if (KEY_CURRENT_EARNING.equals(key)) {
			colorId = R.color.amount_current_earning;
		} else if (KEY_ACTIVITY_EARNINGS_AMOUNT.equals(key)) { // 活动奖励
			colorId = R.color.amount_activity_earnings;
		} else if (KEY_PLANNER_EARNINGS_AMOUNT.equals(key)) { // 顾问奖励
			colorId = R.color.amount_planner_earnings;
		} else if (KEY_GOLD_EARNINGS_AMOUNT.equals(key)) { // 投资黄金收益
			colorId = R.color.amount_gold_earnings;
		} else if( KEY_FUND_TOTAL_AMOUNT.equals( key ) ){	//基金尾款部分   amount_renew_fund
			colorId = R.color.amount_renew_fund;
		}else if( KEY_FUND_EARNING_AMOUNT.equals( key) ){	//基金收益 	amount_earning_fund
			colorId = R.color.amount_earning_fund;
		}else if(KEY_RATE_EARNING_AMOUNT.equals( key ) ){	//加息收益  amount_rate_money
			colorId = R.color.amount_rate_money;
		}
		return colorId;
	}
	
	/**
	 * Turns the chart into a ring of plain colored slices. size goes straight to setHoleRadius,
	 * which MPAndroidChart reads as a percent of the pie radius, so 50f makes the hole half the
	 * radius. Entry labels, description and legend are all off, so nothing but the slices is
	 * drawn. Call this before fillPieChart.
	 */
	public static void setupPieChart(PieChart pieChart, float size) {
		pieChart.setDescription(null);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleRadius(size);
		// A transparent hole lets whatever is behind the chart show through its center.
		pieChart.setHoleColor(Color.TRANSPARENT);
		pieChart.setUsePercentValues(true);
		// disable touch gestures
		pieChart.setTouchEnabled(false);
		
		pieChart.setDrawEntryLabels(false);

		pieChart.getLegend().setEnabled(false);
	}
	
	/**
	 * Replaces the chart's data, drops any highlight left from earlier data, then plays a 1400 ms
	 * ease-in-out animation along the Y axis.
	 */
	static void showChartData(PieChart pieChart, PieData data) {
		pieChart.setData(data);
		// undo all highlights
		pieChart.highlightValues(null);

		// update pie chart
		pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		// Forces a redraw so the new data shows even if the animation does not repaint at once.
		pieChart.invalidate();
	}
	
	/**
	 * Builds one data set from xVals with no gaps between slices. Colors apply by index, wrapping
	 * with i % colors.size() in MPAndroidChart, so three entries and two colors give slice 2 the
	 * first color. xNames is only appended to, one placeholder per entry ("p0", "p1", "p2" for
	 * three), and is not read here.
	 */
	public static void fillPieChart(PieChart pieChart, ArrayList<PieEntry> xVals, ArrayList<String> xNames,
			ArrayList<Integer> colors) {
		for (int i = 0; i < xVals.size(); i++) {
			xNames.add("p" + i);
		}
		// The label is null because setupPieChart hides the legend that would show it.
		PieDataSet dataSet = new PieDataSet(xVals, null);
		dataSet.setSliceSpace(0f);
		dataSet.setColors(colors);
		PieData data = new PieData(dataSet);
		// Value text is turned off for the whole PieData and again on its one data set, so no
		// numbers appear on slices.
		data.setDrawValues(false);

		dataSet.setDrawValues(false);

		showChartData(pieChart, data);
	}
}
