package com.quatatec.finance.utils.amount;

/**
 * The limits an amount to invest is checked against; -1 means a limit is not set (for
 * maxAccumulative 0 too).
 */
public class InvestLimits {
    /** What is left to invest in the product. */
    public double maxAmount;
    /** Smallest amount of one investment. */
    public double minAmount;
    /** Largest amount of one investment. */
    public double maxLimit;
    /** Largest amount in total. */
    public double maxAccumulative;
    /** Amounts must be whole multiples of it. */
    public double divisor;
    /** Up to this remainder a product is small: its whole remainder may be bought at once. */
    public double available;
}
