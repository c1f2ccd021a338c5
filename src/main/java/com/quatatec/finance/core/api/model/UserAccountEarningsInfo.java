/*
 * Holds total earnings with its title and a list of UserAmountInfoItem entries that break the
 * total down, parsed inside a Response envelope.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class UserAccountEarningsInfo implements Serializable {

	/** 总收益 */
	public double totalEarnings;
	/** 总收益文本 */
	public String totalEarningsTitle;

	/** 收益详情 */
	public List<UserAmountInfoItem> items;

	public static Type getParseType() {
		return new TypeToken<Response<UserAccountEarningsInfo>>() {
		}.getType();
	}

}
