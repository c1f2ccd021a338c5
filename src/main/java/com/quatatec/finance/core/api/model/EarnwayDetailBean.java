/*
 * Paged list of dated earnings. ListResponeData holds EarnwayDetailItem rows of date and earning,
 * and getParseType gives the Gson type for the Response wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class EarnwayDetailBean extends ListResponeData<EarnwayDetailBean.EarnwayDetailItem> {

    public static class EarnwayDetailItem {
        public double earning;
        public String date;
    }

    public static Type getParseType() {
        Type type = new TypeToken<Response<EarnwayDetailBean>>() {
        }.getType();
        return type;
    }

}
