package com.quatatec.finance.utils.amount;

/**
 * Checks an entered amount; on a failure the user is told why.
 */
public interface Validator {

    /**
     * True when the amount may be invested.
     */
    boolean validate(String amount, InvestLimits limits);
}
