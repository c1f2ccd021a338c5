package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 金币商城首页：可兑换的商品（服务器放在 products 里，页面再把它当作 list 用）、广告图、我的金币与今日是否已签到。
 */
public class GoldShopHomeBean extends ListResponeData<GoldShopHomeBean.ExchangeItem> {

    /**
     * Products arrive here, not in list, so a page must copy them into list before the list code
     * can use them.
     */
    public ArrayList<ExchangeItem> products;
    public ArrayList<ImageInfo> adImages;
    public String myPoints; // 我的金币
    /**
     * Reads false both when the user has not signed in today and when the field is missing from
     * the reply.
     */
    public boolean signFlag; // 今日是否已签到

    public static class ExchangeItem implements Serializable {
        public String img; // 商品图
        public String productName; // 商品名称
        public int points; // 所需金币
        public String detailUrl; // 商品详情页
    }

    public static Type getParseType() {
        return new TypeToken<Response<GoldShopHomeBean>>() {
        }.getType();
    }
}
