/*
 * Carries the amounts, rates, days left and texts for a transfer, plus a nested Agreement, and
 * exposes the Gson Response type for parsing it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AXNTransferGiveBean implements Serializable {
    public double end;
    public double minTransferAmount;
    public String tips;
    public String name;
    public double feeRate;
    public double principal;
    public double totalInterest;
    public double rate;
    public String addRateReclaimTips;
    public double transferAmount;
    public double benefitPercentage;
    public String benefitDesc;
    public String helpUrl;
    public long leftDay;
    public Agreement agreement;

    /**
     * An int flag, not a boolean, so Gson reads it from a numeric JSON value; a true or false JSON
     * value here would fail to parse.
     */
    public int isAddRateReclaim;

    /**
     * Agreement name, link and surrounding text pieces, parsed from a nested object in the same
     * reply.
     */
    public static class Agreement implements Serializable{
        public String agreementName;
        public String preffix;
        public String link;
        public String suffix;
    }

    public static Type getParseType() {
        return new TypeToken<Response<AXNTransferGiveBean>>() {
        }.getType();
    }
}
