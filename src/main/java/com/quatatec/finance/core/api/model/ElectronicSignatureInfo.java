/*
 * Single boolean result of an electronic signature request, with the Gson type for reading it from
 * a Response envelope.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ElectronicSignatureInfo implements Serializable {
    public boolean result;

    public static Type getParseType() {
        Type type = new TypeToken<Response<ElectronicSignatureInfo>>() {
        }.getType();
        return type;
    }

}
