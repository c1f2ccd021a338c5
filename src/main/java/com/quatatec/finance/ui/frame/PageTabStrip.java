package com.quatatec.finance.ui.frame;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

/**
 * The tab strip over a pager: PagerSlidingTabStrip with a minimum tab width, a text colour for the
 * selected tab, and access to the tab views.
 */
public class PageTabStrip extends PagerSlidingTabStrip {

    private int tabWidth;
    private int selectedTextColor;
    private boolean selectedColorSet;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;

    public PageTabStrip(Context context) {
        super(context);
    }

    public PageTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Kept so the selected tab can be read from the pager's current item.
        super.setViewPager(pager);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
        // The strip listens through SelectionListener so it can recolour tabs on selection. The
        // caller's listener is kept and gets every event forwarded.
        super.setOnPageChangeListener(new SelectionListener());
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ViewGroup tabs = getTabsContainer();
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            // Reapplied after every rebuild, since notifyDataSetChanged recreates the tab views. A
            // width of 0 sets no minimum.
            tabs.getChildAt(i).setMinimumWidth(tabWidth);
        }
        // Colours also have to be reapplied to the freshly built tabs.
        updateTabColors();
    }

    public void setTabWidth(float width) {
        // Fractional pixels are cut off, e.g. 120.7 becomes 120.
        this.tabWidth = (int) width;
        notifyTabs();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        this.selectedColorSet = true;
        updateTabColors();
    }

    /**
     * GONE also gives up the strip's layout space, unlike INVISIBLE.
     */
    public void setShowTabs(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The tab at the index when it is a text tab, else null.
     */
    public TextView getTabTextView(int index) {
        ViewGroup tabs = getTabsContainer();
        View tab = tabs == null ? null : tabs.getChildAt(index);
        return tab instanceof TextView ? (TextView) tab : null;
    }

    private void notifyTabs() {
        // Without an adapter there are no tabs to rebuild; the width is applied on the next
        // notifyDataSetChanged.
        if (pager != null && pager.getAdapter() != null) {
            notifyDataSetChanged();
        }
    }

    private ViewGroup getTabsContainer() {
        // PagerSlidingTabStrip keeps its tabs in the one LinearLayout it holds
        return getChildCount() > 0 ? (ViewGroup) getChildAt(0) : null;
    }

    private void updateTabColors() {
        ViewGroup tabs = getTabsContainer();
        // Until a selected colour is set, tabs keep the base class's colours.
        if (!selectedColorSet || pager == null || tabs == null) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // The current item gets the selected colour, every other text tab the strip's normal
            // text colour.
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == pager.getCurrentItem() ? selectedTextColor : getTextColor());
            }
        }
    }

    class SelectionListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Tabs are recoloured before the caller hears of the selection.
            updateTabColors();
            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
