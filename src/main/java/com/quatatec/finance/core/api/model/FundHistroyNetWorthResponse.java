package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 基金历史净值（分页）
 */
public class FundHistroyNetWorthResponse implements Serializable {

    /**
     * Left null when the server omits list.
     */
    public ArrayList<FundHistroyNetWorth> list;

    public static class FundHistroyNetWorth implements Serializable {
        public String net_date;
        /**
         * Missing values parse to 0.0 rather than null.
         */
        public double net_unit;
        public double net_sum;
        public double net_day_growth;
    }

    /**
     * Parse with this wrapped type, not the bare class.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FundHistroyNetWorthResponse>>() {
        }.getType();
    }
}
