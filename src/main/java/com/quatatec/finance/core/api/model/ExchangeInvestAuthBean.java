/*
 * Boolean outcome of a password-free payment authorization, and getParseType gives the Gson type
 * of its Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 名称：交易账户免密缴费授权<br>
 * 功能描述：免密缴费授权<br>
 */
public class ExchangeInvestAuthBean implements Serializable {

	public boolean					result;

	public static Type getParseType() {
		Type type = new TypeToken<Response<ExchangeInvestAuthBean>>() {
		}.getType();
		return type;
	}

}
