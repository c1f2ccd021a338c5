/*
 * Response body listing the investment tabs as InvestCategory modules. It extends
 * HttpTypes.HttpCall, and getParseType gives the Gson Type for a Response wrapping this class.
 */
package com.quatatec.finance.core.api.model.financial;

import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.http.HttpTypes;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class InvestTabDataWrapper extends HttpTypes.HttpCall implements Serializable {

    public List<InvestCategory> modules;

    public static Type getParseType() {
        return new TypeToken<Response<InvestTabDataWrapper>>() {
        }.getType();
    }
}
