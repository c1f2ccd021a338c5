/*
 * Shows the floating tools icon on the home page from the extData part of the home data. attach
 * must run first: it inflates the FloatView and adds it to the container, and every later step
 * reads floatView. onData passes the info through showPopInfo and showToolsEntry, which hide the
 * icon unless the tools entry has type url or urllogin and a non-empty icon; otherwise ImageLoader
 * fetches the icon and PopImageLoadListener sizes and places it. Clicks reach onToolsClick through
 * PopClickListener.
 */
package com.quatatec.finance.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.HomePopInfo;
import com.quatatec.finance.core.api.model.home.HomeInfo;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.user.login.GestureLockActivity;
import com.quatatec.finance.widget.AutoScrollViewPager;
import com.quatatec.finance.widget.FloatView;

/**
 * 首页的弹窗
 *
 */
public class HomePopController implements HomePageFragment.HomeDataListener {
    /**
     * URI of the last icon that loaded successfully, set by PopImageLoadListener and used to judge
     * later cancelled or failed loads.
     */
    String imageUrl;
    Context context;
    private HomePopInfo popInfo;
    // 收起状态显示的工具
    FloatView floatView;
    private DisplayImageOptions displayOptions;
    // 轮播控件
    AutoScrollViewPager viewPager;

    private void initDisplayOptions() {
        // Icons are cached in memory and on disk, so repeated home refreshes can reuse the same
        // image.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    private void loadToolsIcon(HomePopInfo.ToolskidData toolskid) {
        if (TextUtils.isEmpty(toolskid.icon)) {
            floatView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(toolskid.icon, floatView, displayOptions, new PopImageLoadListener(this));
        }
    }

    /**
     * 显示浮标
     */
    private void showPopInfo(HomePopInfo info) {
        if ((info == null)) {
            floatView.setVisibility(View.GONE);
        } else {
            // Kept so a later click acts on the info from the most recent data.
            this.popInfo = info;
            showToolsEntry(info);
        }
    }

    final void onToolsClick() {
        if (popInfo == null || popInfo.toolskid == null) {
            return;
        }
        ClickStatistics.recordClickContent("10008", popInfo.toolskid.url);
        // urllogin entries need a signed-in user; without one the gesture lock page opens instead
        // of the link.
        if ("urllogin".equals(popInfo.toolskid.type) && !AccountManager.getInstance().isLogin()) {
            GestureLockActivity.launchFromContext(context, false);
        } else {
            WebActivity.startMe(context, "", popInfo.toolskid.url);
        }
    }

    private void showToolsEntry(HomePopInfo info) {
        if (info.toolskid==null){
            floatView.setVisibility(View.GONE);
            return;
        }
        HomePopInfo.ToolskidData data = info.toolskid;
        boolean showPop = "url".equals(data.type) || "urllogin".equals(data.type);
        if (showPop) {
            loadToolsIcon(data);
        } else {
            floatView.setVisibility(View.GONE);
        }
    }

    void attach(Context context, final ViewGroup container, AutoScrollViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        initDisplayOptions();
        floatView = (FloatView) LayoutInflater.from(context).inflate(R.layout.layout_home_pop, null);
        floatView.setOnClickListener(new PopClickListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added at wrap-content size; PopLayoutListener later sets its size and margins.
        container.addView(floatView, params);
        floatView.initLayoutParams(params);
        floatView.setStartTop(0);
    }

    @Override
    public void onData(Object object) {
        // The object must be a HomeInfo; any other type throws ClassCastException here.
        HomeInfo model = (HomeInfo) object;
        HomePopInfo info = model.extData;
        showPopInfo(info);
    }
}
