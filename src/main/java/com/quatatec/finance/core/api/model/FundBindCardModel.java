package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 基金绑卡短信验证结果
 */
public class FundBindCardModel implements Serializable {

    /**
     * Field name must match the JSON key for Gson to fill it.
     */
    public String transactionaccountid;

    public static Type getParseType() {
        return new TypeToken<Response<FundBindCardModel>>() {
        }.getType();
    }
}
