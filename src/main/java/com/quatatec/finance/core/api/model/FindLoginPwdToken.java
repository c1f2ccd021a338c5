/*
 * Result of the find-login-password step, made of an int real-name identification value and a
 * validation token, parsed through a Response token.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class FindLoginPwdToken {

	public int	realNameIdentify;
	public String	validationToken;

	public static Type getParseType() {
		Type type = new TypeToken<Response<FindLoginPwdToken>>() {
		}.getType();
		return type;
	}
}
