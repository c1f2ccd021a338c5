package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 基金交易记录列表（基金接口 transQuery），字段名与基金系统的返回一致
 */
public class FundRecordBeanModel extends ListResponeData<FundRecordBeanModel.ListBean> {

    /**
     * 一条交易记录；businesscode：22 申购，24 赎回，43 分红；金额/份额为数值
     */
    public static class ListBean implements Serializable {
        public String appsheetserialno;
        public String fundname;
        public String fundtype;
        public String businesscode;
        public String status;
        public String statuscode;
        public String statusmsg;
        public String operdate;
        public String transactioncfmdate;
        public String depositacct;
        public String defdividendmethod;
        /**
         * A missing amount or share parses as 0, so 0 cannot tell an absent value from a real
         * zero.
         */
        public double applicationamount;
        public double applicationvol;
        public double confirmedamount;
        public double confirmedvol;
        public double charge;
        /**
         * Unlike the amounts and shares, nav stays a String, so parse it before doing arithmetic
         * with it.
         */
        public String nav;
        /**
         * "0" 不可撤单
         */
        public String cancelable;
    }

    public static Type getParseType() {
        return new TypeToken<Response<FundRecordBeanModel>>() {
        }.getType();
    }
}
