/*
 * Models a page of duration-plan holdings. ListResponeData supplies the list items, and this class
 * adds the collected-earning and holding totals. Each DurationPlanItem describes one holding
 * through its status, refund, term and transfer fields. getParseType returns the Gson type for the
 * whole bean inside Response.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DurationPlanBean extends ListResponeData<DurationPlanBean.DurationPlanItem> {

	public double	collectTotalEarning;
	public double	holdingTotalMoney;

	public static class DurationPlanItem {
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
		/**
		 * Typed as a String, whereas the other money fields in this item are doubles, so its value
		 * is kept exactly as the server sends it.
		 */
		public String	transferAmount;
		public String	targetEarningText;
		public String	transferBtnText;
		public String	termRemark;
		public String	detailUrl;

		public long		investId;

		/**
		 * The output starts with FixedInvestItem and covers only some fields: transfer, target
		 * earning, term remark, button text and investId are left out.
		 */
		@Override
		public String toString() {
			return "FixedInvestItem{" + "productId=" + productId + ", name='" + name + '\'' + ", status=" + status + ", statusText='" + statusText + '\''
					+ ", holdingMoney=" + holdingMoney + ", expectEarning=" + expectEarning + ", refundType=" + refundType + ", refundTypeText='"
					+ refundTypeText + '\'' + ", expiredDay='" + expiredDay + '\'' + ", leftDay=" + leftDay + ", nextrefundTime='" + nextRefundTime
					+ '\'' + ", refundAmount=" + refundAmount + ", detailUrl='" + detailUrl + '\'' + '}';
		}
	}

	/**
	 * Refund-type codes for refundType. The values 2 and 4 are unused, and INTEREST_FIRST is 3
	 * here but 2 in FixedInvestBean.TYPE_OF_REFUND.
	 */
	public static class TYPE_OF_REFUND {
		public static final int	ONE_OFF_PAY  = 0;
		public static final int	MATCH_MONEY  = 1;
		public static final int	INTEREST_FIRST = 3;
		public static final int	MONTHLY_SERVICING = 5;
		public static final int SCHEDULE_SERVICING = 6;
	}

	public static Type getParseType() {
		return new TypeToken<Response<DurationPlanBean>>() {
		}.getType();
	}
}
