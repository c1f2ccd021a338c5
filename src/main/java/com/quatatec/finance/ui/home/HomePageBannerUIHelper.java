/*
 * Runs the home-page banner. setupBanner puts an ImagePagerAdapter on an auto-scrolling pager with
 * a 3-second interval, attaches the page-change listener and queues a background load through the
 * task executor. Image lists come in through updateImages or refreshImages. These set looping from
 * the list size, swap in a one-item placeholder list when the list is null, and rebuild the
 * indicator dots in dotContainer. setupBanner must run before either of those, because it creates
 * the adapter and assigns the dot container that they use.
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
import com.quatatec.finance.ui.home.adapter.ImagePagerAdapter;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.AutoScrollViewPager;

import java.util.ArrayList;

public class HomePageBannerUIHelper {

    public final static int TYPE_SINGLE = 1;
    public final static int TYPE_DOUBLE = 2;
    public final static int TYPE_TRIPLE = 3;

    private static final String TAG = HomePageBannerUIHelper.class.getSimpleName();

    /**
     * Initial value of currentPosition. It equals the adapter's own default source type of 1.
     */
    private static final int DEFAULT_INDEX = 1;

    // 自动滚动时间间隔
    private static final long AUTO_SCROLL_INTERVAL = 3000L;

    /**
     * 当前页面位置
     */
    int currentPosition = DEFAULT_INDEX;

    /**
     * 广告点当前
     */
    int currentDot;

    LinearLayout dotContainer;

    Context context;

    private ImagePagerAdapter imagePagerAdapter;

    Handler handler = new Handler();

    public HomePageBannerUIHelper(Context context) {
        this.context = context;
    }

    /**
     * Before setupBanner has created the adapter, the value is only kept here; setupBanner does
     * not forward it later.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        if (imagePagerAdapter != null) {
            imagePagerAdapter.setSourceType(this.currentPosition);
        }
    }

    public void setupBanner(AutoScrollViewPager bannerVP, LinearLayout dotContainer) {
        this.dotContainer = dotContainer;
        imagePagerAdapter = new ImagePagerAdapter(context);
        // Looping starts on before any data arrives; updateImages recomputes it from the list
        // size.
        imagePagerAdapter.setLoop(true);
        bannerVP.setAdapter(imagePagerAdapter);
        bannerVP.setInterval(AUTO_SCROLL_INTERVAL);
        bannerVP.startAutoScroll();
        bannerVP.addOnPageChangeListener(pageChangeListener);

        // Queued last, so the adapter, dot container and listener already exist when loading
        // starts.
        fetchBannerData();
    }

    private void fetchBannerData() {
        TaskExecutorManager.getExecutor(0)
                .execute(new BannerLoadCallback(this));
    }

    public void updateImages(ArrayList<ImageInfo> imageInfos) {
        // Looping needs at least two images. With null or one image, looping is off and one dot is
        // requested (then hidden). With three images, looping is on and three dots are built.
        final boolean isLoop = imageInfos != null && imageInfos.size() > 1;
        // setLoop does not notify the pager, so it must come before setImages, whose
        // notifyDataSetChanged makes the new loop setting take effect.
        imagePagerAdapter.setLoop(isLoop);
        // A null list is replaced by one empty ImageInfo, so the pager still has a single page to
        // show.
        imagePagerAdapter.setImages(imageInfos != null ? imageInfos : createPlaceholderList());
        updateDots(isLoop ? imageInfos.size() : 1);
    }

    /**
     * Refresh the images
     */
    public void refreshImages(ArrayList<ImageInfo> imageInfos) {
        // The update callback is queued on the executor, then the list is applied right away on
        // the calling thread.
        TaskExecutorManager.getExecutor(0).execute(new BannerUpdateCallback(this, imageInfos));
        updateImages(imageInfos);
    }

    private ArrayList<ImageInfo> createPlaceholderList() {
        final ArrayList<ImageInfo> imageList = new ArrayList<>();
        imageList.add(new ImageInfo());
        return imageList;
    }

    private void updateDots(int dotCount) {
        // currentDot is reset to 0 when the dot count changes or the index falls out of range, so
        // getChildAt below stays valid. For example, 5 old dots with currentDot 4 and a new count
        // of 3 resets it to 0.
        if (dotContainer.getChildCount() != dotCount || currentDot >= dotCount) {
            currentDot = 0;
        }
        dotContainer.removeAllViews();
        // With zero or one dot the container is hidden and the highlight step is skipped, so
        // getChildAt is never called on an empty container.
        if (dotCount <= 1) {
            dotContainer.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < dotCount; i++) {
                // Inflating with the container as root attaches each dot to it directly.
                LayoutInflater.from(context)
                        .inflate(R.layout.banner_circle_dot, dotContainer);
            }
            // Only the current dot gets the white background; the other dots keep the look from
            // their layout.
            dotContainer.getChildAt(currentDot).setBackgroundResource(R.drawable.shape_banner_white_dot);
            dotContainer.setVisibility(View.VISIBLE);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

}
