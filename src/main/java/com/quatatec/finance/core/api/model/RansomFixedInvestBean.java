/*
 * List payload of investment items, each with dates, term, status code and text, refunded
 * principal, earning and amount. It adds two overall totals and is parsed via
 * Response<RansomFixedInvestBean>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RansomFixedInvestBean extends ListResponeData<RansomFixedInvestBean.RansomFixedInvestItem> {

    public static Type getParseType() {
        return new TypeToken<Response<RansomFixedInvestBean>>(){}.getType();
    }

    /**
     * Items here are Serializable, unlike the items of the duration and flexible lists.
     */
    public static class RansomFixedInvestItem implements Serializable{
        public String investDate;
        public long investId;
        public String name;
        public long productId;
        public String term;
        public String exitDate;
        /**
         * status is a numeric code and statusText is its display text; both are read from the
         * reply, not derived here.
         */
        public int status;
        public String statusText;
        public double refundedPrincipal;
        public double earning;
        public double investAmount;
        public String detailUrl;
    }

    public double refundedTotalAmount;
    public double totalEarning;

}
