package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 申购前信息：起购金额、支付银行、申购费率档
 */
public class FundPrePurchaseModel implements Serializable {

    /**
     * Boxed Double stays null when absent. Unboxing it throws a NullPointerException.
     */
    public Double minpurchase;
    /**
     * 申购时随申购请求提交的令牌
     */
    public String token;
    public ArrayList<BankInfo> bank_info;
    /**
     * With tiers [0, 1000000) and [1000000, ...), an amount of exactly 1000000 falls in the second
     * tier.
     */
    public ArrayList<ListCost> list_cost22;

    public static class BankInfo implements Serializable {
        public String channelname;
        public String depositacct;
        public double maxamount;
        public String transactionaccountid;
        public String paycenterid;
        public String moneyaccount;
        public String channelid;
        public String mobileno;
    }

    /**
     * 费率档：downamount <= 金额 < upamount；rate_type 为 "1" 时 executionrate 是固定金额
     */
    public static class ListCost implements Serializable {
        public double downamount;
        public double upamount;
        /**
         * Boxed; null when the server omits it.
         */
        public Double executionrate;
        public Double ratevalue;
        public String rate_type;
        public String discountrate;
    }

    public static Type getParseType() {
        return new TypeToken<Response<FundPrePurchaseModel>>() {
        }.getType();
    }
}
