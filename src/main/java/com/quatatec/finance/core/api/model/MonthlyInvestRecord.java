/*
 * Paged monthly investment records built on ListResponeData. Each item gives product name, amount
 * invested, invest date, earnings end date and expected withdrawal date.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MonthlyInvestRecord extends ListResponeData<MonthlyInvestRecord.MonthlyInvestRecordItem> {

    public class MonthlyInvestRecordItem {
        /**产品名称*/
        public String productName;
        /**投资金额*/
        public double money;
        /**投资时间*/
        public String investDate;
        /**收益截止日期*/
        public String earningsDate;
        /**提现预计到帐时间(预计提现时间)*/
        public String withdrawDate;
    }

    /**
     * Gson type for Response<MonthlyInvestRecord>.
     */
    public static Type getParseType() {
        return new TypeToken<Response<MonthlyInvestRecord>>() {
        }.getType();
    }
}
