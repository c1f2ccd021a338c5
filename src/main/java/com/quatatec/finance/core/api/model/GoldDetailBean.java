package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 金币明细分页列表：每条是一次金币的获得或使用。
 */
public class GoldDetailBean extends ListResponeData<GoldDetailBean.GoldDetailItem> {

    public String myPoints; // 我的金币

    public static class GoldDetailItem implements Serializable {
        public String title; // 说明
        public String operateTime; // 时间
        /**
         * The sign gives the direction: +50 is earned and -30 is spent, so show the sign along
         * with the number.
         */
        public int operatePoints; // 金币变化，正为获得，负为使用
    }

    public static Type getParseType() {
        return new TypeToken<Response<GoldDetailBean>>() {
        }.getType();
    }
}
