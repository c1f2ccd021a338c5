/*
 * Describes one fixed-term investment: amounts, rates and dates (mostly as strings), agreement
 * links, and a status code with its text. getParseType returns the Gson type of a Response
 * wrapping it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Describe: 定期详情中实体类
 */

public class UserExchangeProductDetailInfo implements Serializable {

    public String name;
    public long productId;
    public long investId;
    /**
     * Gson binds fields by name by default, so the JSON key must use this exact spelling.
     */
    public String invsetTime;
    public double expectedEarning;
    public String expectedRate;
    public String expectedTime;
    public double investAmount;
    public double repayAmount;
    public String refundTime;
    public String term;
    public double earning;    //已收利息
    public String repayType;
    public String repayTime;
    public String interestTime;

    public String subscribeAgreementUrl;//认购协议地址
    public String exchangeAgreementUrl;//债权转让协议
    /**
     * PENDING_PAY(1,"待匹配"),
     * PENDING_REPAY(2,"待回款"),
     * DONE_REPAY(3,"已结清"),
     * INVEST_FAIL(4,"退款中"),
     * COND(5,"已流标，等待退款");
     */
    public int status;

    public String statusText;


    public static Type getParseType() {
        return new TypeToken<Response<UserExchangeProductDetailInfo>>() {
        }.getType();
    }
}
