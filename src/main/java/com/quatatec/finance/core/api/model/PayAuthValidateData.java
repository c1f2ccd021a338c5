/*
 * Holds the transToken and url from an authorization validation reply; getParseType gives Gson the
 * wrapped Response type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PayAuthValidateData {

	public static Type getParseType() {
		return new TypeToken<Response<PayAuthValidateData>>(){}.getType();
	}
	
	public String transToken;
	public String url;
}
