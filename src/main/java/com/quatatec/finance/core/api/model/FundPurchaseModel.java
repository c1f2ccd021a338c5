package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 申购结果：下单时间与预计确认时间
 */
public class FundPurchaseModel implements Serializable {

    /**
     * Both times are server-formatted strings, shown as they arrive.
     */
    public String opertime;
    public String cfmtime;

    public static Type getParseType() {
        return new TypeToken<Response<FundPurchaseModel>>() {
        }.getType();
    }
}
