/*
 * Root of the home page payload, with one field per section; getParseType gives the wrapped type a
 * JSON parser needs.
 */
package com.quatatec.finance.core.api.model.home;

import com.quatatec.finance.core.api.model.HomePopInfo;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 首页group list结构
 */
public class HomeInfo implements Serializable {
    public List<HomeCategory> categories;
    public List<HomeModulesEntry> entries;
    public RookieGuide rookieGuide;
    public List<HomeNewsBanners> newsBanners;
    public HomeStatistics statistics;
    public List<HomeAboutUs> aboutUs;
    public HomePopInfo extData;

    /**
     * 获取解析结果的类型
     *
     * @return 解析结果的类型
     */
    public static Type getParseType() {
        // A TypeToken subclass keeps Response<HomeInfo> at runtime, so parsing yields HomeInfo
        // wrapped in Response.
        return new HomeInfoResponseType().getType();
    }
}
