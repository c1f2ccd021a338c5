/*
 * One carousel image entry: image address, target link, title and description.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 首页轮播数据
 *
 */
public class ImageData implements Serializable {

    public String description;
    public String imgUrl;
    public String url;
    public String title;

    /**
     * Gson type for Response<ImageData>; the anonymous TypeToken subclass keeps the generic
     * argument that erasure would drop.
     */
    public static Type getParseType() {
	    return new TypeToken<Response<ImageData>>() {
        }.getType();
    }
}
