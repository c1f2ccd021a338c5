/*
 * Selectable list row that also carries title and subtitle text.
 */
package com.quatatec.finance.ui.home.adapter.vo;

public class BaseListItem {
    public boolean selected;
    public String title;
    public String subtitle;

    public BaseListItem(boolean selected) {
        this.selected = selected;
    }
}
