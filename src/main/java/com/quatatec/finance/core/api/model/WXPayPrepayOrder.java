/*
 * Holds prepay order fields such as prepay_id, nonce_str and sign read from a server reply;
 * getParseType supplies the Response-wrapped generic type for Gson parsing.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class WXPayPrepayOrder implements Serializable {
    public String prepay_id;
    public String packageInfo;
    public String nonce_str;
    public String mch_id;
    public String timeStamp;
    public String sign;

    public static Type getParseType() {
        return new TypeToken<Response<WXPayPrepayOrder>>() {
        }.getType();
    }
}
