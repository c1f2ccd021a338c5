/*
 * Renewal switch state, whether a record exists, and a reason text; getParseType gives Gson the
 * Response type for parsing it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AutoInvestSwitchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean renewSwitch;
    public boolean existRecord;

    public String reason;

    public static Type getParseType() {
        return new TypeToken<Response<AutoInvestSwitchBean>>() {
        }.getType();
    }
}
