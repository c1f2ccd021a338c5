/*
 * Message center advertisement: an image address and the link opened on tap, parsed as
 * Response<MessageAdBean>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 *   消息中心广告
 */
public class MessageAdBean implements Serializable {

    /** 广告图片*/
    public String imgURL;
    /** 点击跳转链接*/
    public String hrefURL;

    public static Type getParseType() {
        return new TypeToken<Response<MessageAdBean>>() {
        }.getType();
    }
}
