/*
 * Describes a bottom button's outcome: title, message, a status from StatusType, navigation
 * targets, whether to clear all screens, a tip and a show flag.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

/**
 * 底部按钮的消息
 *
 */
public class SubmitButtonBean implements Serializable {

    public static class StatusType {

        // 成功
        public static final int RESULT_STATE_SUCCESS = 0;
        // 失败
        public static final int RESULT_STATE_ERROR = 1;
        // 等待
        public static final int RESULT_STATE_WAIT = 2;

    }
    //基本信息标题
    public String title;

    //基本信息提示消息
    public String message;

    //按钮请求状态
    public int status;

    //转跳url地址
    public String targetActivityType;

    //操作转跳的模块
    public String redirectShowMainModule;

    //转跳的 vcc 模块
    public String itemName;

    //是否操作完需要清空所有模块
    public boolean clearAllActivity;

    //底部弹框提示消息
    public String messageTip;

    public boolean isShowItem;
}
