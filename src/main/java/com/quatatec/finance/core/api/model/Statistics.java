/*
 * Holds the total invest amount and register count as strings, a display flag for each, and an
 * address.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class Statistics implements Serializable {

	public String totalInvestAmount;
	
	public String totalRegisterCount;

	//投资总额是否显示
	public String investAmountIcon;

	//注册人数是显示
	public String registerCountIcon;

	public String url;
}
