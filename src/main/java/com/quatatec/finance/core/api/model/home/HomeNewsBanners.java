/*
 * One rotating announcement with title, image address, description and link, all as strings.
 */
package com.quatatec.finance.core.api.model.home;

import java.io.Serializable;

/**
 * 首页轮换公告
 */
public class HomeNewsBanners implements Serializable {
    public String title;
    public String imgUrl;
    public String description;
    public String url;
}
