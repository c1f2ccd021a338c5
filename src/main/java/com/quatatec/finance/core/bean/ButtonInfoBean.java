package com.quatatec.finance.core.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 结果页上一个按钮：文字和点击后的去向（放在 Intent 里传递）
 */
public class ButtonInfoBean implements Serializable {

    /**
     * Fixed id for passing through an Intent; every value in redirectIntentParamMap must also be
     * Serializable, or putting the bean in an Intent fails.
     */
    private static final long serialVersionUID = 1L;

    /** 按钮文字 */
    public String buttonName;

    /** 关闭结果页时 setResult 的值，-1 表示不设置 */
    public int finishResultCode = -1;

    /** 要切换到的主模块，-1 表示不切换 */
    public int redirectShowMainModule = -1;

    /** 是否关闭其它所有页面回到首页 */
    public boolean clearAllActivity;

    /** 要打开的页面类名，null 表示不打开 */
    public String redirectClassName;

    /** 打开页面时的 Intent flags，-1 表示不设置 */
    public int intentFlag = -1;

    /** 打开页面时放进 Intent 的参数 */
    public Map<String, Object> redirectIntentParamMap;
}
