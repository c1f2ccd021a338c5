/*
 * Result of an order withdrawal request: success and failure tip texts and a transferred amount;
 * getParseType gives Gson's Response type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 申请订单提现
 * */
public class OrderWithdrawSubmitResponse implements Serializable{

	public String successTips;
	public String failTips;
	
	public double transfertAmount;
	
	
	public static Type getParseType() {
		return new TypeToken<Response<OrderWithdrawSubmitResponse>>(){}.getType();
	}

}
