/*
 * Response for guide sharing that holds a list of share entries, each with a type, a share URL and
 * content. The class extends Response of itself, and its parse type is
 * Response<FinancerShareResponse>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 理财师引导分享接口
 */
public class FinancerShareResponse extends Response<FinancerShareResponse> {
    public ArrayList<FinancerShareBean> list;

    /**
     * A non-static inner class, so every FinancerShareBean holds a reference to an enclosing
     * FinancerShareResponse.
     */
    public class FinancerShareBean implements Serializable {
        public String type ;
        public String shareUrl;
        public String content;
    }

    public static Type getParseType() {
        Type type = new TypeToken<Response<FinancerShareResponse>>() {
        }.getType();
        return type;
    }

}
