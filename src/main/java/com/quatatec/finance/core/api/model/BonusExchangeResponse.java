/*
 * Holds the integer result of an exchange request, parsed through the Response type from
 * getParseType.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BonusExchangeResponse {
    public int result;

    public static Type getParseType() {
        return new TypeToken<Response<BonusExchangeResponse>>() {
        }.getType();
    }
}
