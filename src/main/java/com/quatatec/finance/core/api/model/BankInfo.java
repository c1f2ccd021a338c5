/*
 * Bank card details with numeric limits, availability flags and an express pay status;
 * getParseType gives Gson the Response type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class BankInfo  implements Serializable {

	public boolean needBranch;
    public String bankType, bankTypeName, bankImg,realName,limitTip,bankCardNo,userName,accountType,accountTypeText;
    public double singleLimits, dayLimits, monthLimits;
    public boolean ifQuickPayAvailable,ifWeixinAvailable;

    public static Type getParseType() {
        return new TypeToken<Response<BankInfo>>() {
        }.getType();
    }
    /**
     * 快捷支付状态
     */
    public int expressPayStatus;
    /**
     * Gson leaves out static fields by default, so this one is never parsed or written.
     */
    private static final String TAG = "BankInfo";
}
