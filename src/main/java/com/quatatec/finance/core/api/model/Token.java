/*
 * Carries a token name and value; as it extends Response<Token>, it also inherits the envelope's
 * fields and isSuccess.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * <p>Description: 通用签名串</p>
 *
 */
public class Token extends Response<Token> {

    public String tokenName;

    public String tokenValue;

    public static Type getParseType() {
        return new TypeToken<Response<Token>>() {
        }.getType();
    }
}
