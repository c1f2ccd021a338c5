/*
 * Monthly earnings list: a total count and items, each holding a date, an earnings type code and
 * an amount.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MonthlyEarningsInfo {

    public List<MonthlyEarningsInfoItem> list;

    public int totalNum;

    public class MonthlyEarningsInfoItem {

        /**
         * 日期
         */
        public String earningsDate;
        /**
         * 1收益 2回款
         */
        public String earningsType;

        /**
         * 金额
         */
        public double money;
    }

    /**
     * Gson type for Response<MonthlyEarningsInfo>; its items are MonthlyEarningsInfoItem rows.
     */
    public static Type getParseType() {
        return new TypeToken<Response<MonthlyEarningsInfo>>() {
        }.getType();
    }
}
