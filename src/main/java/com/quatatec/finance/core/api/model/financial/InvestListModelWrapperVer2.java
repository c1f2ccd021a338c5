/*
 * Paged list of ProductModelVer2 items. getParseType supplies the full generic Type of Response
 * around this class for Gson, which erasure would otherwise lose.
 */
package com.quatatec.finance.core.api.model.financial;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;

import java.io.Serializable;
import java.lang.reflect.Type;

public class InvestListModelWrapperVer2 extends ListResponeData<ProductModelVer2> implements Serializable {
    public static Type getParseType() {
        return new TypeToken<Response<InvestListModelWrapperVer2>>() {
        }.getType();
    }
}
