package com.quatatec.finance.core.api.model;

/**
 * 定投劵奖励返回bean
 *
 */
public class FinancialAwardDetail {
    /**理财奖励**/
    public double financialReward;

    /**徽章奖励**/
    public double badgesReward;

    /**好友奖励**/
    public double friendsReward;
}
