/*
 * Paged list of InvestProduct entries, with ListResponeData's totalNum and list, parsed as
 * Response<InvestProductList>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class InvestProductList extends ListResponeData<InvestProduct>
{
    public static Type getParseType() {
        return new TypeToken<Response<InvestProductList>>() {
        }.getType();
    }
}
