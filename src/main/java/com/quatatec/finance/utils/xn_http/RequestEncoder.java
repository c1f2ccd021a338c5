package com.quatatec.finance.utils.xn_http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes request data for a POST body sent as a form value.
 */
public class RequestEncoder {

    /**
     * URL-encodes the text as UTF-8, e.g. {"a":1} becomes %7B%22a%22%3A1%7D.
     */
    public static String encode(String data) {
        try {
            // Spaces become "+", as in form encoding. A null data argument throws.
            return URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so the raw text is never returned in practice.
            return data;
        }
    }
}
