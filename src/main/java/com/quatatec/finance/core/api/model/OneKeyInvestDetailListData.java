/*
 * Data for the one-key invest options: a description and invest link, the total investable amount,
 * the available product count, and lists of refund types, invest types and term-and-rate ranges.
 * RefundType and InvestType extend CheckItem and define value equality on their code and text, so
 * options can be matched with equals or kept in hash-based collections. OnekeyInvestSubmitRequest
 * reuses TermAndRate to send chosen ranges back.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OneKeyInvestDetailListData implements Serializable {
	public String description;

	public String investUrl;

	//优选产品总可投资金额
	public double totalAmount;

	// 退款方式列表
	public List<RefundType> refundTypeList = new ArrayList<>();

	/**
	 * Like refundTypeList, starts empty so a missing key leaves an empty list; termAndRateList
	 * below has no default and stays null instead.
	 */
	public List<InvestType> investTypeList = new ArrayList<>();

	public List<TermAndRate> termAndRateList;
	
	public int avaProductNum;
	
	public static class RefundType extends CheckItem implements Serializable{

		public static final int DEBX = 1;// 等额本息

		public static final int DEBJ = 2;// 等额本金

		public static final int XXHB = 3;// 先息后本

		public static final int DEBX_N_1 = 4;// 等额本息（N-1）

		public static final int MYHBFX = 5;// 按月付息，到期还本

		public static final int AQHBX = 6;// 按期天数和保本起息日期还本付息

		public static final int ONE_OFF_REFUND = 0;

		public int refundTypeCode;// 110:等额本息，111：等本等息，120：等额本金，121：等本等金，130：按月付息到期还本， 140： 一次性还本付息,
									// 141：先息后本，200：等本等金（N-1）,
									// 201：等额本息（N-1）,D070：按期天数和保本起息日期还本付息
		public String refundTypeText;

		/**
		 * Uses getClass rather than instanceof, so a subclass instance never equals a RefundType.
		 * Two options match only when both code and text match, and two null texts count as equal.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			RefundType that = (RefundType) o;

			if (refundTypeCode != that.refundTypeCode)
				return false;
			return refundTypeText != null ? refundTypeText.equals(that.refundTypeText) : that.refundTypeText == null;

		}

		@Override
		public int hashCode() {
			int result = refundTypeCode;
			// Folds the text hash into 31 times the code, with a null text counting as 0, so equal
			// objects hash alike; for example code 3 with a null text gives 93.
			result = 31 * result + (refundTypeText != null ? refundTypeText.hashCode() : 0);
			return result;
		}
	}
	
	public static class InvestType extends CheckItem implements Serializable{

		public static final int INVEST_TYPE_EARN_FIRST = 0;// 收益优先

		public static final int INVEST_TYPE_DURATION_FIRST = 1;// 周期优先

		public int investTypeCode;// 0:收益优先，1：周期优先

		public String investTypeText;

		/**
		 * Same rule as RefundType.equals, applied to investTypeCode and investTypeText.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			InvestType that = (InvestType) o;

			if (investTypeCode != that.investTypeCode)
				return false;
			return investTypeText != null ? investTypeText.equals(that.investTypeText) : that.investTypeText == null;

		}

		@Override
		public int hashCode() {
			int result = investTypeCode;
			result = 31 * result + (investTypeText != null ? investTypeText.hashCode() : 0);
			return result;
		}
	}
	
	/**
	 * No equals or hashCode override, so TermAndRate lists compare entries by identity.
	 */
	public static class TermAndRate implements Serializable{
		public int minTerm;// 产品最短期限
		public int maxTerm;// 产品最长期限 ，如果==minTerm, 则显示：xxx期；
							// 如果 < minTerm，则显示：maxTerm-xxx期；

		public int unit; // 期限单位. 1:天 2:月
		public double maxAnnualRate; // 最高年化收益率，
		public double minAnnualRate; // 最小年化收益率
		// 如果当前两者相等，则文案显示：xx%；
		// 如果当前两者min < max ,则文案显示：min-max%；

		public boolean isLocalChecked; //不对服务器
	}

	public static Type getParseType() {
		return new TypeToken<Response<OneKeyInvestDetailListData>>() {
		}.getType();
	}

}
