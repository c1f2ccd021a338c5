/*
 * Carries a single transToken; getParseType gives the Gson type of a Response wrapping it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VcodeResponse {
    /**
     * 图形验证码传参，校验短信验证码非必传
     */
    public String transToken;
    public static Type getParseType() {
        return new TypeToken<Response<VcodeResponse>>() {
        }.getType();
    }
}
