package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 资金记录（投资、赎回、复投、收益）分页列表；服务器有时把记录放在 records 里，页面再把它当作 list 用。
 */
public class FundRecordBean extends ListResponeData<FundRecordBean.FundRecordItem> {

    /**
     * Rows may arrive here instead of in list, so a reader that only checks list sees an empty
     * page.
     */
    public ArrayList<FundRecordItem> records;

    public static class FundRecordItem implements Serializable {
        public String name; // 产品名称
        public double amount; // 金额
        public String date; // 交易（购买）日期
        public String earningDate; // 收益日期
    }

    /**
     * Parses the whole paged reply, so both records and the inherited list get filled from the
     * data.
     */
    public static Type getParseType() {
        return new TypeToken<Response<FundRecordBean>>() {
        }.getType();
    }
}
