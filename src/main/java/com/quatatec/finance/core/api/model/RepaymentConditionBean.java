/*
 * Describes one repayment condition entry with a name, a type code and the repayment terms for the
 * minimum and maximum amounts, and extends ListResponeData with itself as the element type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RepaymentConditionBean extends ListResponeData<RepaymentConditionBean> {

    //条目名称
    public String name;

    //最小额度的还款期限 min  maxPayDate
    public int minRepayTime;

    public int type;

    //最大额度的还款期限 max
    public int maxRepayTime;

    public static Type getParseType() {
        return new TypeToken<Response<RepaymentConditionBean>>() {
        }.getType();
    }


}
