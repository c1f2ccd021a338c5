/*
 * Holds splash images read from the JSON key list, each with an id, image address, display
 * duration, start and end times and a next address; SerializedName maps the JSON keys imageUrl,
 * beginDate and endDate onto url, startTime and endTime. Each image tests against the device clock
 * whether it is inside its display window or past it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.quatatec.finance.utils.CommonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * <p>Description: 闪屏页图片信息</p>
 *
 */
public class SplashImageInfo implements Serializable {

    /**
     * 闪屏页图片url
     */
    @SerializedName(value = "list")
    public ArrayList<SplashImage> images;

    public static Type getParseType() {
        return new TypeToken<Response<SplashImageInfo>>() {
        }.getType();
    }

    public static class SplashImage implements Serializable {
        /**
         * ID
         */
        public String id;
        /**
         * 闪屏页图片url
         */
        @SerializedName(value = "imageUrl")
        public String url;
        /**
         * 显示时长
         */
        public int showTime;
        /**
         * 图片开始时间
         */
        @SerializedName(value = "beginDate")
        public String startTime;
        /**
         * 图片结束时间
         */
        @SerializedName(value = "endDate")
        public String endTime;
        /**
         * 跳转页面地址,为空时,调用规则: 如果设置显示时间大于0,则进入主页面
         */
        public String nextUrl;

        /**
         * 当前是否处于显示时间点
         */
        public boolean isCurrentShow() {
            // Both bounds are inclusive: with start 1000 and end 2000 in milliseconds, a current
            // time of 1000 or 2000 counts as showing, while 999 or 2001 does not.
            long time = System.currentTimeMillis();
            long st = CommonUtils.parseDateTimeToMillis(startTime);
            return time >= st && time <= CommonUtils.parseDateTimeToMillis(endTime);
        }

        /**
         * 当前是否过期
         */
        public boolean isOutTime() {
            // Strictly after the end time: at exactly the end millisecond this gives false while
            // isCurrentShow still gives true.
            return System.currentTimeMillis() > CommonUtils.parseDateTimeToMillis(endTime);
        }
    }
}
