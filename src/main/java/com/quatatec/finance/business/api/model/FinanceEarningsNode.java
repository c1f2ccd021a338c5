/*
 * Serializable pair of public strings, node and desc, with no behaviour.
 */
package com.quatatec.finance.business.api.model;

import java.io.Serializable;

/**
 * 
 * 图表拆线点
 * 
 */
public class FinanceEarningsNode implements Serializable {

	public String node;
	
	public String desc;
}
