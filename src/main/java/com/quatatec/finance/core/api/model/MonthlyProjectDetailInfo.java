/*
 * Detail page data for a monthly product: lock term and unit, rookie and ranged annual rates with
 * a per-month rate list, purchase amounts and limits, product identity, activity tags and colour,
 * key dates, agreement, button and profit text, and links to the detail and introduction pages. It
 * is parsed as Response<MonthlyProjectDetailInfo>, and profitRemark starts empty rather than null.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/***
 * 月月派详情
 *
 */
public class MonthlyProjectDetailInfo implements Serializable {

    /**
     * 锁定期 1-2-3个月原始值，休闲锁定期
     */
    public int lockTerms;
    /**
     * 单位 天,季,月,年 英文是 day,Quarter,month,year
     */
    public String unitOfLockTerms;

    /**
     * Rates for new users, one Double per entry.
     */
    public List<Double> rookieRate;

    /**
     * 最大年化收益率
     */
    public double maxAnnualRate;
    /**
     * 最小年化收益率
     */
    public double minAnnualRate;
    /**
     * 浮动收益
     */
    public List<RateInfo> rateList;

    /**
     * 单位起投金额
     */
    public double earningsPerUnit;
    /**
     * 可购买份额
     */
    public double ableBuyAmount;
    /**
     * 剩余份额
     */
    public double remainingAmount;

    /**
     * 产品ID
     */
    public String productId;
    /**
     * 产品名称
     */
    public String productName;
    /**
     * 推广标标志
     */
    public int raise;


    /**
     * 活动
     */

    public ArrayList<String> activities;
    /**
     * 活动颜色
     */
    public String activityColour;
    /**
     * 新手文案
     */
    public String rookieRemark;

    /**
     * Starts at 1, the same default InvestProjectDetail uses, and stays 1 unless it is set
     * otherwise.
     */
    public int specialArea = 1;

    /**
     * 是否可投 */
    public boolean ifInvest = true;
    /**
     * 最大可投资金额
     */
    public double maxInvestAmount;
    /**
     * 最小投资金额
     */
    public int minInvestAmount;

    /**
     * 累积已投金额
     */
    public String totalInvestAmount;
    /**
     * 返现比例
     */
    public double profitRatio;
    /**
     * 首月收益
     */
    public double targetprofit;
    /**
     * 可用余额
     */
    public String availableBalance;
    /**
     * 收益开始日期
     */
    public String earningsStartDate;
    /**
     * 回款时间
     */
    public String earningsShowDate;
    /**
     * 最早可提现时间
     */
    public String ableWithdrawDate;
    /**
     * 协议名称
     */
    public String agreementName;
    /**
     * 协议URL
     */
    public String agreementUrl;
    /**
     * 按钮文案
     */
    public String investButtonRemark;
    /**
     * 收益备注
     */
    public String profitRemark = "";
    /**
     * 收益类型：本金还款，付息
     */
    public String earningsType;
    /**
     * 产品类型ID -java拼接
     */
    public String type;
    /**
     * Display name that goes with type.
     */
    public String typeName;
    /**
     * Addresses of the detail information page and, below, the introduction page.
     */
    public String detailInfoUrl;
    public String introduceUrl;

    public static Type getParseType() {
        return new TypeToken<Response<MonthlyProjectDetailInfo>>() {
        }.getType();
    }

    /**
     * One entry of rateList: a month label and its mmnRates value.
     */
    public static final class RateInfo implements Serializable {
        public String month;
        /**
         * Rate for that month.
         */
        public double mmnRates;
    }
}
