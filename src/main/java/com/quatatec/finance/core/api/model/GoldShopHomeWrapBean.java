package com.quatatec.finance.core.api.model;

import java.util.ArrayList;

/**
 * 金币商城首页列表的一行：同一行里并排显示的几个商品。
 */
public class GoldShopHomeWrapBean {

    /**
     * Starts empty and never null, so a row can be filled with add() right away.
     */
    public ArrayList<GoldShopHomeBean.ExchangeItem> wrapBeans = new ArrayList<GoldShopHomeBean.ExchangeItem>();
}
