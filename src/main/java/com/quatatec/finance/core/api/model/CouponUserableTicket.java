/*
 * Parses a Response-wrapped list of usable coupons.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CouponUserableTicket {
    public static Type getParseType() {
        return new TypeToken<Response<CouponUserableTicket>>() {
        }.getType();
    }

    public static class TicketInfo {
        public String couponId;
        public String effectEndDate;
        public double couponAmount;
    }

    /**
     * Each TicketInfo holds a coupon id, amount and end date.
     */
    public List<CouponUserableTicket.TicketInfo> list;
}
