/*
 * Holds the state of a one-key invest page: status codes for the bonus and the interest coupon,
 * their display texts, and a token. getParseType returns the Gson type for reading the bean as a
 * Response payload.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class DurationOnekeyInvestPageBean implements Serializable {
    
    /**
     * BONUS_STATE and COUPON_STATE define the same four codes, 1 to 4, so equal codes from the two
     * holders compare equal.
     */
    public static final class BONUS_STATE{
        public static final int STATE_FIT = 1;
        public static final int STATE_NOT_FIT = 2;
        public static final int STATE_NO_BONUS = 3;
        public static final int STATE_HIDDEN = 4;
    }
    
    public static final class COUPON_STATE{
        public static final int STATE_FIT = 1;
        public static final int STATE_NOT_FIT = 2;
        public static final int STATE_NO_BONUS = 3;
        public static final int STATE_HIDDEN = 4;
    }
    
    /**
     * When the JSON lacks this field it stays 0, which matches none of the BONUS_STATE codes.
     */
    public int bonusStatus;

    public int interestCouponStatus;
    
    public String bonusText;
    
    public String interestCouponText;
    
    public String token;

    public static Type getParseType() {
        Type type = new TypeToken<Response<DurationOnekeyInvestPageBean>>() {
        }.getType();
        return type;
    }
}
