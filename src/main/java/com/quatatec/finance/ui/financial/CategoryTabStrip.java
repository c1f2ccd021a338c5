/*
 * Turns a list of investment sub-categories into a row of equally wide text tabs and keeps one tab
 * highlighted. setCategories loads the colors, rebuilds the tabs and wires their clicks, so it
 * must run before any tab can be selected. A selection, from a tap in onClick or from selectTab,
 * recolors every tab, records the index and category, and reports the index to the
 * OnTabSelectListener. Selecting the tab that is already selected reports nothing.
 */
package com.quatatec.finance.ui.financial;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.InvestSecondCategory;
import com.quatatec.finance.core.api.model.financial.NetLoanTab;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CategoryTabStrip implements View.OnClickListener {

    /**
     * Set by setCategories; tab i in the container always stands for element i of this list, which
     * selectTab and onClick rely on.
     */
    private List<InvestSecondCategory>     categories;

    private InvestSecondCategory selectedCategory;
    LinearLayout          container;

    private OnTabSelectListener listener;

    /**
     * 当前选中项缓存
     */
    private int                   selectedIndex = -1;
    private List<NetLoanTab> tabs          = new ArrayList<NetLoanTab>();
    private int                   selectedColor;
    private int                   normalColor;

    public CategoryTabStrip(View tabContainer, OnTabSelectListener l) {
        container = (LinearLayout) tabContainer;
        this.listener = l;
    }

    /**
     * Resolved from the container's context; buildTabs needs normalColor already set, since each
     * new tab takes it at creation.
     */
    private void loadColors() {
        selectedColor = ContextCompat.getColor(container.getContext(),
                R.color.ui_I);
        normalColor = ContextCompat.getColor(container.getContext(),
                R.color.ui_J);
    }

    /**
     * Existing tabs are removed from the container first, so calling setCategories again
     * replaces the previous set of tabs.
     */
    private void buildTabs(List<InvestSecondCategory> categories) {
        tabs.clear();
        container.removeAllViews();
        // Reset so that, after a rebuild, selecting the same position as before still counts as a
        // new selection and notifies the listener.
        selectedIndex = -1;
        int count = 0;
        for (InvestSecondCategory category : categories) {
            tabs.add(new NetLoanTab(count++, category.type, category.typeText));
        }
        for (NetLoanTab tab : tabs) {
            // Zero width with weight 1 gives each tab an equal share of the row; with three
            // categories each gets a third.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            TextView tabTextView = new TextView(container.getContext());
            tabTextView.setLayoutParams(params);
            tabTextView.setTextColor(normalColor);
            tabTextView.setText(tab.tabName);
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabTextView.setGravity(Gravity.CENTER);
            container.addView(tabTextView);
            container.setOnClickListener(this);
        }
    }

    /**
     * Registers this object on each TextView child, so onClick receives the tapped tab itself and
     * can match it by identity.
     */
    private void bindClicks() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setOnClickListener(this);
            }
        }
    }

    /**
     * Returns the position of the first category whose type equals the argument, or -1 when none
     * matches or no categories are set; for types A, B, C, asking for B gives 1.
     */
    public int indexOfType(String type) {
        if (categories == null || categories.size() == 0) {
            return -1;
        }
        int index = 0;
        for (InvestSecondCategory category : categories) {
            if (category.type.equals(type)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public InvestSecondCategory getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * A position outside 0 to count-1 paints every tab in the normal color and leaves the
     * selection and listener untouched.
     */
    public void selectTab(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView childView = ((TextView) container.getChildAt(i));
            if (position == i) {
                // Already selected: return at once so the listener is not told again.
                if (selectedIndex == position) {
                    return;
                }
                childView.setTextColor(selectedColor);
                selectedIndex = i;
                selectedCategory = categories.get(i);
                listener.onTabSelected(i);
            } else {
                childView.setTextColor(normalColor);
            }
        }
    }

    public void setCategories(List<InvestSecondCategory> categories) {
        // A null or empty list is ignored, keeping the previous tabs and categories.
        if (categories != null && categories.size() != 0) {
            this.categories = categories;
            loadColors();
            buildTabs(categories);
            bindClicks();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView childView = ((TextView) container.getChildAt(i));
            // Same selection steps as selectTab, keyed by the clicked view instead of a position.
            if (childView == v) {
                if (selectedIndex == i) {
                    // Leaving the trace before the early return keeps each onClickEventEnter
                    // paired with one exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                selectedIndex = i;
                childView.setTextColor(selectedColor);
                selectedCategory = categories.get(i);
                listener.onTabSelected(i);
            } else {
                childView.setTextColor(normalColor);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static interface OnTabSelectListener {

        public void onTabSelected(int position);
    }
}
