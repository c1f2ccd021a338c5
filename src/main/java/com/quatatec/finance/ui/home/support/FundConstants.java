/*
 * Shared constants for the fund screens: no-value sentinels, flag strings, text fragments and map
 * keys, plus nested groups of status, grade and product flag codes.
 */
package com.quatatec.finance.ui.home.support;

public final class FundConstants {


    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * TextFormatter.formatHoldRange checks for "-1" as the open-ended upper bound, and
     * formatPurchaseRange compares against the same -1 as a literal.
     */
    public static final String NO_VALUE_STRING = "-1";
    public static final double NO_VALUE_DOUBLE = -1;

    /**
     * TextFormatter compares flags against these in isFlagOne and in the warning view's
     * visibility.
     */
    public static final String FLAG_ZERO = "0";
    public static final String FLAG_ONE = "1";
    public static final String FLAG_TWO = "2";
    public static final String DASH = "-";
    public static final String EMPTY = "";
    public static final String SPACE = " ";
    public static final String PERCENT_SIGN = "%";
    public static final String YUAN_UNIT = "元";
    public static final String ZERO_AMOUNT = "0.00";

    public static final String FUND_CODE_KEY = "fundCode";
    public static final String FUND_NAME_KEY = "fundName";
    public static final String TANO_KEY = "tano";

    public static class StatusCode {
        public static final String CODE_20 = "20";
        public static final String CODE_22 = "22";
        public static final String CODE_24 = "24";
        public static final String CODE_43 = "43";

    }

    public static class GradeCode {
        public static final String GRADE_A = "A";
        public static final String GRADE_B = "B";

    }

    public static class ProductFlag {
        public static final String VALUE_TWO = "2";
    }
}
