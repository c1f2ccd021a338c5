/*
 * Holds the detail of one current product, parsed from a Response wrapper. It covers rates,
 * purchase limits, quotas, description texts, page links and a supplier agreement. It is
 * Serializable with a fixed serialVersionUID, and its nested lists and beans travel with it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CurrentProject implements Serializable{
	
	/**
	 * Fixed, so serialized instances still read back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	public long id;
	public String name;//项目名称
	public String feeText;//费率描述
	public double minAnnualRate;//最小年化收益率
	public double totalInvestCount;//历史累计投资人数 即累计出借人数
	public String averageInvestAmount;//人均出借金额
	public double minBuyAmount;//最小起购金额
	public String termModeText; //期限方式描述
	public double quotaAmount;//额度
	/**
	 * Remaining part of quotaAmount, in the same unit.
	 */
	public double remainingAmount;//剩余额度
	public boolean buyable;//是否可购买
	public String buyLimitText;//购买条件描述
	public String withdrawLimitText;//取现条件描述
	public List<String> descriptions;//活期描述
	public String earningRuleText;//收益规则描述
	public String buyGuideText;//购买指引描述
	public String detailUrl;//产品详情页地址
	public String investRecordUrl;//订单列表页面的url地址
	public CurrentSupplier currentSupplier;//协议
	public List<ExpectedEarningsBean> expectedEarnings;
	public ExchangeAccountAgreementBean productDescription;
	
	/**
	 * A non-static inner class, so each instance belongs to an enclosing CurrentProject.
	 */
	public class CurrentSupplier implements Serializable{
		public String url;
		public String href;
		
	}

	public static Type getParseType() {
		return new TypeToken<Response<CurrentProject>>(){
		}.getType();
	}
}
