/*
 * Holds an investment amount and the expected earnings on that amount from three alternatives:
 * cash treasure, a bank current account and a money fund.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class ExpectedEarningsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**投资金额**/
    public double amount;

    /**现金宝收益**/
    public double currentEarning;

    /**银行活期收益**/
    public double bankCurrentEarning;

    /**货币基金收益*/
    public double moneyFundEarning;
}
