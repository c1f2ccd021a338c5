/*
 * Holds a page of monthly investments whose inner items carry only name, term and state text.
 * getParseType returns the Gson type of a Response wrapping this class.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserMonthlyInvestmentInfo extends ListResponeData<UserMonthlyInvestmentInfo.UserMonthlyInvestmentItem>{
    public static Type getParseType() {
        return new TypeToken<Response<UserMonthlyInvestmentInfo>>() {
        }.getType();
    }

    public class UserMonthlyInvestmentItem {
        public String productName; // 产品名称
        public String term; // 期限
        public String stateText; // 状态
    }
}
