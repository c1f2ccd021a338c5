/*
 * Holds the register time, the total lent amount and its item list; that total is stored in a
 * field named totalEarnings.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class UserAccountLendingsInfo implements Serializable {

	/** 注册时间 */
	public String registerTime;

	/** 总出借金额 */
	public double totalEarnings;

	/** 收益详情 */
	public List<UserAmountInfoItem> items;

	public static Type getParseType() {
		return new TypeToken<Response<UserAccountLendingsInfo>>() {
		}.getType();
	}

}
