package com.quatatec.finance.ui.frame.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The app's module setting (assets/app_module_setting): the modules of the bottom menu.
 */
public class AppConfigBean {

    /**
     * Null when the setting has no such key, since Gson leaves absent fields unset.
     */
    @Expose
    public List<ModulePageBean> modules;
}
