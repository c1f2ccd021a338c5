/*
 * Holds monthly-product data: three summary figures sit beside list data of UserMonthlyDataItem
 * rows. Each row describes one holding's rates, amounts, withdrawal state and links. getParseType
 * gives the Gson type for a Response wrapping this class.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserMonthlyDataInfo extends ListResponeData<UserMonthlyDataInfo.UserMonthlyDataItem> {
    public double totalAssets;//定期额度剩余
    public double yesterdayEarnings; //昨日收益
    public double totalEarningsAmount; //累计收益

    public static Type getParseType() {
        return new TypeToken<Response<UserMonthlyDataInfo>>() {
        }.getType();
    }

    /**
     * Non-static inner class, so instances made in code need an enclosing UserMonthlyDataInfo;
     * productId and investId are strings here, unlike the numeric ids in UserMonthlyInfo.
     */
    public class UserMonthlyDataItem {
        public String productName; //产品名称
        public int withDrawDay;//提现天数
        /**
         * Current and next month rates are separate fields, so a rate change between months shows
         * both values.
         */
        public double currentMonthAnnualRate; //当月年化率
        public double nextMonthAnnualRate; //下月年化率
        public double amount; // 金额
        public double collectionTotalAmount; // 累计收益
        public String investedDate;//投资日期
        public String detailUrl; // 产品详情
        public String agreementUrl;//协议地址
        public String productId; // 产品编号
        public String investId; // 投资编号
        /**
         * 提现成功日期 2017-11-04,如 如:11月5日14:00起，可提现
         */
        public String withdrawSucDate;
        /**
         * 最大提现金额
         */
        public double maxWithdrawAmount;

        /**
         * 在途金额
         */
        public double mmnRemainWithdrawAmount;

        /**
         * 可提金额
         */
        public double ableAmount;

        /**
         * 目前提现状态 0 - 待提现; 1 - 提现中; 2 - 已提现; 3 - 退出中
         */
        public int withDrawState;

        /**
         * 加息年化
         */
        public double additionalRate;

        /**
         * Like every double here, reads 0.0 when the JSON omits it, which cannot be told apart
         * from a real zero.
         */
        public double actualEarning;
        /**
         * Prints every field in declaration order, with strings in single quotes. A null string
         * prints as 'null', the same text a literal null value would give.
         */
        @Override
        public String toString() {
            return "UserMonthlyDataItem{" +
                    "productName='" + productName + '\'' +
                    ", withDrawDay=" + withDrawDay +
                    ", currentMonthAnnualRate=" + currentMonthAnnualRate +
                    ", nextMonthAnnualRate=" + nextMonthAnnualRate +
                    ", amount=" + amount +
                    ", collectionTotalAmount=" + collectionTotalAmount +
                    ", investedDate='" + investedDate + '\'' +
                    ", detailUrl='" + detailUrl + '\'' +
                    ", agreementUrl='" + agreementUrl + '\'' +
                    ", productId='" + productId + '\'' +
                    ", investId='" + investId + '\'' +
                    ", withdrawSucDate='" + withdrawSucDate + '\'' +
                    ", maxWithdrawAmount=" + maxWithdrawAmount +
                    ", mmnRemainWithdrawAmount=" + mmnRemainWithdrawAmount +
                    ", ableAmount=" + ableAmount +
                    ", withDrawState=" + withDrawState +
                    ", additionalRate=" + additionalRate +
                    ", actualEarning=" + actualEarning +
                    '}';
        }
    }
}
