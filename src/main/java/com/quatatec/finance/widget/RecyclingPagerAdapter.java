package com.quatatec.finance.widget;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that works like a list adapter: pages come from getView, and the views of
 * destroyed pages are kept per view type and handed back as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final SparseArray<List<View>> scrapViews = new SparseArray<List<View>>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        List<View> scrap = scrapViews.get(viewType);
        if (scrap != null && !scrap.isEmpty()) {
            // The last scrapped view of the same type is reused; with none, getView gets null.
            convertView = scrap.remove(scrap.size() - 1);
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        List<View> scrap = scrapViews.get(viewType);
        if (scrap == null) {
            scrap = new ArrayList<View>();
            scrapViews.put(viewType, scrap);
        }
        scrap.add(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    /** Every page is rebuilt on notifyDataSetChanged, so new data shows at once. */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page. The old views go through
        // scrap and come back as convertView.
        return POSITION_NONE;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
