package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 赎回结果：下单日期与预计到账日期
 */
public class FundRedptionModel implements Serializable {

    public String operdate;
    /**
     * Both dates stay strings exactly as the fund system sent them; nothing here parses them.
     */
    public String redeemrefunddate;

    public static Type getParseType() {
        return new TypeToken<Response<FundRedptionModel>>() {
        }.getType();
    }
}
