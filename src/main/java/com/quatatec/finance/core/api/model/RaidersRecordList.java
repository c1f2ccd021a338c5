/*
 * List payload of RaidersRecord rows; its Gson type keeps the element type for parsing inside
 * Response.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RaidersRecordList extends ListResponeData<RaidersRecord> {
    public static Type getParseType() {
        return new TypeToken<Response<RaidersRecordList>>(){}.getType();
    }
}
