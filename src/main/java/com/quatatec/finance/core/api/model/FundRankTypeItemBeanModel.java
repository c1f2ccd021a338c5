package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 基金排行列表；qryallfund 为 "0" 时未授权查看全部基金
 */
public class FundRankTypeItemBeanModel extends ListResponeData<FundRankTypeItemBeanModel.list> implements Serializable {

    /**
     * Sits next to the inherited list, so the authorisation flag comes in the same reply as the
     * rows.
     */
    public String qryallfund;

    /**
     * 一只基金；涨幅为百分数
     */
    public static class list implements Serializable {
        public String fundcode;
        public String fundname;
        public double nav;
        public double fundincomeunit;
        public double growthrate;
        public double growth_week;
        public double growth_onemonth;
        public double growth_sixmonth;
        public double growth_year;
        public String star;
    }

    /**
     * The whole model is the data, not just the list, which is what lets qryallfund be parsed
     * along with the rows.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FundRankTypeItemBeanModel>>() {
        }.getType();
    }
}
