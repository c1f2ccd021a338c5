/*
 * Read-only view of one earnings entry: its date, amount and remark.
 */
package com.quatatec.finance.core.api.model;

public interface IEarningsInfo {
	public String getDate();
	public double getMoney();
	public String getRemark();
}
