/*
 * Carries a retrieve flag and its wording from the server, with getParseType giving Gson the
 * Response-wrapped type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class WithdrawRetrieveResponse {
    public String retrieveWords;
    public boolean isRetrieve;

    public static Type getParseType() {
        return new TypeToken<Response<WithdrawRetrieveResponse>>() {
        }.getType();
    }
}
