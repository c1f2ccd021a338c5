/*
 * Supplies banner pages to a recycling pager. setImages stores the list, caches its size and
 * notifies observers, and getCount reports Integer.MAX_VALUE pages in infinite mode so that paging
 * seems endless. getView maps a page position back to a list index, loads that image, and attaches
 * a click listener for its href. sourceType decides whether a banner tap is also recorded as a
 * click statistic.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ImageInfo;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.widget.RecyclingPagerAdapter;

import java.util.ArrayList;

public class ImageBannerAdapter extends RecyclingPagerAdapter {

    private final static String TAG = ImageBannerAdapter.class.getSimpleName();

    private ArrayList<ImageInfo> images;
    /**
     * Starts in infinite mode; setInfinite(false) makes page positions equal list indices.
     */
    private boolean infinite = true;
    private int imageCount;
    private Context context;
    private final LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    /**
     * Only the value 1 makes banner taps record statistics.
     */
    private int sourceType = 1;

    public ImageBannerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_default)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /**
     * Wraps a page position into the list in infinite mode: with 3 images, position 7 maps to 7 %
     * 3 = 1, while finite mode returns the position unchanged.
     */
    private int toRealPosition(int position) {
        if (images == null) {
            return 0;
        }
        return infinite ? position % imageCount : position;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ImageBannerAdapter setInfinite(boolean infinite) {
        this.infinite = infinite;
        return this;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setImages(ArrayList<ImageInfo> images) {
        this.images = images;
        // imageCount is refreshed only here, so changes made to the list after this call do not
        // reach the modulo until setImages runs again.
        imageCount = images == null ? 0 : images.size();
        notifyDataSetChanged();
    }

    public boolean isInfinite() {
        return infinite;
    }

    /**
     * 广告页数量，循环播放时为Integer.MAX_VALUE。
     */
    @Override
    public int getCount() {
        // A null or empty list reports no pages, so no position is ever mapped onto it.
        return images == null || images.isEmpty() ? 0 : (infinite ? Integer.MAX_VALUE : images.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ImageViewHolder holder;
        if (convertView == null) {
            // A new page view gets its holder once and keeps it in the tag for reuse.
            convertView = inflater.inflate(R.layout.item_image, null);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        if (images != null) {
            ImageInfo imageInfo = images.get(toRealPosition(position));
            // Null entries are skipped, so no image load or listener is set for them.
            if (imageInfo != null) {
                ImageLoader.getInstance().displayImage(imageInfo.url, holder.imageView, imageOptions);
                // A fresh listener binds the tap to this page's href, not to one from the view's
                // earlier use.
                holder.imageView.setOnClickListener(new BannerClickListener(imageInfo.href));
            }
        }
        return convertView;
    }

    @NBSInstrumented
    class BannerClickListener implements View.OnClickListener {

        private String href;

        public BannerClickListener(String href) {
            this.href = href;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // A null or empty href makes the tap do nothing beyond the trace calls; code 10001
            // records the href itself only when sourceType is 1.
            if (!TextUtils.isEmpty(href)) {
                if (sourceType == 1) {
                    ClickStatistics.recordClickContent("10001", href);
                }
                WebActivity.startMe(context, href);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    static class ImageViewHolder {
        ImageView imageView;

        public ImageViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }
}
