package com.quatatec.finance.ui.frame;

/**
 * What a module page tells its frame, and what the frame tells it: shown, hidden, selected,
 * refreshed, and the title and icon of its menu entry.
 */
public interface ModulePageCallback {

    void onPageShow();

    void onPageSelected(int from);

    int getPageIndex();

    void setPageIndex(int pageIndex);

    String getPageTitle();

    void onPageHide();

    void onPageRefresh();

    int getPageType();

    /** title of the page's menu entry; the page title unless a tab page says otherwise */
    default String getTabTitle() {
        return getPageTitle();
    }

    /** icon of the page's menu entry, 0 for none */
    default int getIconResId() {
        // 0 is never a valid Android resource id, so it can mark the absence of an icon.
        return 0;
    }
}
