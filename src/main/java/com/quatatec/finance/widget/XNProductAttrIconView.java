package com.quatatec.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quatatec.finance.core.api.model.ProjectFlagIcon;

import java.util.List;

/**
 * A row of a product's flag icons, each built by GenereteViewHelper.getProjectIconView.
 */
public class XNProductAttrIconView extends LinearLayout {

    public XNProductAttrIconView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public XNProductAttrIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the icons; null keeps the icons already shown, and null entries are skipped.
     */
    public void setIcons(List<ProjectFlagIcon> icons) {
        if (icons == null) {
            return;
        }
        removeAllViews();
        // 5 dp of right margin after each icon, converted to pixels. At density 2.0 that is 10 px;
        // the cast truncates, so density 1.5 gives 7, not 8.
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (ProjectFlagIcon icon : icons) {
            View item = GenereteViewHelper.getProjectIconView(getContext(), icon);
            // Icons the helper returns no view for leave no gap in the row.
            if (item != null) {
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.rightMargin = margin;
                addView(item, lp);
            }
        }
    }
}
