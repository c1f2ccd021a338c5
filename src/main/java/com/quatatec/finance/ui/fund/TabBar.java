package com.quatatec.finance.ui.fund;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.fund.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width tab titles of which one is selected; tapping a tab selects it and tells
 * every listener its index.
 */
public class TabBar extends LinearLayout implements View.OnClickListener {

    /** Told the index of the tab the user picks. */
    public interface TabChangeListener {
        void onTabChanged(int index);
    }

    private final List<TabChangeListener> listeners = new ArrayList<TabChangeListener>();
    private TextView[] tabs = new TextView[0];
    /**
     * Starts at 0, and setTabTitles also selects tab 0.
     */
    private int selectedIndex;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabTitles(String[] titles) {
        removeAllViews();
        tabs = new TextView[titles.length];
        int height = getResources().getDimensionPixelSize(R.dimen.fund_tab_bar_height);
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // A colour state list, so setSelected switches the text colour.
            tab.setTextColor(getResources().getColorStateList(R.color.fund_tab_text));
            tab.setBackgroundResource(R.drawable.fund_tab_bg);
            // The tag holds the index that onClick reads back.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, height, 1));
            tabs[i] = tab;
        }
        // Rebuilding resets the selection to the first tab without telling listeners.
        select(0);
    }

    public void addTabChangeListener(TabChangeListener listener) {
        listeners.add(listener);
    }

    /** Marks the tab as selected without telling the listeners. */
    public void select(int index) {
        // An index outside the tabs leaves none selected but is still stored.
        selectedIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Tapping the selected tab again does nothing and notifies no one.
        if (index == selectedIndex) {
            return;
        }
        select(index);
        for (TabChangeListener listener : listeners) {
            listener.onTabChanged(index);
        }
    }
}
