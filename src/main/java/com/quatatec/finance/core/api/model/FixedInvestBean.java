/*
 * Fixed investment holdings list. ListResponeData carries the FixedInvestItem rows, and this class
 * adds the earning, holding and collected totals. Each item describes one investment with refund,
 * transfer and closed-period fields, plus a nested list of InvestList name and amount pairs. Two
 * constant holders name the refund-type codes, and getParseType supplies the Gson type for the
 * Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FixedInvestBean extends ListResponeData<FixedInvestBean.FixedInvestItem> {

	public double collectTotalEarning;
	public double holdingTotalMoney;
	public double collectTotalAmount;

	public static class FixedInvestItem implements Serializable {
		public long		productId;
		public String	name;
		public int		status;
		public String	statusText;
		public double	holdingMoney;
		public double	expectEarning;
		public int		refundType;
		public String	refundTypeText;
		public String	expiredDay;
		public int		leftDay;
		public String	nextRefundTime;
		public double	refundAmount;
		public String	detailUrl;
		public long		investId;
		public double	collectPrincipal; // 累计收益归还本金（元）

		public double	interestRewardsAmount; // 计息奖励（元）
		public String	transButtonText; // 我的理财列表转让按钮的文案
		public double	transferAmount; // 通讯录通知转让该笔投资人转让的金额（元）
		public String	transferRemark; // 转让备注
		public String	buttonUrl; // 转让按钮跳转的URL地址
		public String	buttonText; // 转让按钮显示的文案

		public String	currentStatusText; // 兑换中
		public String	investProjectLable; // 转让中订单
		public String	projectUrl; // 可转让协议
		public String	closeEndDateLable; // 封闭期结束日
		public String	closeEndDate; // 封闭期结束日
		public boolean	hasExpire; // 封闭期是否过期

		/**
		 * Initialised to an empty list so that iterating it needs no null check when Gson omits
		 * the field; an explicit JSON null would still replace it.
		 */
		public List<InvestList> investList = new ArrayList<>();

		/**
		 * Covers only the first thirteen fields, up to detailUrl; investId, collectPrincipal and
		 * all transfer and closed-period fields are left out of the output.
		 */
		@Override
		public String toString() {
			return "FixedInvestItem{" + "productId=" + productId + ", name='" + name + '\'' + ", status=" + status + ", statusText='" + statusText + '\''
					+ ", holdingMoney=" + holdingMoney + ", expectEarning=" + expectEarning + ", refundType=" + refundType + ", refundTypeText='"
					+ refundTypeText + '\'' + ", expiredDay='" + expiredDay + '\'' + ", leftDay=" + leftDay + ", nextrefundTime='" + nextRefundTime
					+ '\'' + ", refundAmount=" + refundAmount + ", detailUrl='" + detailUrl + '\'' + '}';
		}
	}

	public static class InvestList implements Serializable {
		public String	name;
		public double	amount;		// 投资金额

	}

	/**
	 * TYPE_OF_REFUND and CommonReturnType use different numbers for like-named codes:
	 * INTEREST_FIRST is 2 here and 3 there, and MONTH_INTEREST_FIRST is 3 here and 6 there. A
	 * refundType value is only meaningful against the set that matches its source.
	 */
	public static class TYPE_OF_REFUND {
		public static final int	ONE_OFF_PAY  = 0;
		public static final int	MATCH_MONEY  = 1;
		public static final int	INTEREST_FIRST = 2;
		public static final int MONTH_INTEREST_FIRST = 3; // 按月付息到期还本
	}

	public static class CommonReturnType {
		public static final int INTEREST_FIRST = 3; // 先息后本
		public static final int ONE_OFF_PAY = 0; // 到期还本息
		public static final int MONTH_INTEREST_FIRST = 6;
	}

	public static Type getParseType() {
		Type type = new TypeToken<Response<FixedInvestBean>>() {
		}.getType();
		return type;
	}
}
