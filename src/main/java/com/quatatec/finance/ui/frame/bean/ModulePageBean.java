package com.quatatec.finance.ui.frame.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One module of the main screen: a menu entry (moduleType 0 a tab, 2 a button) and its tab pages.
 */
public class ModulePageBean {

    /**
     * Looked up by ModuleUtils.findModule, where the first module with an id wins.
     */
    @Expose
    public int moduleId;

    @Expose
    public int moduleType;

    /**
     * Null when the setting gives no description.
     */
    @Expose
    public ModuleDescription description;

    /**
     * Null when the setting lists no tabs for this module.
     */
    @Expose
    public List<TabPageBean> tabs;

    public static class ModuleDescription {

        @Expose
        public boolean isShowInfo;

        @Expose
        public String tipInfo;

        /** scheme name of the title, read through FileScheme */
        @Expose
        public String titleName;

        /** scheme name of the icon, read through FileScheme */
        @Expose
        public String iconResName;
    }
}
