/*
 * Holds one trade token string, parsed from a Response<TransTokenResponse> envelope via
 * getParseType.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * <p>Description: 获取交易密码验证旧密码接口</p>
 *
 */
public class TransTokenResponse {

	public String transToken;

	public static Type getParseType() {
		return new TypeToken<Response<TransTokenResponse>>() {
		}.getType();
	}

}
