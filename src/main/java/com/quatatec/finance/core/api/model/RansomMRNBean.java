/*
 * List payload of investment items with dates, term, rate, status, refunded principal, earning,
 * amount and a dataType code, plus two overall totals. It is parsed via Response<RansomMRNBean>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RansomMRNBean extends ListResponeData<RansomMRNBean.RansomMRNInvestItem> {

    public static Type getParseType() {
        return new TypeToken<Response<RansomMRNBean>>(){}.getType();
    }

    /**
     * Items are Serializable, so a single item can be passed on whole.
     */
    public static class RansomMRNInvestItem implements Serializable{
        public String investDate;
        public long investId;
        public String name;
        public long productId;
        public String term;
        public String exitDate;
        /**
         * rate is a String while additionalRate is a double, so rate must be parsed before the two
         * can be combined.
         */
        public String rate;
        public int status;
        public String statusText;
        public double refundedPrincipal;
        public double earning;
        public double investAmount;
        public String detailUrl;
        /**
         * 1随时赚钱，2快直赚钱
         */
        public int dataType;
        public double additionalRate;

    }


    public double refundedTotalAmount;
    public double totalEarning;

}
