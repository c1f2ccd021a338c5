/*
 * Holds a rate and a seven-day annualized earning value as two plain doubles.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class RateText implements Serializable {

	/**
	 * 利率
	 */
	public double rate;
	/**
	 * 7天年化收益
	 */
	public double earning;

}
