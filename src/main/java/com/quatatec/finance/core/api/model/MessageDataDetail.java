/*
 * Detail of one message: its title, content and time text, parsed as Response<MessageDataDetail>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 我的消息:消息详情
 *
 */
public class MessageDataDetail {

    public String content;
    public String time;
    public String title;

    public static Type getParseType() {
        return new TypeToken<Response<MessageDataDetail>>() {
        }.getType();
    }
}
