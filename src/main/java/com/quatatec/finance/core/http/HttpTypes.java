/*
 * Declares the shared holder types. TagHolder gives every subclass a tag, and HttpCall adds url,
 * request, result, state, type, data and headMap.
 */
package com.quatatec.finance.core.http;

import com.quatatec.finance.utils.http.Request;

import java.util.Map;

public class HttpTypes {

    public static class RequestWrapper extends TagHolder {
        public Request request;
    }

    /**
     * Subclasses extend it raw, so their tag is typed as Object.
     */
    public static class TagHolder<C> {
        public C tag;
    };

    public static class KeyedTag extends TagHolder{
        public String key;

        public KeyedTag(String key){
            this.key = key;
        }    }

    public static class HttpCall extends TagHolder {
        public String url;
        public Request request;
        public Object result;
        public int state;
        public int type;
        public Object data;
        public Map<String, String> headMap;
    }

    public static class SimpleResponse extends HttpCall{}
}
