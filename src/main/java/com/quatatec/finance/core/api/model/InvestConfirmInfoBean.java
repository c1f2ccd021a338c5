/*
 * Data shown before an investment is confirmed: amount, term and unit, rate range and extra rate
 * text, product name, remaining and profit amounts, and the red packet and rate coupon items the
 * user may apply. getParseType gives the Gson type for Response of this class.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class InvestConfirmInfoBean implements Serializable {
    public String token;
    public double amount;
    public int terms;
    /**
     * Unit that goes with terms.
     */
    public String unitOfTerms;
    public double annualRate;
    public String productName;
    public double remainAmount;
    public double profitAmount;
    public String interestDate;
    public ArrayList<RedPacketListBean.RedPacketItem> redbags;
    public ArrayList<RateCouponListBean.RateCouponItem> coupons;
    public String extraAnnualRateDesc;
    public double extraAnnualRate ;
    public String profitsFormulaRemark;

    public double creditValue ;
    public double addRate ;//加息


    public double baseRate ;
    public String extraAnnualRateTips;
    public double maxAnnualRate;
    public double minAnnualRate;

    /**
     * Gson type for Response<InvestConfirmInfoBean>.
     */
    public static Type getParseType() {
        return new TypeToken<Response<InvestConfirmInfoBean>>() {
        }.getType();
    }
}
