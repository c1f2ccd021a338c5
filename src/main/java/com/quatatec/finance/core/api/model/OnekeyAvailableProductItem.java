/*
 * One product row in the one-key available list: name, annual rate, refund text, term with its
 * unit text, and remaining quota.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class OnekeyAvailableProductItem implements Serializable{

	/**
	 * 产品名称
	 */
	public String productName;
	/**
	 * 年化收益率
	 */
	public double annualRate;
	/**
	 * 还款方式
	 */
	public String refundTypeText;
	/**
	 * 期限
	 */
	public int productTerm;
	/**
	 * 期限单位
	 */
	public String termMode;
	/**
	 * 项目剩余投资额度
	 */
	public double remainMoney;
	
}
