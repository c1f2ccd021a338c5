/*
 * Holds a single URL returned by the server, and getParseType gives the Gson type for reading it
 * inside a Response envelope.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class DepositoryBankUrl implements Serializable{
    public String url;

    public static Type getParseType() {
        Type type = new TypeToken<Response<DepositoryBankUrl>>() {
        }.getType();
        return type;
    }
}
