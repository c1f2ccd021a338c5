/*
 * Hosts a tab strip over a ViewPager whose pages arrive later through updateTabs, and tells each
 * page when it is shown, hidden or first opened. onCreateContentView builds the pager, its
 * TabPageAdapter and the two listeners. A showModulePage call made before then has no adapter yet,
 * so it parks a task in pendingTask, which updateTabs runs once the tabs exist. When a swipe or
 * jump settles, PageChangeListener hides the previous fragment through its module callback,
 * refreshes a fragment the first time it is seen, and then shows it via switchFragment.
 */
package com.quatatec.finance.ui.invest.monthly;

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

import com.astuetz.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.ui.frame.PageTabStrip;
import com.quatatec.finance.ui.frame.TabPageAdapter;
import com.quatatec.finance.ui.frame.ViewIds;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * 可动态加载Tab的Tab页面
 *
 */
public abstract class LoadTabPageFragment extends XNBaseFragment implements
        IBaseViewCallback {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TabPageAdapter pageAdapter;//ViewPager对应的Adapter
    /**
     * Holds at most one deferred action, so a second showModulePage call before the adapter exists
     * replaces the first. updateTabs runs it and then clears it, so it fires only once.
     */
    private Runnable pendingTask;//等待处理的任务 (在Tab数据更新后执行)
    /**
     * 当前显示的Fragment
     */
    private XNBaseFragment currentFragment;

    /**
     * Created in onCreateContentView, so it is null until the view exists; FragmentCreatedListener
     * posts its task to it.
     */
    protected Handler handler;

    /**
     * Records fragments that have already received onPageRefresh, keyed by their hashCode, so a
     * page is refreshed only on its first selection and not each time it is shown again.
     */
    HashMap<Integer, Boolean> initializedPages = new HashMap<Integer, Boolean>();

    @Override
    public IBaseViewCallback createViewCallback() {
        return this;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        getViewDelegate().setTitleBarHidden(true); // 没有标题栏
        handler = new Handler();
        View view = inflater.inflate(R.layout.base_tab_fragment, null);

        ViewGroup frameTitle = (ViewGroup)view.findViewById(R.id.frame_title);
        frameTitle.setVisibility(View.GONE);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.page_tabs);

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Replaces the layout's id with a freshly generated one, so pagers in different instances
        // of this fragment don't share an id.
        viewPager.setId(ViewIds.generateViewId());
        viewPager.setOffscreenPageLimit(0); // 默认不预加载
        pageAdapter = new TabPageAdapter(getFragmentManager());
        // The listener reports page views as they are created, which lets the page at the current
        // position be handled after its view exists.
        pageAdapter.setLifeCycleListener(new FragmentCreatedListener());
        viewPager.setAdapter(pageAdapter);
        // Converts 4dp to pixels for the gap between pages; on a screen with density 2.0 this
        // gives 8 pixels.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(viewPager);
        // Set on the tab strip rather than the pager, because the strip takes over the pager's
        // page-change callback in setViewPager and forwards events to this listener.
        tabStrip.setOnPageChangeListener(new PageChangeListener());

        return view;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater,
                                  ViewGroup parent, Bundle state) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateTitle(ViewGroup container) { return null; }

    @Override
    public View createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container,
                                 Bundle state) {
        return null;
    }

    /**
     * 更新显示的页面Tab(在加载Tab数据成功后调用)
     */
    public void updateTabs(List<TabPageBean> newTabs) {
        if (pageAdapter != null) {
            // The adapter is updated before the strip, so the strip rebuilds its tabs from the new
            // page list.
            pageAdapter.setTabPages(newTabs);
            pageAdapter.notifyDataSetChanged();
            tabStrip.notifyDataSetChanged();

            // 在添加标题后，设置Drawable才有效
            for (int i = 0; i < newTabs.size(); i++) {
                Drawable icon = newTabs.get(i).leftDrawable;
                if (icon != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // here to its minimum size; with zero bounds the icon would not appear.
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    // Requires the strip in base_tab_fragment to be a PageTabStrip, because any
                    // other PagerSlidingTabStrip makes this cast throw. A null tab view is
                    // skipped.
                    TextView titleView = ((PageTabStrip) tabStrip).getTabTextView(i);
                    if (titleView != null) {
                        titleView.setCompoundDrawables(icon, null, null, null);
                        titleView.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
                    }
                }
            }

            // 有挂起的延时任务时，执行
            if (pendingTask != null) {
                // Runs after the tabs are in place, so a module page requested earlier can now be
                // found by its id.
                pendingTask.run();
                pendingTask = null;
            }
        }
    }

    /**
     * 显示对应的页面
     *
     * @param modulePageId
     */
    public void showModulePage(final int modulePageId) {
        Logger.e(getClass().getSimpleName(), "showModulePage mAdapter: " + pageAdapter + " - modulePageId:" + modulePageId);
        if (pageAdapter == null) {
            pendingTask = new ModulePageTask(this, modulePageId);
        } else {
            // findModuleIndex gives -1 when no tab has this module id, and then the current page
            // is left as it is. Otherwise the pager jumps to the page without animation.
            int pageIndex = pageAdapter.findModuleIndex(modulePageId);
            if (pageIndex != -1) {
                Logger.e(mSimpleName, "showModulePage pageIndex:" + pageIndex);
                viewPager.setCurrentItem(pageIndex, false);
            }
        }
    }

    /**
     * 设置当前页面
     *
     * @param position
     */
    public void setCurrentPage(final int position) {
        viewPager.setCurrentItem(position, false);
    }

    /**
     * 切换Fragment
     *
     * @param newFragment
     */
    protected void switchFragment(XNBaseFragment newFragment) {
        // 需要显示的Fragment
        currentFragment = newFragment;
        // The page-show notification is sent only when the fragment has a module callback; without
        // one, the fragment just becomes current.
        if (newFragment.getModulePageCallback() != null) {
            newFragment.getModulePageCallback().onPageShow();
        }

    }

    @NBSInstrumented
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        int lastPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the tracing hooks run on selection; the show and hide work waits until
            // scrolling settles in onPageScrollStateChanged.
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            NBSEventTraceEngine.onPageSelectedExit();
        }
        @Override
        public void onPageScrollStateChanged(int state) {
            // Acts only once the pager is idle, so a swipe across several pages notifies just the
            // page it stops on.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = viewPager.getCurrentItem();
                Logger.e(mSimpleName, "onPageScrollStateChanged position:"
                        + position);
                if (viewPager.getCurrentItem() != lastPosition) {
                    // 先暂停当前ViewPager关联的Fragment
                    if (currentFragment != null) {
                        if (currentFragment.getModulePageCallback() != null) {
                            currentFragment.getModulePageCallback().onPageHide();
                        }
                        currentFragment = null;
                    }
                    // This local shadows the field, which is set only through switchFragment
                    // below. If the adapter has not created a fragment for this position, the
                    // result is null and nothing is shown.
                    XNBaseFragment currentFragment = pageAdapter.getFragmentAt(position);
                    if (currentFragment != null) {
                        // 初始化Fragment
                        if (!initializedPages.containsKey(currentFragment
                                .hashCode())) {
                            // Marked before onPageRefresh is called, so the first-time refresh is
                            // tried once per fragment instance even when the callback is missing.
                            initializedPages.put(currentFragment.hashCode(), true);
                            // 初始化
                            if (currentFragment.getModulePageCallback() != null) {
                                currentFragment.getModulePageCallback().onPageRefresh();
                            }
                        }

                        Logger.d(mSimpleName, "srcoll init here");

                        switchFragment(currentFragment);
                    }
                }
            }
        }

    }

    class FragmentCreatedListener implements ModuleLifeCycleListener {
        final LoadTabPageFragment outer = LoadTabPageFragment.this;

        @Override
        public void onViewCreated(Fragment fragment) {
            // indexOfFragment locates the created fragment in the adapter; only the page at the
            // pager's current position gets the follow-up task.
            int index = pageAdapter.indexOfFragment(fragment);
            Logger.e(mSimpleName, "onViewCreated index:" + index
                    + " - onViewCreated:" + fragment.hashCode() + " - current:"
                    + (currentFragment == null ? "" : currentFragment.hashCode()) + " - currentItem:"
                    + viewPager.getCurrentItem());
            if (index == viewPager.getCurrentItem()) {
                // Posted with a 1 ms delay, so the task runs after the current view-creation
                // callback has returned rather than inside it.
                handler.postDelayed(new FragmentCreatedTask(this, getActivity(), fragment), 1);
            }
        }
    }
}
