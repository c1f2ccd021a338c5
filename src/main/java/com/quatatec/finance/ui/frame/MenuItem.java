package com.quatatec.finance.ui.frame;

import android.view.View;

/**
 * One entry of the bottom menu and the view built for it.
 */
class MenuItem {

    int moduleType;

    int moduleId;

    boolean showInfo;

    String tipInfo;

    String title;

    int iconRes;

    /**
     * Null until a view is assigned to this entry.
     */
    View view;
}
