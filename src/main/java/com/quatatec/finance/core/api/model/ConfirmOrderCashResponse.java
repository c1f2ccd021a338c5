/*
 * Holds the outcome of a cash-out confirmation, parsed from a Response wrapper: a notice, expected
 * time and amount, and a status code.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ConfirmOrderCashResponse implements Serializable {

	public String succNotice;
	public String expectedTime;
	public double expectedCashAmount;
	public int status; // 0:失败; 1成功;

	/**
	 * Named values for status, so callers can compare against them instead of bare 0 and 1.
	 */
	public static final int STATE_FAIL = 0;
	public static final int STATE_SUCCESS = 1;

	public static Type getParseType() {
		return new TypeToken<Response<ConfirmOrderCashResponse>>() {
		}.getType();
	}
}
