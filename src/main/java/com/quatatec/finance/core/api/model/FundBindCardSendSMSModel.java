package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 基金绑卡发送短信的结果，token 用于下一步校验
 */
public class FundBindCardSendSMSModel implements Serializable {

    /**
     * Field name must match the JSON key for Gson to fill it.
     */
    public String token;

    public static Type getParseType() {
        return new TypeToken<Response<FundBindCardSendSMSModel>>() {
        }.getType();
    }
}
