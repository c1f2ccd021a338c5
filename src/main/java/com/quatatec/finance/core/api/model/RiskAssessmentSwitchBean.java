/*
 * Carries one boolean telling whether risk assessment is switched on, with a Response-wrapped
 * parse type and a toString that shows the flag.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class RiskAssessmentSwitchBean implements Serializable {
    public boolean open;

    public static Type getParseType() {
        return new TypeToken<Response<RiskAssessmentSwitchBean>>() {
        }.getType();
    }

    @Override
    public String toString() {
        return "RiskAssessmentSwitchBean{" +
                "open=" + open +
                '}';
    }
}
