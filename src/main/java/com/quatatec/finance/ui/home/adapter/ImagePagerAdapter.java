/*
 * Supplies banner pages to a recycling pager. With looping on and a non-empty list, getCount
 * reports Integer.MAX_VALUE and toRealPosition folds each page index back into the list by modulo,
 * so swiping has no end. With looping off, positions map straight to the list. Each page loads its
 * image through ImageLoader, using a default drawable while loading, for an empty URI and on
 * failure. A tap opens href in WebActivity, and also records a click statistic when sourceType is
 * 1.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * Banner图片轮播适配器
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private static final String TAG = ImagePagerAdapter.class.getSimpleName();

    private Context context;
    private final LayoutInflater inflater;

    private boolean isLoop = true;

    /**
     * List size cached by setImages; toRealPosition divides by it.
     */
    private int realCount;

    private ArrayList<ImageInfo> images;

    private DisplayImageOptions displayOptions;

    /**
     * 标识Banner来源,为1时上报点击事件
     */
    private int sourceType = 1;

    /**
     * Holds the page's ImageView, bound by ButterKnife and kept as the view's tag for reuse.
     */
    static class ViewHolder {

        @BindView(R.id.image)
        ImageView imageView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Constructor
     *
     * @param context 上下文
     */
    public ImagePagerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_default)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * @param position Position
     * @return Actual position
     */
    private int toRealPosition(int position) {
        // A null list maps every position to 0. When looping, with realCount 3, position 7 maps to
        // 1. An empty list never reaches the modulo, because getCount is 0 then.
        final int __position;
        if (this.images == null) {
            __position = 0;
        } else {
            if (this.isLoop) {
                __position = position % realCount;
            } else {
                __position = position;
            }
        }
        return __position;
    }

    public void setImages(ArrayList<ImageInfo> images) {
        this.images = images;
        // realCount is updated together with the list, so the modulo always uses the current size.
        realCount = this.images == null ? 0 : this.images.size();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;

        final View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_image, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A null list or null entry skips loading and the listener, so a recycled page keeps what
        // it showed before.
        if (images != null) {
            final ImageInfo imageInfo = this.images.get(toRealPosition(position));
            if (imageInfo != null) {
                final String imageUrl = imageInfo.url;
                ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, displayOptions);
                // A new listener on each bind carries this page's href.
                holder.imageView.setOnClickListener(new ImageClickListener(imageInfo.href));
            }
        }

        return view;
    }

    @NBSInstrumented
    class ImageClickListener implements View.OnClickListener {

        private String href;

        public ImageClickListener(String url) {
            this.href = url;
        }

        @Override
        public void onClick(View v) {
            // The trace enter and exit wrap the whole handler, and nothing returns early, so exit
            // runs on every path.
            NBSEventTraceEngine.onClickEventEnter(v, this);

            // A null or empty href makes the tap do nothing apart from the trace calls.
            if (!TextUtils.isEmpty(href)) {
                if (sourceType == 1) {
                    ClickStatistics.recordClickContent("10001", href);
                }
                WebActivity.startMe(context, href);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    @Override
    public int getCount() {
        // An empty or null list gives 0 whatever the loop setting. With looping, 3 images give
        // Integer.MAX_VALUE; without it, they give 3.
        return images == null || images.isEmpty() ? 0 : isLoop ? Integer.MAX_VALUE : images.size();
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * Returns this for chaining. It does not notify the pager, so the change takes effect only at
     * the next setImages or notifyDataSetChanged.
     */
    public ImagePagerAdapter setLoop(boolean loop) {
        isLoop = loop;
        return this;
    }
}
