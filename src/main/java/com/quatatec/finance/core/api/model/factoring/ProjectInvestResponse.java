/*
 * Holds the result of a completed purchase: amount, the chosen coupon, a tzdbState code, key dates
 * and tips, plus a list of reward items, each with its own type, amount, text and link.
 * getParseType parses the whole result, while RedBag.getParseType parses one reward item on its
 * own.
 */
package com.quatatec.finance.core.api.model.factoring;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.Response;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class ProjectInvestResponse implements Serializable {

    public double amount; // 购买金额
    public double redBag; // 选中红包的金额
    /**
     * Only 0 or 1 per its comment, unlike RedBag.redBagType, which ranges over 0 to 4 as listed
     * above redBagList.
     */
    public int redBagType;     // 0-没有用红包，1-用了红包   选中的红包类型
    public int tzdbState; // 0-正常 1-投保宝投满, 2-kyc未通过， 3-风测未通过,
    public String investDate;
    public String interestDate;
    public String interestDay;
    public String maturityDate;
    public String maturityDay;
    public String investFinishTip;
    public String tzdbJoinDesc;
    public String cashAmountTip;
    public String cashDetailUrl;
    public String axnInterestDateText; // 判断计息时间是否延迟计息
    public String axnMaturityDateText; // 判断到期时间是否延迟到期
    // 玩法详解 多种红包三种类型，0-体验金；1-红包现金; 2-加息券  3-积分 4-乐享币
    public List<RedBag> redBagList;
    public String redBagUrl;

    public static class RedBag implements Serializable {

        public int redBagType;
        public double redBag;
        public String redBagText;
        public String redBagUrl;

        public static Type getParseType() {
            return new TypeToken<Response<RedBag>>(){}.getType();
        }
    }

    public static Type getParseType() {
        return new TypeToken<Response<ProjectInvestResponse>>() {
        }.getType();
    }
}
