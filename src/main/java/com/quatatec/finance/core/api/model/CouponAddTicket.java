/*
 * Holds one added coupon, parsed from a Response wrapper, with its amount, validity dates and
 * descriptive texts. Dates and state are kept as strings.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CouponAddTicket implements Serializable {
    public static Type getParseType() {
        return new TypeToken<Response<CouponAddTicket>>() {
        }.getType();
    }

    public String couponId;
    public double couponAmount;
    public String effectEndDate;
    public String conditions;
    public String comefrom;
    public String functions;
    public String couponText;
    public String effectBeginDate;
    public String couponState;
}
