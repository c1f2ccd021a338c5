/*
 * Wraps RegisterButtonExtData as extData so the register button style can be parsed from a
 * Response<RegisterButtonInfo> envelope.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RegisterButtonInfo implements Serializable {

	/**
	 * 扩展数据
	 */
	public RegisterButtonExtData extData;

	public static Type getParseType() {
		return new TypeToken<Response<RegisterButtonInfo>>() {
		}.getType();
	}

}
