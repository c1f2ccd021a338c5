package com.quatatec.finance.core.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页扩展数据：浮标工具入口、弹框和广告图。未下发的字段为null。
 */
public class HomePopInfo implements Serializable {
    public ToolskidData toolskid;
    public RaidersWinInfo popupdialog;
    public ArrayList<ImageInfo> adImages;

    /**
     * 浮标工具入口：type 为 "url" 或 "urllogin"（需登录）
     */
    public static class ToolskidData implements Serializable {
        /**
         * "urllogin" needs the user signed in before url is opened, while "url" opens directly.
         */
        public String type;
        public String url;
        public String icon;
    }
}
