/*
 * Represents one repayment record with its status, date, paid and pending totals, current amount,
 * project name and status text; status takes TYPE_UNRETURN or TYPE_RETURN.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RepaymentRecordBean extends ListResponeData<RepaymentRecordBean> {

    /**
     * 未回款
     */
    public static final int TYPE_UNRETURN = 0;

    /**
     * 已经回款
     */
    public static final int TYPE_RETURN = 1;

    /**
     *status    是 int 0:未回款  1:已回款
     */
    public int status;

    /**
     * 回款日期，包含已经回款和未回款分别展示字段
     */
    public String paymentDate="";

    /**
     * 已还本息
     */
    public double totalPaidAmount;

    /**
     * 待还本息
     */
    public double totalToPaymentAmount;

    /**
     * 当期还款金额
     */
    public double paymentAmount;

    /**
     * 还款项目名称
     */
    public String name;

    /**
     * 状态文言
     */
    public String statusText;

    /**
     * Wraps the record type in Response via TypeToken; paymentDate starts as an empty string
     * rather than null, so a record whose date is never set still yields text.
     */
    public static Type getParseType() {
        return new TypeToken<Response<RepaymentRecordBean>>() {
        }.getType();
    }
}
