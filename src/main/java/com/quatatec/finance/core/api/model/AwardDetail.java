/*
 * List reply of award entries. Each entry has an amount, an earnings date, a repay date, a
 * FinancialAwardDetail breakdown and a state.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AwardDetail extends ListResponeData<AwardDetail.AwardDetailItem> {

    public static class AwardDetailItem {
        /**
         * The state field holds 0 for unreceived or 1 for received.
         */
        public static int STATE_UNRECEIVED = 0;
        public static int STATE_RECEIVED = 1;

        public FinancialAwardDetail amountDetails;
        public int state;
        public String earningsDate;
        public String earningRepayDate;
        public double amount;
    }

    public static Type getParseType() {
        return new TypeToken<Response<AwardDetail>>() {
        }.getType();
    }
}
