/*
 * Holds the state of a current-deposit holding: rate, amounts, earnings, withdrawal limits and tip
 * texts. It is parsed from a Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CurrentEntity implements Serializable{
	public long productId;
	public double annualRate;//年利率
	public double totalEarning;//总收益
	public double investAmount;//金额
	public String currentDetailUrl; // 活转定定期项目详情页面url地址
	public double yesterdayEarning;
	public boolean buyable;

	public String leftAmountTips; // 金额可用时间提示

	/**
	 * Numeric withdrawal amount; the tip fields after it are display texts only.
	 */
	public double ableWithdrawAmount;
	public String withdrawTips;
	public String withdrawSuccessDateText;

	public String withdrawDelayTips;
	public double unitEarningPerDay;

	public double ransomAmountLeft;

	public static Type getParseType() {
		return new TypeToken<Response<CurrentEntity>>(){
		}.getType();
	}
}
