/*
 * Order withdrawal data: totals for cashable principal, principal plus earnings, fees and extra
 * earnings, help text and link, purpose options and a protocol. Each withdrawable order arrives
 * through the inherited list as an OrderCashItem, with its own amounts, formulas, day counts and
 * fee tables. getParseType gives Gson the Response type for the whole payload.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 订单提现信息
 * */
public class OrderCashInfo extends ListResponeData<OrderCashInfo.OrderCashItem>{

	public double totalCashableAmount;//当前可提现总本金，元
	public double totalCashAmount;//当前可提现总本金+收益，元
	public double totalFee; //提现总费用
	public double totalExtraEarning; //提现总补贴收益
	public String cashHelpLink;//提现帮助url
	public String expectedTime;  //到账预期时间提示 ，界面顶部展示

	public CashHelpContent cashHelpContent;
	
	/**
	 * Initialized empty, so purpose is never null when the payload simply omits the key.
	 */
	public ArrayList<Purpose> purpose = new ArrayList<Purpose>();
	
	public String paymentDesc;
	public Protocol protocol;
	
	
	/**
	 * Static and Serializable so Gson can build items without an outer instance and items can be
	 * serialized with the wrapper.
	 */
	public static class OrderCashItem implements Serializable{
		
		public long productId;
		public String name; //产品名称
		public String expireDate; //到期日期
		public int holdDay;//持有天数
		public double cashableAmount;//当前可提现本金，元   cashedAmount+cashingAmount 
		public double earning;//已产生收益，元
		public String earningFormula; //计算公式
		public double annualRate;//提现后收益率
		public String borrowRateFormula;
		public String valueDate; //起息日
		public int exitFeeDays;
		public String exitFeeFormula;
		
		public double extraEarning;//当前可提现补贴收益，元 cashALableExtra + cashingExtra
		public double extraEarningRate;
		public double extraEarningSufRate;
		public int extraEarningDays;
		public String extraEarningFormula;
		public int serviceFeeDays;
		public String serviceFeeFormula;

		public double cashedFee; //已提现费用，元
		public int subscribeDay; //外面还有一个
		/**
		 * investAmounts, serviceFeeTable and exitFeeTable all start empty, so a missing key yields
		 * an empty list rather than null.
		 */
		public ArrayList<InvestAmountObj> investAmounts = new ArrayList<InvestAmountObj>();
		public ArrayList<FeeTable> serviceFeeTable = new ArrayList<FeeTable>();

		public int cashableLockDays;

		public ArrayList<FeeTable> exitFeeTable = new ArrayList<FeeTable>();
	}
	
	public static class InvestAmountObj implements Serializable{
		public double investAmount; //定期宝-转入本金;活期宝-持有金额
	}
	
	/**
	 * One fee table row: a day-ordinal range with its fee rate and exit fee rate; the same shape
	 * serves both serviceFeeTable and exitFeeTable.
	 */
	public static class FeeTable implements Serializable{
		public int startDayOrdinal;
		public int endDayOrdinal;
		public double feeRate;
		public double exitFeeRate;
	}
	

	
	public static class Purpose implements Serializable{
		public int code;
		public String description;
	}
	
	public static class Protocol implements Serializable{
		public String preffix;
		public String agreementName;
		public String suffix;
		public String link;
	}

	public static class CashHelpContent implements Serializable{
		public String title;
		public String top;
		public String bottom;
	}

	
	/**
	 * The anonymous subclass keeps Response<OrderCashInfo> visible at run time so Gson can
	 * deserialize the wrapper.
	 */
	public static Type getParseType() {
		return new TypeToken<Response<OrderCashInfo>>(){}.getType();
	}
}
