package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * Describe:我的牛金计划父bean
 */

public class UserLoanInvestClassifyBean extends ListResponeData<UserLoanInvestClassifyBean.UserLoanInvestClassifyItem> {


    /**
     * 持有中总金额
     */
    public BigDecimal holdingTotalMoney;
    /**
     * 已收利息
     */
    public BigDecimal collectTotalAmount;
    /**
     * 预期利息
     */
    public BigDecimal collectTotalEarning;

    /**
     * Explicit no-arg constructor for reflective construction.
     */
    public UserLoanInvestClassifyBean() {
    }


    /**
     * Gson Type for the Response envelope; totals use BigDecimal so decimal amounts are not
     * rounded by double.
     */
    public static Type getParseType() {
        return new TypeToken<Response<UserLoanInvestClassifyBean>>() {
        }.getType();
    }

    /**
     * The JSON keys are type, iconText and the other field names, not the key names listed in the
     * comments.
     */
    public static final class UserLoanInvestClassifyItem {
        /**
         * productType	string	产品类型,如新: 新手标。固收 定投 其他
         */
        public String type;
        /**
         * productTypeIcoText	string	产品ico标签，
         * <p>
         * //如新手标则为“新”，
         * 其他类型照服务端返回
         */
        public String iconText;
        /**
         * productTypeText	string	类型文本。新手标、定投、累计收益、取好好
         */
        public String typeText = "";
        /**
         * hasInvest	int	类型是否已投标，0-否。1是
         */
        public int isInvested;
        /**
         * collectAmount	string	产品收益金额
         */
        public BigDecimal collectAmount;

    }
}
