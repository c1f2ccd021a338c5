/*
 * Returns the figures for a submitted transfer gift: amount, principal, expected earnings,
 * interest due, fee and the receiver's benefit, plus the apply time and two tip texts, inside a
 * Response envelope.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class TransferGiveSubmitResponse implements Serializable {

    // 转赠金额
    public double amount;

    // 转赠本金
    public double principal;

    // 预期收益
    public double expectedAmount;

    // 待收利息
    public double totalInterest;

    // 手续费
    public double fee;

    // 受赠方预期实际蒙到利益
    public double benefitAmount;

    // 转赠申请生效时间
    public String applyTime;

    public String tips;

    public String successTips;

    public static Type getParseType() {
        return new TypeToken<Response<TransferGiveSubmitResponse>>() {
        }.getType();
    }

}
