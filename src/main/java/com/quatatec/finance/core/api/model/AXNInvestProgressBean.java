/*
 * Holds a link and a name from a reply; getParseType gives Gson the full Response type for parsing
 * it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AXNInvestProgressBean  implements Serializable {
    public String link;
    public String name;

    public static Type getParseType() {
        return new TypeToken<Response<AXNInvestProgressBean>>() {
        }.getType();
    }
}
