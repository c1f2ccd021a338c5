/*
 * Gson model for a list response whose items each carry a type, icon text, display text and a
 * collected amount. getParseType wraps the bean in Response so the list can be parsed in one call.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class FlexibleInvestClassifyBean extends ListResponeData<FlexibleInvestClassifyBean.FlexibleInvestClassifyItem> {
    public static Type getParseType() {
        return new TypeToken<Response<FlexibleInvestClassifyBean>>() {
        }.getType();
    }
    
    /**
     * Static nested, so items exist without an enclosing bean. typeText starts as an empty string,
     * not null, when built through its no-argument constructor.
     */
    public static final class FlexibleInvestClassifyItem {
        public String type;
        public String iconText;
        public String typeText = "";
        public double collectAmount;
    }
}
