/*
 * Generic envelope for server replies: a code, a message, a typed data payload and the server
 * time. isSuccess decides success from the code alone, and getParseType gives the wildcard form.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class Response<T> implements Serializable {

    public static final String TAG = "Response";
    private static final long serialVersionUID = 119940790462712533L;
    public String code;

    public String message;

    public T data;

    public long serverTime ;

    /**
     * True only when code equals the literal; "M10000" gives false, and a null code gives false
     * without an exception because the literal is the receiver of equals.
     */
    public boolean isSuccess() {
        return ("M00000".equals(code));
    }

    @Override
    public String toString() {
        return "Response{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                "', serverTime="+serverTime+
                '}';
    }

    /**
     * With a wildcard type argument, data has no concrete element type; the model classes' own
     * getParseType methods name a specific one.
     */
    public static Type getParseType() {
        return new TypeToken<Response<?>>() {
        }.getType();
    }
}
