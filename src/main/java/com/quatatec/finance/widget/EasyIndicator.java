package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal-width tab titles with a line under the selected one. Tapping a tab selects it,
 * tells the listener and, once a pager is attached, turns the pager to that page.
 */
public class EasyIndicator extends LinearLayout implements View.OnClickListener {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF3D9BF4;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomLinePaint = new Paint();
    private final float indicatorHeight;
    private final int tabHeight;
    private TextView[] tabs = new TextView[0];
    private int currentIndex;
    private float indicatorOffset;
    private ViewPager viewPager;
    private onTabClickListener onTabClickListener;

    public EasyIndicator(Context context) {
        this(context, null);
    }

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Without this the framework may skip drawing for this layout, and the underline in
        // dispatchDraw would not appear.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = 2 * density;
        tabHeight = (int) (44 * density);
        indicatorPaint.setColor(COLOR_SELECTED);
        bottomLinePaint.setColor(0xFFE5E5E5);
    }

    public void setTabTitles(String[] titles) {
        removeAllViews();
        // Null titles give no tabs. Drawing and tab selection then do nothing beyond the grey
        // bottom line.
        tabs = new TextView[titles == null ? 0 : titles.length];
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Zero width with weight 1 gives every tab the same width, which dispatchDraw relies
            // on when it places the underline.
            addView(tab, new LayoutParams(0, tabHeight, 1));
            tabs[i] = tab;
        }
        currentIndex = 0;
        indicatorOffset = 0;
        updateTabColors();
    }

    public void setOnTabClickListener(onTabClickListener listener) {
        onTabClickListener = listener;
    }

    /** The indicator follows the pager, and tapping a tab turns the pager. */
    public void setViewPage(ViewPager pager) {
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left and positionOffset (0 to 1) is how far the next
                // page has come in, so the underline slides between tabs while the pager is
                // dragged.
                currentIndex = position;
                indicatorOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // This resets the offset to 0 and recolours the titles once a page settles.
                setCurrentTab(position);
            }
        });
        // Brings the indicator in line with the pager's page at attach time.
        setCurrentTab(pager.getCurrentItem());
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void setCurrentTab(int index) {
        // Indexes outside the tabs are ignored, for example a pager with more pages than titles.
        if (index < 0 || index >= tabs.length) {
            return;
        }
        currentIndex = index;
        indicatorOffset = 0;
        updateTabColors();
        invalidate();
    }

    private void updateTabColors() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == currentIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the tab's index, set in setTabTitles.
        int index = (Integer) v.getTag();
        setCurrentTab(index);
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(tabs[index].getText().toString(), index);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so both lines lie over them.
        super.dispatchDraw(canvas);
        int height = getHeight();
        canvas.drawRect(0, height - 1, getWidth(), height, bottomLinePaint);
        if (tabs.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / tabs.length;
        // Example: 400 px wide with 4 tabs gives 100 px per tab; index 1 with offset 0.5 puts the
        // line at 150 to 250.
        float left = (currentIndex + indicatorOffset) * tabWidth;
        canvas.drawRect(left, height - indicatorHeight, left + tabWidth, height, indicatorPaint);
    }

    public interface onTabClickListener {
        void onTabClick(String title, int position);
    }
}
