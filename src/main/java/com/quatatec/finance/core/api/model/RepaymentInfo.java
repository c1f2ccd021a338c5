/*
 * Holds one repayment entry: its date, count, amount, and the next repayment's description and
 * amount; the count field paymentNums is typed as a double.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class RepaymentInfo implements Serializable {

    private static final String TAG = RepaymentInfo.class.getSimpleName();
    /** 还款日期 */
    public String paymentDate;

    /** 还款笔数 */
    public double paymentNums;

    /** 还款金额 */
    public double paymentAmount;

    /** 下一笔还款描述 */
    public String paymentDesc;

    /** 下一笔还款 */
    public double repayingAmount;

}
