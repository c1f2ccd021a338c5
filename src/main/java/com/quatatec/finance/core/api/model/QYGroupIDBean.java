/*
 * Holds customerGroupId and customerId strings, parsed by Gson from a Response<QYGroupIDBean>
 * wrapper.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 七鱼customerGroupId返回体
 */
public class QYGroupIDBean implements Serializable {

    public String customerGroupId;

    public String customerId;

    /**
     * @return parseType
     */
    public static Type getParseType() {
        return new TypeToken<Response<QYGroupIDBean>>() {
        }.getType();
    }

    /**
     * Gson creates instances through this public no-arg constructor.
     */
    public QYGroupIDBean() {
    }
}
