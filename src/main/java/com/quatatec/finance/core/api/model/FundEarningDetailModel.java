package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 基金收益明细（分页）
 */
public class FundEarningDetailModel extends ListResponeData<FundEarningDetailModel.ListBean> {

    public static class ListBean implements Serializable {
        /**
         * A missing income parses to 0.0.
         */
        public String incomedate;
        public double income;
    }

    /**
     * Wrapped in Response and paged through ListResponeData.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FundEarningDetailModel>>() {
        }.getType();
    }
}
