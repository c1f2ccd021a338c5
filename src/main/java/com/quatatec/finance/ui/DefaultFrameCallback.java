/*
 * Do-nothing ModulePageCallback. Every lifecycle hook is empty, the numeric getters return 0 and
 * the page title is null. Subclasses can override just the hooks they need.
 */
package com.quatatec.finance.ui;

import com.quatatec.finance.ui.frame.ModulePageCallback;

public class DefaultFrameCallback implements ModulePageCallback {
    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageSelected(int from) {
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public void setPageIndex(int pageIndex) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onPageHide() {
    }

    @Override
    public void onPageRefresh() {
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public String getTabTitle() {
        // The tab title follows the page title, so a subclass that overrides only getPageTitle
        // sets both.
        return getPageTitle();
    }

    @Override
    public int getIconResId() {
        return 0;
    }
}
