/*
 * Holds current-product detail for the purchase flow: rates, investment bounds, earnings figures,
 * activity tags and a list of rate pairs. It is parsed from a Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrentProjectDetailInfo implements Serializable {
    public double annualRate;
    public double addRate; //活转定加息
    public double baseRate;
    public boolean jumpToNewCurrent;
    /**
     * An int, unlike the double-valued maxInvestAmount and ableBuyAmount.
     */
    public int minInvestAmount;
    public double maxInvestAmount;
    public double ableBuyAmount;
    public String productId;

    public String activityColour;
    public ArrayList<String> activities;

    public String earningsStartDate;
    public String earningsType;
    public double earningsPerUnit;
    public double extraEarningsPerUnit;

    public String detailInfoUrl;

    public double remainingAmount;//剩余可投资额度

    /**
     * Each entry holds a ttnRates value and a mnetaryFundRates value side by side.
     */
    public List<RateInfo> rateList;

    public String introduceUrl;

    public String ttnTip;//天天赚入账提示

    public String ttnQuitText;//天天赚退出语

    /**
     * Float fields, unlike the double rates elsewhere in this class.
     */
    public static final class RateInfo{
        public float ttnRates;
        public float mnetaryFundRates;
    }

    public static Type getParseType() {
        return new TypeToken<Response<CurrentProjectDetailInfo>>(){
        }.getType();
    }
}
