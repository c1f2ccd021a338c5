/*
 * Hosts a tab strip over a view pager whose pages are module fragments, and tells each page when
 * it is refreshed, shown or hidden. A page gets its refresh and show calls in one of two ways: if
 * the pager is already on it when its view is created, the lifecycle listener posts a PostRunTask;
 * otherwise the scroll listener does it once scrolling settles on it. Both paths record the page
 * in pageInitialized, and the scroll path reads that map to skip a second refresh. A call to
 * showModulePage made before onCreateContentView has built the adapter is kept and replayed by the
 * next setTabs.
 */
package com.quatatec.finance.ui.invest.detail3;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.PageTabStrip;
import com.quatatec.finance.ui.frame.TabPageAdapter;
import com.quatatec.finance.ui.frame.ViewIds;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.Logger;

import java.util.HashMap;
import java.util.List;

public abstract class BaseTabFragment extends BaseFragment implements IBaseViewCallback {

    protected Handler handler;

    /**
     * Maps a page fragment's hashCode to true once that page has had onPageRefresh. PostRunTask
     * writes to it through the listener's host field. The scroll listener checks it before
     * refreshing.
     */
    HashMap<Integer, Boolean> pageInitialized = new HashMap<>();
    private ViewPager viewPager;
    private PageTabStrip tabs;
    private TabPageAdapter pagerAdapter;
    /**
     * The page that last received onPageShow. The scroll listener hides it and sets it to null
     * before it switches to a new page.
     */
    private BaseFragment currentPage;
    /**
     * Holds at most one deferred page jump. A second early call to showModulePage replaces the
     * first, so only the latest request is kept.
     */
    private Runnable pendingShow;

    /**
     * Turns a module page id into a pager index through the adapter and jumps there without
     * animation. Before the adapter exists, the request is wrapped in a ShowModuleTask, which
     * calls back into this method from setTabs.
     */
    public void showModulePage(int modulePageId) {
        Logger.e(getClass().getSimpleName(), "showModulePage mAdapter: " + pagerAdapter + " - modulePageId:" + modulePageId);
        if (pagerAdapter == null) {
            // the adapter is not ready yet; show the page once the tabs are set
            pendingShow = new ShowModuleTask(this, modulePageId);
        } else {
            int pageIndex = pagerAdapter.findModuleIndex(modulePageId);
            // An index of -1 means no tab carries that module id, so the pager stays on its
            // current page.
            if (pageIndex != -1) {
                Logger.e(TAG, "showModulePage pageIndex:" + pageIndex);
                viewPager.setCurrentItem(pageIndex, false);
            }
        }
    }

    protected void switchCurrentPage(BaseFragment page) {
        currentPage = page;
        if (page.getModulePageCallback() != null) {
            page.getModulePageCallback().onPageShow();
        }
    }

    /**
     * Does nothing before onCreateContentView has created the adapter: the pages are not stored
     * anywhere, so a later call must pass them again.
     */
    public void setTabs(List<TabPageBean> pages) {
        if (pagerAdapter != null) {
            pagerAdapter.setTabPages(pages);
            pagerAdapter.notifyDataSetChanged();
            tabs.notifyDataSetChanged();
            for (int i = 0; i < pages.size(); i++) {
                Drawable leftDrawable = pages.get(i).leftDrawable;
                if (leftDrawable != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first.
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

                    TextView tab = tabs.getTabTextView(i);
                    if (tab != null) {
                        tab.setCompoundDrawables(leftDrawable, null, null, null);
                        // Ten dp converted to pixels; on a density-2 screen this gives 20 px
                        // between the icon and the label.
                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                10, getResources().getDisplayMetrics());
                        tab.setCompoundDrawablePadding(padding);
                    }
                }
            }
            // Runs after the adapter and strip are notified, so findModuleIndex sees the new
            // pages. It is then cleared so the next setTabs does not jump again.
            if (pendingShow != null) {
                pendingShow.run();
                pendingShow = null;
            }
        }
    }

    public void setCurrentPage(int position) {
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerEventBus();
        // This handler is created before the adapter and its lifecycle listener, which posts
        // PostRunTask through it.
        handler = new Handler();
        View view = inflater.inflate(R.layout.base_tab_fragment, null);
        ViewGroup frameTitle = (ViewGroup) view.findViewById(R.id.frame_title);
        frameTitle.setVisibility(View.GONE);
        tabs = (PageTabStrip) view.findViewById(R.id.page_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Gives the pager a generated id, so its id is not the fixed one from the layout file.
        viewPager.setId(ViewIds.generateViewId());
        viewPager.setOffscreenPageLimit(0);
        // From this point pagerAdapter is non-null, so showModulePage jumps at once instead of
        // deferring.
        pagerAdapter = new TabPageAdapter(getFragmentManager());
        pagerAdapter.setLifeCycleListener(new FragmentCreatedListener());
        viewPager.setAdapter(pagerAdapter);
        // Four dp of page margin; on a density-3 screen this is 12 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(new PageChangeListener());
        return view;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater, ViewGroup target, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return this;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    /**
     * Reacts to a page fragment's view being created. It acts only for the fragment at the pager's
     * current item. The host field lets PostRunTask reach the enclosing tab fragment.
     */
    class FragmentCreatedListener implements BaseFragment.ModuleLifeCycleListener {

        final BaseTabFragment host = BaseTabFragment.this;

        @Override
        public void onViewCreated(Fragment fragment) {
            int index = pagerAdapter.indexOfFragment(fragment);
            Logger.e(TAG, "onViewCreated index:" + index + " - onViewCreated:" + fragment.hashCode()
                    + " - current:" + (currentPage == null ? "" : currentPage.hashCode()) + " - currentItem:" + viewPager.getCurrentItem());
            // Fragments that the pager creates ahead of time for neighbouring positions fail this
            // check. They are handled by the scroll listener when the user reaches them.
            if (index == viewPager.getCurrentItem()) {
                // A 1 ms delay runs the refresh and switch on a later pass of the main loop, after
                // the current view creation has returned.
                handler.postDelayed(new PostRunTask(this, getActivity(), fragment), 1);
            }
        }
    }

    @NBSInstrumented
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at -1, so the first idle state always counts as a change of page.
         */
        int lastPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Works only when scrolling has settled, not on every intermediate scroll or selection
            // callback.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = viewPager.getCurrentItem();
                Logger.e(TAG, "onPageScrollStateChanged position:" + position);
                if (viewPager.getCurrentItem() != lastPosition) {
                    if (currentPage != null) {
                        if (currentPage.getModulePageCallback() != null) {
                            currentPage.getModulePageCallback().onPageHide();
                        }
                        currentPage = null;
                    }
                    // If no fragment exists yet at this position, currentPage stays null until a
                    // later idle event finds one.
                    BaseFragment page = pagerAdapter.getFragmentAt(position);
                    if (page != null) {
                        // Skips the refresh when PostRunTask or an earlier scroll has already
                        // recorded this page, but still switches to it and calls onPageShow.
                        if (!pageInitialized.containsKey(page.hashCode())) {
                            pageInitialized.put(page.hashCode(), true);
                            if (page.getModulePageCallback() != null) {
                                page.getModulePageCallback().onPageRefresh();
                            }
                        }
                        Logger.d(TAG, "srcoll init here");
                        switchCurrentPage(page);
                    }
                }
            }
        }
    }
}
