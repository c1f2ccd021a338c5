/*
 * Wraps one page of historical earnings: totalNum counts all records, and list holds this page's
 * date and money pairs. getParseType gives the Response-wrapped Gson type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 历史收益记录的分页response
 */

public class UserCurrentFundRecordInfo {

    public int totalNum;
    public List<UserCurrentFundRecord> list;

    public static Type getParseType() {
        return new TypeToken<Response<UserCurrentFundRecordInfo>>() {
        }.getType();
    }

    public static class UserCurrentFundRecord {
        // 日期（如2017-10-01）
        public String date;
        public double money;
    }
}
