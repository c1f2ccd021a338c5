/*
 * Holds an account summary: total assets with a title, a fund total and a list of display items.
 * getParseType gives the Gson type for a Response wrapping this class.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class UserAccountV3 implements Serializable {
    /**
     * 总资产
     */
    public double totalAssets;

    /**
     * 总资产
     */
    public String totalAssetsTitle;
    /**
     * 定向资产总金额
     */
    public double fundTotalAmount;

    public List<UserAmountInfoItem> items;

    public static Type getParseType() {
        return new TypeToken<Response<UserAccountV3>>() {
        }.getType();
    }
}
