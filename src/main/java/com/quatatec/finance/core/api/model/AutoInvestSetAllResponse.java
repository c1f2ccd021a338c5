/*
 * Result of applying a setting to all auto-invest items. status holds one of the SetAllStatus
 * codes: 0 if all succeeded, 1 if only some did, 2 if it failed. tips carries the text.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AutoInvestSetAllResponse {


    public int status;
    public String tips;

    public static class SetAllStatus {
        /**
         * 全部成功
         */
        public static final int TYPE_ALL_SUCCESS = 0;
        /**
         * 部分成功
         */
        public static final int TYPE_PART_SUCCESS = 1;
        /**
         * 失败
         */
        public static final int TYPE_FAIL = 2;
    }

    public static Type getParseType() {
        return new TypeToken<Response<AutoInvestSetAllResponse>>() {
        }.getType();
    }

}
