/*
 * List response of OnekeyAvailableProductItem rows plus a total amount; getParseType yields the
 * Gson type of the wrapping Response.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * {"totalAmount":"总额","info":"[XXXX]"}
 * */
public class OnekeyAvailableProductResponse extends ListResponeData<OnekeyAvailableProductItem>{

	public double totalAmount;


	public static Type getParseType() {
		return new TypeToken<Response<OnekeyAvailableProductResponse>>(){}.getType();
	}
}
