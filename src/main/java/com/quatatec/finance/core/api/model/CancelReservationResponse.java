/*
 * Cancellation reply whose status is 0 on success or 1 on failure, matching the two constants. It
 * is parsed through the Response type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CancelReservationResponse implements Serializable {
    /** 成功状态码*/
    public static final int CANCEL_SUCCESS = 0;
    /** 失败状态码*/
    public static final int CANCEL_FAIL = 1;

    public int status;

    public static Type getParseType() {
        return new TypeToken<Response<CancelReservationResponse>>() {
        }.getType();
    }
}
