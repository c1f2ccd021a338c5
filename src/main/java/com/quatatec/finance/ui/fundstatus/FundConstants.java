/*
 * Shared string and int codes. FundStatusHelper compares these codes with equals against server
 * status and transaction type values. Several names share one value (CODE_1 and CODE_1_ALT;
 * CODE_0, CODE_0_ALT, CODE_0_B and CODE_0_C; CODE_43 and CODE_43_B; CODE_05 and CODE_05_B; TYPE_1
 * and TYPE_1_B; TYPE_2 and TYPE_2_B). Because the values are equal, either name of a pair matches
 * the same input.
 */
package com.quatatec.finance.ui.fundstatus;

/**
 * 基金常量
 */
public class FundConstants {
    public static final String CODE_5="5";

    public static final String CODE_6="6";

    public static final String CODE_0="0";

    public static final String CODE_1="1";

    public static final String CODE_2="2";

    public static final String CODE_3="3";

    public static final String USER_AUTHO = "userautho";

    public static final String CODE_02="02";

    public static final String CODE_04="04";

    public static final String CODE_05="05";

    public static final String CODE_06="06";

    public static final String CODE_07="07";

    public static final String CODE_08="08";

    public static final String CODE_1_ALT="1";

    public static final String CODE_0_ALT="0";

    public static final String CODE_2_ALT="2";

    public static final String CODE_0_B="0";

    public static final String CODE_0_C="0";

    public static final int INT_7=7;

    public static final int INT_4=4;

    public static final int INT_1 = 1;

    public static final String CODE_M00000="M00000";

    public static final String ACTION_BUY_PROJECT_SUCCESS = "BuyProjectSuccess";

    public static final String ACTION_SEE_NO_MORE_FUND_INFO = "SeenoMoreFundInfo";

    public static final String TYPE_1 = "1";

    public static final String TYPE_2 = "2";

    public static final String CODE_43="43";

    public static final String CODE_05_B = "05";

    /**
     * In FundStatusHelper, the 24xx codes map to redemption states and the 22xx codes to
     * subscription states; xx01 is confirming, 02 succeeded, 03 failed and 05 cancelled.
     */
    public static final String CODE_2401="2401";

    public static final String CODE_2201="2201";

    public static final String CODE_2403="2403";

    public static final String CODE_2203="2203";

    public static final String CODE_2402="2402";

    public static final String CODE_2202="2202";

    public static final String CODE_2002="2002";

    public static final String CODE_2001="2001";

    public static final String CODE_2003="2003";

    public static final String CODE_2405="2405";

    public static final String CODE_2205="2205";

    /**
     * FundStatusHelper uses these transaction types, with CODE_43, to choose the unit text.
     */
    public static final String CODE_20="20";

    public static final String CODE_22="22";

    public static final String CODE_24="24";

    public static final String CODE_43_B="43";

    public static final String TYPE_1_B="1";

    public static final String TYPE_0="0";

    public static final String TYPE_2_B="2";

    public static final String TYPE_3 = "3";

    public static final String TYPE_4 = "4";

    /**
     * A mutable static flag shared across the whole process, starting as false; nothing in this
     * class changes it.
     */
    public static boolean IS_ENABLED=false;
}
