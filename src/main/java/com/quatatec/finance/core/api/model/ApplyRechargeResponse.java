/*
 * Recharge application reply carrying a token and the supportVoice flag, with the Gson Response
 * type for parsing.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ApplyRechargeResponse {

    public boolean supportVoice;
    public String  token;

    public static Type getParseType() {
        return new TypeToken<Response<ApplyRechargeResponse>>() {
        }.getType();
    }
}
