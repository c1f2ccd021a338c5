/*
 * Three integer status codes, one for each kind of account, read by Gson from JSON keys with the
 * same names.
 */
package com.quatatec.finance.core.api.model;

public class BankCardStatus {

    /**平台账户与银行卡状态**/
    public int  XN;
    /**钱大掌柜账户银行卡状态*/
    public int NEO_DEPOSIT;
    /**
     * 多存管银行卡列表样式
     */
    public int EXCHANGE;
}
