/*
 * Pages repayment records, each RepaymentRecordData carrying a date, an amount and a remark, as
 * the element type of ListResponeData.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RepaymentRecordList extends ListResponeData<RepaymentRecordList.RepaymentRecordData> {

    public static class RepaymentRecordData {
        //还款时间
        public String paymentDate;
        //还款金额
        public double paymentAmount;

        public String paymentRemark;
    }

    /**
     * Supplies Response<RepaymentRecordList> so the record list is parsed with its typed elements.
     */
    public static Type getParseType() {
        return new TypeToken<Response<RepaymentRecordList>>() {
        }.getType();
    }

}
