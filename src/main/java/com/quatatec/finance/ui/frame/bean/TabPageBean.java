package com.quatatec.finance.ui.frame.bean;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.quatatec.finance.ui.BaseFragment;

/**
 * One tab of a tab page: its module page id, the fragment class shown and the built instance.
 */
public class TabPageBean {

    @Expose
    public int pageModuleId;

    @Expose
    public String fragmentClassName;

    @Expose
    public String pageTitle;

    /**
     * Transient, so Gson neither reads nor writes it; it is set at runtime.
     */
    public transient BaseFragment fragment;

    /**
     * Transient as well; not part of the setting.
     */
    public transient Drawable leftDrawable;
}
