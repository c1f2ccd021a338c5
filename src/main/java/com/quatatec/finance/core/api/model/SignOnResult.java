/*
 * Reports a check-in result: gift availability, stars earned, whether today is signed, days signed
 * this week, an ad image, the user's points, and this week's sign and date strings with the
 * current weekday.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class SignOnResult implements Serializable {
    /** 万能奖励券 0-无，1-有*/
    public int hasGift;
    /** 签到星数 */
    public int points;
    /** 签到状态 0-未签到，1-已签到 */
    public int hasSigned;
    /** 本周签到天数 */
    public int dayLeft;
    /** 广告图片url */
    public String imgUrl;
    /** 用户积分 */
    public int myPoints;
    /** 本周签到情况 */
    public String weekSign;
    /** 本周日期 */
    public String weekDates;
    /** 本周当前日期 */
    public int currentWeekDate;

    /**
     * Returns the Response-wrapped type for parsing this result.
     */
    public static Type getParseType() {
        return new TypeToken<Response<SignOnResult>>() {
        }.getType();
    }
}
