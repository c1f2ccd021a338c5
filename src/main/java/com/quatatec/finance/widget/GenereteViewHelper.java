/*
 * Builds rows of flag-icon TextViews whose backgrounds come from images loaded with Universal
 * Image Loader, using each icon's color field as the image URI and its name as HTML text.
 * getProjectIconViews inflates a group and adds one view per icon from getProjectIconView. With a
 * non-null key, it stores the group in meMorySizeCache along with its icon list. Each icon view
 * carries its ProjectFlagIcon as its tag until loadImage applies an image and clears it, so the
 * tag marks views still waiting, and a cache hit reapplies memory-cached bitmaps only to those.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.core.span.LruCache2;
import com.quatatec.finance.tinker.BaseApplicationProxy;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class GenereteViewHelper {
    private static final int CACHE_SIZE = 10;
    /**
     * Options for every icon load: results are kept both in memory and on disk.
     */
    static final DisplayImageOptions sDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Shared by all callers; holds ViewProject entries under the caller's key.
     */
    public static final LruCache2 meMorySizeCache = new LruCache2(CACHE_SIZE);

    /**
     * 
     * 存在view缓存
     * 
     */
    static class ViewProject {
        /**
         * Icon list the view was built from, compared on lookup so that a changed list under the
         * same key is rebuilt.
         */
        public List<ProjectFlagIcon> dataList;
        public View view;
    }

    static Bitmap getImageLoaderCache(String imageurl) {
        Bitmap result = null;

        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The memory-cache key is built from the URI and the full screen size, so only a bitmap
        // cached under those target dimensions is found; otherwise the result is null.
        String cacheKey = MemoryCacheUtils.generateKey(imageurl, getMaxImageSize());

        result = imageLoader.getMemoryCache().get(cacheKey);

        return result;
    }

    static ImageSize getMaxImageSize() {
        DisplayMetrics displayMetrics = BaseApplicationProxy.getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        return new ImageSize(width, height);
    }

    /**
     * 
     * 从flagIcon获取 flagIconView
     * 
     * @param context
     * @param icon
     * @return
     */
    public static View getProjectIconView(Context context, final ProjectFlagIcon icon) {
        if (context == null || icon == null) {
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TextView view = (TextView) inflater.inflate(R.layout.view_project_flag_icon, null);
        view.setTag(icon);

        // Deferred so the load starts after the caller has added the view to its parent. loadImage
        // casts the layout params to LinearLayout.LayoutParams, so a view used outside
        // getProjectIconViews must have such params by then.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                final String color = icon.color;
                final String name = icon.name;
                // 存入 loader cache
                com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                imageLoader.loadImage(color, (ImageSize) null, sDisplayImageOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View loadingView) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View loadingView, Bitmap loadedBitmap) {
                        // A null tag means an image was already applied, for example from the
                        // cache by a later getProjectIconViews call, so nothing is redone.
                        if (view.getTag() != null) {
                            loadImage(view, name, loadedBitmap);
                        }
                    }

                    // Treats raw bytes as a GIF and applies them through the byte[] loadImage
                    // overload; decoding errors are only printed.
                    public void onLoadingBytesComplete(String imageUri, View loadingView, byte[] bytes) {
                        if (view.getTag() != null) {
                            try {
                                loadImage(view, name, bytes);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View loadingView) {
                        // On cancel, falls back to whatever bitmap the memory cache holds under
                        // the screen-size key; loadImage ignores a null result.
                        if (view.getTag() != null) {
                            Bitmap loadedBitmap = getImageLoaderCache(color);
                            loadImage(view, name, loadedBitmap);
                        }
                    }
                });
            }
        }, 1);
        return view;
    }

    /**
     * @Description: 图标显示
     * @param context
     * @param key
     * @param flagIconList
     * @return
     */
    public static View getProjectIconViews(Context context, String key, List<ProjectFlagIcon> flagIconList) {
        // A null key bypasses the cache entirely, both for lookup and for saving.
        ViewGroup result = null;

        if (context == null || flagIconList == null) {
            return null;
        }

        // A cached group is reused only when the key matches, the icon list is equal to the
        // cached list and the group was inflated with the same context.
        result = (ViewGroup) restroeViewFromCache(key, flagIconList);
        if (result != null && result.getContext() != context) {
            result = null;
        }

        if (result != null) {
            // 加载本地缓存
            for (int i = 0; i < result.getChildCount(); i++) {
                View view = result.getChildAt(i);
                // Only children still carrying their icon tag are refreshed, each with its bitmap
                // if the memory cache has one.
                if (view.getTag() != null) {
                    ProjectFlagIcon flagIcon = (ProjectFlagIcon) view.getTag();
                    Bitmap cacheBitmap = getImageLoaderCache(flagIcon.color);
                    loadImage((TextView) view, flagIcon.name, cacheBitmap);
                }
            }
            return result;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        result = (ViewGroup) inflater.inflate(R.layout.view_project_group_flag_icon, null);

        float scale = context.getResources().getDisplayMetrics().density;

        for (ProjectFlagIcon icon : flagIconList) {
            View item = getProjectIconView(context, icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // 5 * density converts 5 dp to pixels, truncated to int; for example 15 px at density
            // 3.
            lp.rightMargin = (int) (5 * scale);
            lp.topMargin = (int) (5 * scale);

            result.addView(item, lp);
        }

        // 存入 本地缓存
        saveViewToCache(key, result, flagIconList);

        return result;
    }

    /**
     * Same as the keyed version with a null key, so the result is never cached or reused.
     */
    public static View getProjectIconViews(Context context, List<ProjectFlagIcon> flagIconList) {
        return getProjectIconViews(context, null, flagIconList);
    }

    private static void loadImage(TextView view, String name, Bitmap loadedBitmap) {
        if (loadedBitmap != null) {
            // Clearing the tag marks this view as done, so pending listener callbacks and later
            // cache passes skip it.
            view.setTag(null);

            BitmapDrawable bd = new BitmapDrawable(loadedBitmap);
            float scale = view.getResources().getDisplayMetrics().density;

            // The size is the bitmap's pixel size times density over 2, so a 60x30 bitmap at
            // density 3 gives 90x45. The same size goes into the LinearLayout params below so that
            // the view matches its background.
            bd.setBounds(0, 0, (int) (loadedBitmap.getWidth() * scale / 2f), (int) (loadedBitmap.getHeight() * scale / 2f));

            view.setBackgroundDrawable(bd);

            if (name != null) {
                view.setText(Html.fromHtml(name));
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = (int) (loadedBitmap.getWidth() * scale / 2);
            layoutParams.height = (int) (loadedBitmap.getHeight() * scale / 2);
            view.setLayoutParams(layoutParams);
        }
    }

    private static void loadImage(TextView view, String name, byte[] loadedBitmap) throws IOException {
        if (loadedBitmap != null) {
            view.setTag(null);
            // Unlike the bitmap overload, the view keeps its current size; its params are set back
            // unchanged, which requests a new layout.
            GifDrawable drawable = new GifDrawable(loadedBitmap);
            float scale = view.getResources().getDisplayMetrics().density;

            view.setBackgroundDrawable(drawable);

            if (name != null) {
                view.setText(Html.fromHtml(name));
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            view.setLayoutParams(layoutParams);
        }
    }

    private static View restroeViewFromCache(String key, List<ProjectFlagIcon> flagIconList) {
        if (key == null) {
            return null;
        }

        ViewProject viewProject = (ViewProject) meMorySizeCache.get(key);
        // A hit needs a stored entry whose list equals the requested one by List.equals, which
        // compares the elements in order with their equals.
        if (viewProject != null && viewProject.dataList != null && viewProject.dataList.equals(flagIconList)) {
            return viewProject.view;
        }
        return null;
    }

    private static void saveViewToCache(String key, View view, List<ProjectFlagIcon> flaglist) {
        if (key != null) {
            ViewProject viewProject = new ViewProject();
            viewProject.view = view;
            viewProject.dataList = flaglist;
            // Replaces any earlier entry for the key; eviction is left to LruCache2.
            meMorySizeCache.put(key, viewProject);
        }
    }
}
