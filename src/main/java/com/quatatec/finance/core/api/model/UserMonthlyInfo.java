/*
 * Holds one monthly product holding's withdrawal figures: ids, the withdrawal success date, and
 * maximum, in-transit and available amounts. getParseType gives its Response-wrapped Gson type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class UserMonthlyInfo implements Serializable {
    public long productId; // 新版牛金计划产品ID
    public long investId;
    public String withdrawSucDate; // 提现申请成功时间
    public double maxWithdrawAmount; //最大转出金额
    public double mmnRemainWithdrawAmount; //在途金额
    public double ableAmount; //可提金额

    public static Type getParseType() {
        return new TypeToken<Response<UserMonthlyInfo>>() {
        }.getType();
    }
}
