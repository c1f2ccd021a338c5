/*
 * List payload of investment items with rate, additional rate, amount, earning and detail url,
 * plus total amount and last-earning totals, parsed via Response<RansomFlexibleInvestBean>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RansomFlexibleInvestBean extends ListResponeData<RansomFlexibleInvestBean.RansomFlexibleInvestItem> {

    public static Type getParseType() {
        return new TypeToken<Response<RansomFlexibleInvestBean>>(){}.getType();
    }

    public static class RansomFlexibleInvestItem {
        public long investId;
        public String name;
        public long productId;
        /**
         * rate and additionalRate are separate doubles; nothing here adds them together.
         */
        public double rate;
        public double additionalRate;
        public double investAmount;
        public double earning;
        public String detailUrl;
    }

    public double totalInvestAmount;
    public double totalLastEarning;
}
