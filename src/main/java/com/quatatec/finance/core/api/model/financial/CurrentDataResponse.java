/*
 * Paged list of CurrentDataWrapper groups plus supplier name and descriptions. getParseType
 * returns the Gson Type for a Response wrapping this class, because a plain class literal cannot
 * carry the generic argument.
 */
package com.quatatec.finance.core.api.model.financial;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CurrentDataResponse extends ListResponeData<CurrentDataWrapper> implements Serializable {
    public String supplierName;
    public List<String> supplierDesc;

    public static Type getParseType() {
        return new TypeToken<Response<CurrentDataResponse>>() {
        }.getType();
    }
}
