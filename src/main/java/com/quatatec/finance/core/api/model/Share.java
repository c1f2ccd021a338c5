/*
 * Holds a share link and its text; as it extends Response<Share>, it also carries the envelope's
 * code, message, data and serverTime fields.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class Share extends Response<Share> {

    public String shareUrl;
    public String content;

    public static Type getParseType() {
        return new TypeToken<Response<Share>>() {
        }.getType();
    }

    /**
     * Prints only shareUrl and content, replacing the inherited form that lists the envelope
     * fields.
     */
    @Override
    public String toString() {
        return "Share{" +
                "shareUrl='" + shareUrl + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
