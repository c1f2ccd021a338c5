/*
 * Generic earnings list response. ListResponeData supplies rows of type T, and this class adds
 * summary amounts for yesterday, total, fund and gold earnings, plus reward and popup texts. Four
 * IEarningsInfo implementations map different JSON row shapes onto the same getDate, getMoney and
 * getRemark accessors, so any row can be read the same way. Each static parse-type method pairs
 * this class with one row type for Gson. The caller must pick the method that matches the
 * endpoint, because Gson fills fields by name and leaves any unmatched ones at their defaults.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class EarningsListInfo<T extends IEarningsInfo> extends ListResponeData<T> {

	// 昨日收益
	public double		yesterdayEarningsAmount;	// 昨日收益的元
	public double		activityEarningsAmount;		// 活动收益
	public double		contactsEarningsAmount;		// 通讯录打赏收益
	public double		plannerEarningsAmount;		// 理财师收益
	public double		investEarningsAmount;		// 投资收益
	public double		xnProductEarning;
	public boolean		ifYesterdayEarningsFinish;
	// 总收益
	public double		totalEarningsAmount;		// 总收益的元
	public double		redBagEarningsAmount;		// 红包收益
	public boolean		ifFundYesterdayEarningsFinish;  //货币基金收益是否确定
	public double		fundEarning; // 货币基金收益
	public boolean		hasFundEarning;
	public double		currentEarning;
	public String actRewardsTitle;
	public String actRewardsContent;
	public String earningsPopupTitle;
	public String earningsPopupContent;
	public double		goldEarning;
	
	// 当前收益
	private static class CurrentEarningsInfo implements IEarningsInfo {

		private String	date;
		private double	money;
		private String	remark;

		@Override
		public String getDate() {
			return date;
		}

		@Override
		public double getMoney() {
			return money;
		}

		@Override
		public String getRemark() {
			return remark;
		}
	}

	// 用户收益
	public static class UserEarningsInfo implements IEarningsInfo {

		private String	earningsTime;
		private double	earningsAmount;
		public double plannerEarning;
		public double xnProductEarning;
		public double fundEarning; 
		public String platformRewardTitle;
		public String platformRewardContent;
		public double platformRewardEarning;
		/**
		 * Starts false, and Gson overwrites it only when the JSON contains a showItem field.
		 */
		public boolean	showItem = false;
		@Override
		public String getDate() {
			return earningsTime;
		}

		@Override
		public double getMoney() {
			return earningsAmount;
		}

		/**
		 * Returns an empty string rather than null, so a caller can show the remark without a null
		 * check.
		 */
		@Override
		public String getRemark() {
			return "";
		}

	}

	// 月收益
	private static class MonthlyEarningsInfo implements IEarningsInfo {

		private String	earningsDate;
		private double	money;
		private String	earningsType;

		@Override
		public String getDate() {
			return earningsDate;
		}

		@Override
		public double getMoney() {
			return money;
		}

		/**
		 * The monthly row's earningsType text fills the remark slot of the shared interface.
		 */
		@Override
		public String getRemark() {
			return earningsType;
		}
	}

	// 月收益天明细
	private static class MonthlyEveryDayEarningsInfo implements IEarningsInfo {

		private String	date;
		private double	money;

		@Override
		public String getDate() {
			return date;
		}

		@Override
		public double getMoney() {
			return money;
		}

		/**
		 * Daily rows have no remark field, so this returns an empty string, as UserEarningsInfo
		 * does.
		 */
		@Override
		public String getRemark() {
			return "";
		}
	}

	/**
	 * Each call creates a new anonymous TypeToken subclass, which keeps the full nested generic
	 * type Response<EarningsListInfo<CurrentEarningsInfo>> that erasure would otherwise drop.
	 */
	public static Type getCurrentParseType() {
		Type type = new TypeToken<Response<EarningsListInfo<CurrentEarningsInfo>>>() {
		}.getType();
		return type;
	}

	public static Type getUserParseType() {
		Type type = new TypeToken<Response<EarningsListInfo<UserEarningsInfo>>>() {
		}.getType();
		return type;
	}

	public static Type getMonthlyParseType() {
		Type type = new TypeToken<Response<EarningsListInfo<MonthlyEarningsInfo>>>() {
		}.getType();
		return type;
	}

	public static Type getMonthlyEveryDayParseType() {
		Type type = new TypeToken<Response<EarningsListInfo<MonthlyEveryDayEarningsInfo>>>() {
		}.getType();
		return type;
	}

}
