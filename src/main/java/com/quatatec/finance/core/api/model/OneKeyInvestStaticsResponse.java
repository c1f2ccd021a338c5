/*
 * Holds the one-key invest totals, an overall amount and an available product count; getParseType
 * gives Gson the Response wrapper type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * {"totalAmount":"总额",
 * "avaProductNum":"优选项目数量"
 * }
 * */
public class OneKeyInvestStaticsResponse implements Serializable {

	public double totalAmount;
	public int avaProductNum;


	public static Type getParseType() {
		return new TypeToken<Response<OneKeyInvestStaticsResponse>>(){}.getType();
	}
}
