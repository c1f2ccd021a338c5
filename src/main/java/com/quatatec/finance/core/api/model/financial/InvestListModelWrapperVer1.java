/*
 * Paged list of ProductModelVer1 items plus an optional banner. getParseType builds a TypeToken
 * for Response of this class, so Gson can parse the generic envelope into typed fields.
 */
package com.quatatec.finance.core.api.model.financial;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;

import java.io.Serializable;
import java.lang.reflect.Type;

public class InvestListModelWrapperVer1 extends ListResponeData<ProductModelVer1> implements Serializable {
    public OneKeyBannerMode banner;

    public static Type getParseType() {
        return new TypeToken<Response<InvestListModelWrapperVer1>>() {
        }.getType();
    }
}
