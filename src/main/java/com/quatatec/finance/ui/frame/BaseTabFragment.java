/*
 * Builds a title bar, a tab strip and a ViewPager, fills the pager from a TabPageBean list through
 * TabPageAdapter, and drives each tab's page callbacks. A tab's first onPageRefresh comes either
 * from ViewCreatedListener, when the fragment at the current item reports its view created, or
 * from PageChangeListener, when scrolling goes idle; both update initializedFragments and
 * currentFragment. setTabPages does nothing before onCreateView, while a showModulePage call made
 * that early is stored and replayed by setTabPages. Subclasses add their content in setupContent,
 * the last step of onCreateView.
 */
package com.quatatec.finance.ui.frame;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.bean.TabPageBean;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.XNTitleBar;

import java.util.HashMap;
import java.util.List;

/**
 * Host fragment with a title bar, a tab strip and a pager; tracks which tab fragment is on screen
 * and sends onPageRefresh (first show), onPageShow and onPageHide to it.
 */
public abstract class BaseTabFragment extends BaseFragment {

    public ViewPager viewPager;
    private PageTabStrip tabStrip;
    private TabPageAdapter pagerAdapter;
    private TextView titleCenterView;
    private TextView titleLeftView;
    private View titleBarView;
    /**
     * Holds at most one deferred showModulePage; a newer call made before the adapter exists
     * replaces it, and setTabPages runs it once and then clears it.
     */
    private Runnable pendingAction;
    /**
     * Tab that last got onPageShow; set to null once it has been sent onPageHide at the next idle
     * scroll.
     */
    private BaseFragment currentFragment;
    /**
     * Bound to the thread running onCreateView; posts DelayedFragmentTask so the callbacks run
     * after the fragment's view-created call returns.
     */
    public Handler handler;

    /**
     * Keyed by fragment hashCode, so a new instance of an already-shown tab gets onPageRefresh
     * again.
     */
    HashMap<Integer, Boolean> initializedFragments = new HashMap<Integer, Boolean>();

    private View.OnClickListener backClickListener = new BackClickListener(this);

    public void setTabTypeface(Typeface tf, int type) {
        tabStrip.setTypeface(tf, type);
    }

    /**
     * Converts getTabWidthDp to whole pixels: applyDimension multiplies dp by the screen density
     * and the cast truncates, e.g. 30 dp at density 2.75 gives 82.5, stored as 82.
     */
    private void applyTabWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float widthDp = this.getTabWidthDp();
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, metrics);
        this.tabStrip.setTabWidth((float) width);
    }

    protected float getTabWidthDp() {
        return 30F; // 默认30dp
    }

    private void applyTabIndicatorHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int tabIndicatorHeight = this.getTabIndicatorHeight();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabIndicatorHeight, metrics);
        this.tabStrip.setIndicatorHeight(tabIndicatorHeight);
    }

    protected int getTabIndicatorHeight() {
        return 0;
    }

    @Override
    public boolean isCoverPage() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerEventBus();
        handler = new Handler();
        // Inflated with no parent, so the root's layout params from XML are not applied here; the
        // fragment framework attaches the returned view.
        View layout = inflater.inflate(R.layout.base_tab_fragment, null);
        ViewGroup flTitle = (ViewGroup) layout.findViewById(R.id.frame_title);
        // 添加titleBar
        titleBarView = createTitleBar(flTitle);
        // A title bar that createTitleBar already attached somewhere is not added again, since
        // adding a view that has a parent throws; a null title bar leaves frame_title empty.
        if (titleBarView != null && titleBarView.getParent() == null) {
            flTitle.addView(titleBarView);
        }

        titleCenterView = (TextView) layout.findViewById(R.id.titlebar_tv_center);
        titleLeftView = (TextView) layout.findViewById(R.id.titlebar_tv_left);
        titleLeftView.setOnClickListener(backClickListener);

        tabStrip = (PageTabStrip) layout.findViewById(R.id.page_tabs);
        viewPager = (ViewPager) layout.findViewById(R.id.pager);
        // FragmentPagerAdapter tags its fragments with the container's view id, so this id becomes
        // part of every tab fragment's tag in the fragment manager.
        viewPager.setId(ViewIds.generateViewId());

        viewPager.setOffscreenPageLimit(0);

        pagerAdapter = new TabPageAdapter(getFragmentManager());
        ViewCreatedListener listener = new ViewCreatedListener();
        pagerAdapter.setLifeCycleListener(listener);
        viewPager.setAdapter(pagerAdapter);
        //调整viewpager和tabstrip
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        //将tabstrip和viewpager系到一起
        tabStrip.setViewPager(viewPager);
        tabStrip.setShowTabs(shouldShowTabs());
        // 设置tab的宽度
        applyTabWidth();
        // 指示条高度
        applyTabIndicatorHeight();
        PageChangeListener onPageChangeListener = null;
        // A subclass listener is wrapped, not replaced: PageChangeListener forwards every event to
        // it before its own bookkeeping, and the wrapper is registered on the tab strip bound to
        // the pager above.
        ViewPager.OnPageChangeListener pageChangeListener = createPageChangeListener();
        if (pageChangeListener == null) {
            onPageChangeListener = new PageChangeListener();
        } else {
            onPageChangeListener = new PageChangeListener(pageChangeListener);
        }
        tabStrip.setOnPageChangeListener(onPageChangeListener);

        // Runs last, so a subclass can call setTabPages here with the adapter, pager and strip
        // ready.
        setupContent(layout);
        return layout;
    }

    protected PageTabStrip getTabStrip() {
        return this.tabStrip;
    }

    protected boolean shouldShowTabs() {
        return true;
    }

    protected ViewPager.OnPageChangeListener createPageChangeListener() {
        return null;
    }

    /**
     * Catches each tab fragment's view creation; only the fragment at the pager's current item is
     * handled here, getting onPageRefresh and onPageShow through DelayedFragmentTask, while the
     * others wait for an idle scroll in PageChangeListener.
     */
    class ViewCreatedListener implements BaseFragment.ModuleLifeCycleListener {

        final BaseTabFragment outer = BaseTabFragment.this;

        @Override
        public void onViewCreated(Fragment fragment) {
            // indexOfFragment also matches by class name, so with two tabs of one class this gives
            // the first such tab's index.
            int index = pagerAdapter.indexOfFragment(fragment);
            Logger.e(TAG, "onViewCreated index:" + index + " - onViewCreated:" +
                    fragment.hashCode() + " - current:" + (currentFragment == null ? "" : currentFragment.hashCode()) + " - currentItem:" + viewPager.getCurrentItem());
            // E.g. with the pager on item 0, the tab-1 fragment built as its offscreen neighbour
            // is skipped here.
            if (index == viewPager.getCurrentItem()) {
                // 延时处理
                handler.postDelayed(new DelayedFragmentTask(this, getActivity(), fragment), 1);
            }
        }
    }

    // tab选中，即上屏的当前tab
    protected void onFragmentSelected(BaseFragment fragment) {
        // Remembered so the next idle scroll to another tab can send onPageHide to it.
        currentFragment = fragment;
        if (fragment.getModulePageCallback() != null) {
            fragment.getModulePageCallback().onPageShow();
        }
    }

    public void onTabPageBind(TabPageBean tabPageBean) {

    }

    public abstract void setupContent(View containerView);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Forwards each pager event to the optional delegate first; on SCROLL_STATE_IDLE it sends
     * onPageHide to the previous tab and refresh/show to the tab at the current item.
     */
    @NBSInstrumented
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        private ViewPager.OnPageChangeListener delegate;

        /**
         * Stays -1, as nothing in this class assigns it, so the check at idle passes for every
         * real position and a drag that snaps back sends hide then show to the same tab.
         */
        int lastPosition = -1;

        public PageChangeListener() {
        }

        public PageChangeListener(ViewPager.OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = viewPager.getCurrentItem();
                Logger.e(TAG, "onPageScrollStateChanged position:" + position);
                if (viewPager.getCurrentItem() != lastPosition) {
                    if (currentFragment != null) {
                        if (currentFragment.getModulePageCallback() != null) {
                            currentFragment.getModulePageCallback().onPageHide();
                        }
                        currentFragment = null;
                    }
                    // Null until getItem has built that tab's fragment; then no tab is shown and
                    // currentFragment stays null.
                    BaseFragment fragment = pagerAdapter.getFragmentAt(position);
                    if (fragment != null) {
                        Logger.d(TAG, "scroll-mIsInitRecordMap.containsKey(currentFragment.hashCode():" + initializedFragments.containsKey(fragment.hashCode()));
                        // onPageRefresh is sent only for a hashCode not seen before, whether
                        // recorded here or by DelayedFragmentTask.
                        if (!initializedFragments.containsKey(fragment.hashCode())) {
                            initializedFragments.put(fragment.hashCode(), true);
                            if (fragment.getModulePageCallback() != null) {
                                fragment.getModulePageCallback().onPageRefresh();
                            }
                        }
                        onFragmentSelected(fragment);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            if (delegate != null) {
                delegate.onPageSelected(position);
            }

            // Binding runs on selection, separately from the hide/show done when scrolling goes
            // idle.
            TabPageBean bean = pagerAdapter.getTabPage(position);
            onTabPageBind(bean);
            NBSEventTraceEngine.onPageSelectedExit();
        }
    }

    protected View createTitleBar(ViewGroup parent) {
        return new XNTitleBar(getActivity());
    }

    public void setTitleBarVisibility(int visible) {
        if (titleBarView != null) {
            titleBarView.setVisibility(visible);
        }
    }

    public void setCurrentTab(int item) {
        viewPager.setCurrentItem(item, false);
    }

    /**
     * Returns -1 for an unknown id; unlike findModuleIndex it needs setTabPages to have run.
     */
    public int getTabIndexForModule(int moduleId) {
        return pagerAdapter.indexOfModuleId(moduleId);
    }

    public void showModulePage(int modulePageId) {
        Logger.e(getClass().getSimpleName(), "showModulePage mAdapter: " + pagerAdapter + " - modulePageId:" + modulePageId);
        // Before onCreateView there is no adapter, so the request is stored for setTabPages to
        // replay.
        if (pagerAdapter == null) {
            pendingAction = new ShowModulePageTask(this, modulePageId);
            return;
        }

        // select tab segment
        int pageIndex = pagerAdapter.findModuleIndex(modulePageId);
        // An unknown id, or tabs not yet set, is dropped here and not stored for later.
        if (pageIndex != -1) {
            // select the target tab
            Logger.e(TAG, "showModulePage pageIndex:" + pageIndex);
            viewPager.setCurrentItem(pageIndex, false); // 禁止动画
        }
    }

    public void setTitle(String title) {
        if (titleCenterView != null) {
            if (mPageData != null) {
                mPageData.titleName = title;
            }
            titleCenterView.setText(title);
        }
    }

    public void setLeftTitle(String title) {
        titleLeftView.setText(title);
    }

    /**
     * Does nothing before onCreateView; the adapter keeps the list as given, not a copy.
     */
    public void setTabPages(List<TabPageBean> tabPages) {
        if (pagerAdapter != null) {
            pagerAdapter.setTabPages(tabPages);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setAdapter(pagerAdapter);
            tabStrip.notifyDataSetChanged();
            for (int i = 0; i < tabPages.size(); i++) {
                Drawable topDrawable = tabPages.get(i).leftDrawable;
                if (topDrawable != null) {
                    // setCompoundDrawables draws nothing without bounds, so each drawable gets its
                    // minimum size first; the icon goes left of the tab text with 10 dp padding.
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    TextView textView = tabStrip.getTabTextView(i);
                    if (textView != null) {
                        textView.setCompoundDrawables(topDrawable, null, null, null);
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
                        textView.setCompoundDrawablePadding(padding);
                    }
                }
            }
            // Replayed only now that tabs exist, so the stored showModulePage can find its index;
            // cleared so it runs once.
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        }
    }

    public void setTitleBarHidden(boolean hidden) {
        if (titleBarView != null) {
            titleBarView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void onBackClick(View view) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

}
