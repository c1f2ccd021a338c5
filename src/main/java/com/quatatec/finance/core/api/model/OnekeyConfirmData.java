/*
 * Result of a one-key invest submission: requested, failed and succeeded amounts, the batch id,
 * and popup texts and links whose notes say they count only when showflag is 1.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class OnekeyConfirmData implements Serializable {
    public double amount;
    public double failAmount;
    public double successAmount;
    public long batchInvestId;
    public int showflag;  //是否显示弹窗的标志 1:显示  0 :不显示    showflag为1时，词数据才有效
    public String resultDescription;
    public String resultBannerId;
    public String bannerImgUrl;
    public String detailUrl; //显示弹窗时跳转的链接
    public int redBagFlag; //是否存在红包券的控制的标志 0 表示该笔投资,没有赠送现金券 1 红包券
    public String imgClickUrl; //显示弹窗时，加号跳转的链接

    public static Type getParseType() {
        return new TypeToken<Response<OnekeyConfirmData>>() {
        }.getType();
    }

    /**
     * Named values for showflag: open is 1 and close is 0.
     */
    public static class ShowFlagType {
        public static int open = 1;
        public static int close = 0;
    }

}
