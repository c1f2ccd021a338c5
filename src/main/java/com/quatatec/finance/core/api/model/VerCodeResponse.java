/*
 * Carries three strings from a verification step: token, cpatchaToken and txnId. getParseType
 * gives the Gson type of a Response wrapping them.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VerCodeResponse {
    // 图形验证码成功后，台阶输入验证码成功返回的校验成功token
    public String token;

    // 行为验证码状态 int 0:未知，1校验通过，2校验失败
    public String cpatchaToken;

    // 验证码有效批次id
    public String txnId;

    public static Type getParseType() {
        return new TypeToken<Response<VerCodeResponse>>() {
        }.getType();
    }
}
