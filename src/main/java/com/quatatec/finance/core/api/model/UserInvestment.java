/*
 * Holds a page of investments as list data typed by the inner UserInvestItem. Its amounts, rates
 * and dates arrive as strings, except repairAmount and ifPrepayment. getParseType returns the Gson
 * type of a Response wrapping this class.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserInvestment extends ListResponeData<UserInvestment.UserInvestItem> {

    /**
     * 投资产品类型
     */
    public class UserInvestItem {
        /**
         * 投资id
         */
        public String id;
        /**
         * 投资产品名称
         */
        public String productName;
        /**
         * 投资产品转状态
         */
        public String type;
        /**
         * 生息开始日期
         */
        public String startDate;
        /**
         * 生息结算日期
         */
        public String maturityDate;
        /**
         * 投资方式（转让标、直投标、流转标）
         */
        public String paymentType;
        /**
         * 预计收益
         */
        public String willEarnings;
        /**
         * 实际收益
         */
        public String realEarnings;
        /**
         * 已投资金额
         */
        public String investedAmount;
        /**
         * 投资/产品期限
         */
        public String terms;
        /**
         * 进度
         */
        public String progress;

        /**
         * 投资时间
         */
        public String investedTime;
        /**
         * 投资年化率
         */
        public String annualRate;

        /**
         * 提前支取日期
         */
        public String prepaymentDate;

        /**
         * 提前支取金额
         */
        public double repairAmount;

        /**
         * 是否是提前兑付：0-否|1-是
         */
        public int ifPrepayment;

        /**
         * 定期产品ID
         */
        public String productId;
    }

    /**
     * UserInvestItem is a non-static inner class, so code that creates one directly needs a
     * UserInvestment instance to qualify the new expression.
     */
    public static Type getParseType() {
        return new TypeToken<Response<UserInvestment>>() {
        }.getType();
    }


}
