/*
 * Holds the id, title, content, image url and dialog type string for a popup.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class RaidersWinInfo implements Serializable {
    public String id;
    public String title;
    public String content;
    public String imgurl;
    /**
     * 弹框类型 0:一直显现，1：首页右侧，2：我的头像
     */
    public String dialogtype;



}
