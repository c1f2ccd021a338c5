/*
 * Paged list of messages, each with id, title, content, publish date, detail link and image.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class MsgsResponse extends ListResponeData<MsgsResponse.Msgs> {

    private static final String TAG = "MsgsResponse";

    /**
     * Inner and non-static, so each Msgs instance is bound to an enclosing MsgsResponse.
     */
    public class Msgs implements Serializable {
        public long id;
        public String title;
        public String content;
        public String publishDate;
        public String detailUrl;
        public String img;
    }

    public static Type getParseType() {
        return new TypeToken<Response<MsgsResponse>>() {
        }.getType();
    }
}
