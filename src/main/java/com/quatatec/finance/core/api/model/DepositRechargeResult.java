/*
 * Holds the result of a recharge request, parsed from a Response wrapper: URLs, order numbers and
 * a channel fee.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class DepositRechargeResult implements Serializable {
	public String url;

	/**
	 * A String code, so compare with equals.
	 */
	public String reqType; // 0:微信充值； 1：易宝充值

	public String sendOrderNo;
	public String recvOrderNo;
	public String platformOrderNo;
	public double channelFee;
	public String channelCode;
	public String rechargeURL;

	public static Type getParseType() {
		return new TypeToken<Response<DepositRechargeResult>>() {
		}.getType();
	}
}
