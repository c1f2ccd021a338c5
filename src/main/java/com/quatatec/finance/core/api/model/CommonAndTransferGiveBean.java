/*
 * Holds the figures for a common or transfer investment: term, principal, rates, fee and interest.
 * It is parsed from a Response wrapper and carries an optional agreement block.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CommonAndTransferGiveBean implements Serializable {

	public double end;//投资期限(单位不定）
	public double principal;//投资本金
	public double benefitPercentage;//收益百分比
	public String name;//产品名称
	public double rate;//年化收益率
	public double totalInterest;//获得加息收益
	public double feeRate;//费率
	/**
	 * A whole number of days, unlike the double-valued end term.
	 */
	public long leftDay;
	public double minTransferAmount; //最小转让金额
	public String benefitDesc;
	public String tips;
	public Agreement agreement;
	public static Type getParseType() {
		return new TypeToken<Response<CommonAndTransferGiveBean>>() {
		}.getType();
	}

	/**
	 * Holds the agreement title and link, plus preffix and suffix strings that sit around it.
	 */
	public static class Agreement implements Serializable {
		public String agreementName;
		public String link;
		public String preffix;
		public String suffix;
	}
}
