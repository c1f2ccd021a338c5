/*
 * Summarizes pending repayments with the total count, total principal and interest, the next
 * amount due and a per-repayment list of RepaymentInfo.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RepaymentList implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String TAG = RepaymentList.class.getSimpleName();

    /** 总待还笔数 */
    public int totalPaymentNums;

    /** 总待还本息 */
    public double totalPaymentAmount;

    /** 下一笔待还金额 */
    public double repayingAmount;

    /** 每笔还款期限 */
    public ArrayList<RepaymentInfo> list;

    /**
     * Returns Response<RepaymentList> so the nested RepaymentInfo list is parsed as typed objects.
     */
    public static Type getParseType() {
        return new TypeToken<Response<RepaymentList>>() {
        }.getType();
    }
}
