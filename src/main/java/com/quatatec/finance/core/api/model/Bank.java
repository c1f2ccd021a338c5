/*
 * Bank card details that keep the limits as strings, unlike BankInfo, which keeps them as doubles;
 * it declares no parse type.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class Bank  implements Serializable {

    public String bankType, bankTypeName, bankImg, bankCardNo, singleLimits, dayLimits, monthLimits, realName, limitTip;
    public boolean isNeedBranch;
    /**
     * 是否支持快捷充值
     */
    public boolean isIfQuickPayAvailable;
    private static final String TAG = "Bank";

}
