package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 查询全部基金的授权结果
 */
public class FundQuenryMoreModel implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * "1" 已授权
         */
        private String qryallfund;

        public String getQryallfund() {
            return qryallfund;
        }
    }

    /**
     * Gson parse type for a reply whose data is a DataBean; the anonymous subclass keeps the
     * generic argument at run time.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FundQuenryMoreModel.DataBean>>() {
        }.getType();
    }
}
