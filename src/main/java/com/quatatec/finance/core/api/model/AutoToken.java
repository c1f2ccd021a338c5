/*
 * Wraps a single autoToken string so Gson can parse it from a Response reply.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AutoToken {

	public String autoToken;
    public static Type getParseType() {
        return new TypeToken<Response<AutoToken>>() {
        }.getType();
    }
	
	
}
