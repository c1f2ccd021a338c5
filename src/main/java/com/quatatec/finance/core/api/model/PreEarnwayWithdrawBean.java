/*
 * Holds withdrawal amounts and display texts for a withdrawal preview, parsed by Gson from a
 * Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class PreEarnwayWithdrawBean implements Serializable {

    public static Type getParseType() {
        return new TypeToken<Response<PreEarnwayWithdrawBean>>() {
        }.getType();
    }

    public double remainWithdrawAmount;

    /**
     * This is a boxed Double, unlike remainWithdrawAmount, so it stays null when the reply omits
     * it instead of reading as 0.
     */
    public Double limitAmount;

    public String name;

    public String withdrawNote;

    public String withdrawTips;

    public String expectedDate;
}
