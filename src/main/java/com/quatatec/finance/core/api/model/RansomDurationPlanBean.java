/*
 * List payload of RansomDurationPlanBeanItem rows, each an investment with ids, dates, duration,
 * earning, amount and detail url, parsed via Response<RansomDurationPlanBean>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RansomDurationPlanBean extends ListResponeData<RansomDurationPlanBean.RansomDurationPlanBeanItem> {

    public static Type getParseType() {
        return new TypeToken<Response<RansomDurationPlanBean>>(){}.getType();
    }

    public static class RansomDurationPlanBeanItem {
        public long investId;
        public String name;
        public long productId;
        public String investDate;
        public String duration;
        public double earning;
        public double investAmount;
        public String detailUrl;
    }

    /**
     * Both totals come from the reply; nothing here sums the items.
     */
    public double refundedTotalAmount;
    public double totalEarning;
}
