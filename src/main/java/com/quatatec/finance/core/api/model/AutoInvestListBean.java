/*
 * List reply of AutoInvestBean items that also carries the renewal switch state and a reason text,
 * parsed through getParseType.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AutoInvestListBean extends ListResponeData<AutoInvestBean> {
    private static final long serialVersionUID = 1L;
    public boolean renewSwitch;
    public String reason;

    public static Type getParseType() {
        return new TypeToken<Response<AutoInvestListBean>>() {
        }.getType();
    }
}
