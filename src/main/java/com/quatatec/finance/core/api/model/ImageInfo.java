/*
 * Serializable carousel item with an id, link, content, display order, image address, numeric type
 * and title.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

/**
 * 首页轮播demo
 *
 */
public class ImageInfo implements Serializable {

    private static final String TAG = "ImageInfo";
    private static final long serialVersionUID = 1L;

    public long id;
    public String href;
    public String content;
    /**
     * Position of this item among the others when ordered.
     */
    public int sortIndex;
    public String url;
    public long type;
    public String title;
}
