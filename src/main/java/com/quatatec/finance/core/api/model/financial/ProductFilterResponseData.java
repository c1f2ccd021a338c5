/*
 * Response body holding the ProductFilter options. getParseType returns the Gson Type for Response
 * of this class, so the generic envelope parses into typed fields.
 */
package com.quatatec.finance.core.api.model.financial;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.Response;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class ProductFilterResponseData implements Serializable {
    public List<ProductFilter> list;

    public static Type getParseType() {
        return new TypeToken<Response<ProductFilterResponseData>>() {
        }.getType();
    }
}
