/*
 * Holds the confirmation values shown before an investment: product name, term count and unit,
 * amount, base rate, annual rate and its range, added rate, a token and the interest date. It is
 * parsed through the Response-wrapped type from getParseType.
 */
package com.quatatec.finance.core.api.model.factoring;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.Response;

import java.io.Serializable;
import java.lang.reflect.Type;

public class InvestConfirmInfoResponse implements Serializable {

    public String productName;
    public String unitOfTerms; // 活期体验固收月天
    public int terms;
    public double amount;
    public double baseRate;         // 年化收益
    public double annualRate;       // 年化收益
    public double maxAnnualRate;       // 年化收益
    public double minAnnualRate;       // 年化收益
    public double addRate;          // 加息
    public String token;
    public String interestDate;          // 计息日

    public static Type getParseType() {
        return new TypeToken<Response<InvestConfirmInfoResponse>>() {
        }.getType();
    }

}
