package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class XnFixVerCodeResponse {
    public String token;
    public String cpatchaToken;
    public String txnId;

    /**
     * Gson type for a Response wrapping the captcha tokens.
     */
    public static Type getParseType() {
        return new TypeToken<Response<XnFixVerCodeResponse>>() {
        }.getType();
    }
}
