/*
 * Deprecated list response of news items, each with an id, title, publish date, image and share
 * and detail links; getParseType gives Gson the Response wrapper type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

@Deprecated
public class NewsResponse extends ListResponeData<NewsResponse.News>{

    private static final String TAG = "NewsResponse";

    public static Type getParseType() {
        return new TypeToken<Response<NewsResponse>>() {
        }.getType();
    }

    public class News implements Serializable {
        public long id;
        public String title;
        public String publishDate;
        public String img;
        public String shareUrl;
        public String detailUrl;

    }

}
