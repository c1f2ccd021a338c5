package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 基金详情：净值走势和各区间涨幅（百分数）
 */
public class FundProduceMainResponse implements Serializable {

    /**
     * Reuses the history net-worth item, so chart points have the same fields as the history list.
     */
    public ArrayList<FundHistroyNetWorthResponse.FundHistroyNetWorth> list_nav;
    /**
     * Missing values parse to 0.0.
     */
    public double growth_onemonth;
    public double growth_threemonth;
    public double growth_sixmonth;
    public double growth_year;

    public static Type getParseType() {
        return new TypeToken<Response<FundProduceMainResponse>>() {
        }.getType();
    }
}
