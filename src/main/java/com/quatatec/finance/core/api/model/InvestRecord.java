/*
 * A user's investment records: totalNum and a list of InvestRecordItem. Unlike the ListResponeData
 * subclasses, totalNum has no -1 default, so an unset value reads as 0.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class InvestRecord {

    public int totalNum;

    public List<InvestRecordItem> list;

    /**
     * Amounts, rate, terms and earnings are held as strings as received. Only progress is numeric,
     * as a double.
     */
    public class InvestRecordItem {
        public String investedAmount;
        public String annualRate;
        public String terms;
        /** 产品类型*/
        public String type;
        public String id;
        public String productId;
        public String productName;
        /** 进度*/
        public double progress;
        public String realEarnings;
        /** 预期收益*/
        public String willEarnings;
        /** 投资时间*/
        public String investedTime;
        /** 起息时间*/
        public String startDate;
        /** 到期时间*/
        public String maturityDate;
        /** 付息方式*/
        public String paymentType;
    }

    public static Type getParseType() {
        return new TypeToken<Response<InvestRecord>>() {
        }.getType();
    }
    
}
