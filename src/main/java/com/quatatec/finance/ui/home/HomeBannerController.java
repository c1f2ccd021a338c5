/*
 * Drives the home banner carousel: init wires an auto-scrolling pager, the dot row and an EventBus
 * subscription, then posts a read event for its page key. Both subscribers receive every
 * BannerEvent off the main thread and filter by the save flag and key; the reader loads the cached
 * list from the file chosen by style and hands it back through the Handler, while saveImages posts
 * a write event and shows the new list at once. setImages switches the adapter between single and
 * looping mode and rebuilds the dots, which BannerPageChangeListener then keeps in step.
 */
package com.quatatec.finance.ui.home;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ImageInfo;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.ui.home.adapter.ImageBannerAdapter;
import com.quatatec.finance.utils.CacheStore;
import com.quatatec.finance.widget.AutoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页轮播
 *
 */
public class HomeBannerController {
    public static final int STYLE_ONE = 1;// 样式1 即默认样式
    public static final int STYLE_TWO = 2;// 积分
    public static final int STYLE_THREE = 3;
    private static final int INITIAL_STYLE = STYLE_ONE;
    private static final long AUTO_SCROLL_INTERVAL = 3 * 1000;
    private ImageBannerAdapter adapter;
    // 轮播导航点的容器
    LinearLayout dotContainer;
    // 当前的(以0开始)
    int currentDot;
    private String pageKey;
    /**
     * Bound to the looper of the thread that builds the controller; lists read in the background
     * are posted here to reach that thread.
     */
    private Handler handler = new Handler();
    private int style = INITIAL_STYLE;
    private ViewPager.OnPageChangeListener pageListener = new BannerPageChangeListener(this);
    private Context context;

    public HomeBannerController(Context context) {
        this.context = context;
    }

    private ArrayList<ImageInfo> createDefaultList() {
        ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
        list.add(new ImageInfo());
        return list;
    }

    private void updateDots(int count) {
        // The highlighted dot survives a rebuild only when the count is unchanged and still covers
        // it; otherwise it restarts at the first dot.
        if (dotContainer.getChildCount() != count || currentDot >= count) {
            currentDot = 0;
        }
        dotContainer.removeAllViews();
        if (count <= 1) {
            dotContainer.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < count; i++) {
                // Inflating with the container as root attaches each new dot to it.
                LayoutInflater.from(context).inflate(R.layout.banner_circle_dot, dotContainer);
            }
            dotContainer.getChildAt(currentDot).setBackgroundResource(R.drawable.shape_banner_white_dot);
            dotContainer.setVisibility(View.VISIBLE);
        }
    }

    public void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The style also selects the cache file at the moment each read or save event is handled.
     */
    public void setStyle(int style) {
        this.style = style;
        if (adapter != null) {
            adapter.setSourceType(style);
        }
    }

    public void init(AutoScrollViewPager viewPager, LinearLayout dotContainer, String pageKey) {
        this.pageKey = pageKey;
        this.dotContainer = dotContainer;
        adapter = new ImageBannerAdapter(context);
        // Registration must come before the post below, or the read event would reach no
        // subscriber of this controller.
        EventBus.getDefault().register(this);
        adapter.setInfinite(true);
        viewPager.setAdapter(adapter);
        viewPager.setInterval(AUTO_SCROLL_INTERVAL);
        viewPager.startAutoScroll();
        viewPager.addOnPageChangeListener(pageListener);
        EventBus.getDefault().post(new BannerEvent(this.pageKey, false));
    }

    public void setImages(ArrayList<ImageInfo> list) {
        // Only more than one image makes the pager loop: null gives one blank ImageInfo with the
        // dot row hidden, an empty list stays empty with the row hidden, and 4 images give 4 dots.
        boolean infinite = (list != null && list.size() > 1);
        adapter.setInfinite(infinite);
        adapter.setImages(list == null ? createDefaultList() : list);
        updateDots(infinite ? list.size() : 1);
    }

    public void saveImages(ArrayList<ImageInfo> list) {
        BannerEvent saveEvent = new BannerEvent(pageKey, true);
        saveEvent.data = list;
        EventBus.getDefault().post(saveEvent);
        setImages(list);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void processReadEvent(BannerEvent event) {
        // Save events and events for other pages are ignored, since every registered controller
        // receives every BannerEvent.
        if (event.isSave || pageKey != event.key) {
            return;
        }
        ArrayList<ImageInfo> list = null;
        try {
            if (style == STYLE_TWO) {
                list = (ArrayList<ImageInfo>) CacheStore.read(AppCacheDirs.getPointIndexFile());
            } else if (STYLE_THREE == style) {
                list = (ArrayList<ImageInfo>) CacheStore.read(AppCacheDirs.getRaidersFile());
            } else {
                list = (ArrayList<ImageInfo>) CacheStore.read(AppCacheDirs.getHomeInfoFile());
            }
        } catch (Exception e) {
            // A failed read leaves the banner as it is; no task is posted.
            e.printStackTrace();
            return;
        }
        handler.post(new BannerLoadTask(this, context, list));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void processSaveEvent(BannerEvent event) {
        if (!event.isSave || event.key != pageKey) {
            return;
        }
        if (style == STYLE_TWO) {
            CacheStore.write(event.data, AppCacheDirs.getPointIndexFile());
        } else if (STYLE_THREE == style) {
            CacheStore.write(event.data, AppCacheDirs.getRaidersFile());
        } else {
            CacheStore.write(event.data, AppCacheDirs.getHomeInfoFile());
        }
    }

    public static class BannerEvent {
        public String key;
        public boolean isSave;
        public Object data;

        public BannerEvent(String pageKey, boolean isSave) {
            key = pageKey;
            this.isSave = isSave;
        }
    }
}
