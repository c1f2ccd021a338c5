/*
 * Holds the validationToken from a phone verification reply, parsed by Gson inside a Response
 * wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class PhoneVerificationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The anonymous TypeToken subclass keeps the generic argument past erasure, so Gson builds
     * Response<PhoneVerificationResponse> rather than a raw Response.
     */
    public static Type getParseType() {
        return new TypeToken<Response<PhoneVerificationResponse>>() {
        }.getType();
    }

    public String validationToken;

    public PhoneVerificationResponse() {
    }

}
