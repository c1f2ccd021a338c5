/*
 * List reply whose elements are Project; getParseType keeps the generic element type when Gson
 * parses it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AllProjectsResonse extends ListResponeData<Project> {

    private static final long serialVersionUID = 1L;

    public static Type getParseType() {
        return new TypeToken<Response<AllProjectsResonse>>() {
        }.getType();
    }
}
