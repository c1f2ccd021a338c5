package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 赎回前信息：最低赎回份额、到账银行、赎回费率
 */
public class FundPreRedemptionModel implements Serializable {

    /**
     * A missing value parses to 0.0, which would allow any share amount.
     */
    public double minredemption;
    public ArrayList<BankInfo> bank_account;
    public ArrayList<ListCost> list_cost24;

    public static class BankInfo implements Serializable {
        public String channelname;
        public String depositacct;
        public String transactionaccountid;
        public String paycenterid;
    }

    /**
     * 赎回费率档：持有期限在 downamount 到 upamount 之间时的费率
     */
    public static class ListCost implements Serializable {
        /**
         * The bounds and rate arrive as strings and must be parsed before they can be compared
         * numerically.
         */
        public String feerate;
        public String downamount;
        public String upamount;
    }

    /**
     * Parse with this wrapped type.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FundPreRedemptionModel>>() {
        }.getType();
    }
}
