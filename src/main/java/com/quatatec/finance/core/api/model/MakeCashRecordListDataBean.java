/*
 * Paged list of withdrawal records. Each CashRecordItemInfo carries the project's rate, term, name
 * and detail link with the cash time, amount and status.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 提现记录列表
 */
public class MakeCashRecordListDataBean extends ListResponeData<MakeCashRecordListDataBean.CashRecordItemInfo> {

    /**
     * Static nested, so it is created without an enclosing list instance.
     */
    public static class CashRecordItemInfo implements Serializable {
        public long id;
        /**年化收益*/
        public String annualRate;
        /**
         * 项目期限
         */
        public String term;
        /**
         * 项目名称
         */
        public String name;
        /**
         * 提现时间
         */
        public String cashTime;
        /** 提现金额*/
        public double cashAmount;
        /** 状态文本*/
        public String statusText;
        /** 状态 status 提现状态：4=初始，1=处理中，2=支付中，3=支付完成，5=支付失败，6=支付异常，7=支付超时，8=不符合提现规则，9=复核拒绝*/
        public int status;
        /**项目详情*/
        public String detailUrl;
    }


    /**
     * Gson type for Response<MakeCashRecordListDataBean>, whose list items are parsed as
     * CashRecordItemInfo.
     */
    public static Type getParseType() {
        return new TypeToken<Response<MakeCashRecordListDataBean>>() {
        }.getType();
    }
}
