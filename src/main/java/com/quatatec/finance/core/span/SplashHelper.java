/*
 * Keeps the splash images from the last server answer and picks one to show. refresh and
 * refreshOnWifi request new splash info through one shared listener, allowing one request at a
 * time and at most one per 60 seconds of elapsedRealtime; the listener stores the images,
 * downloads missing ones and clears the throttle. getCurrentSplashImage returns only images whose
 * files are already in the image loader's disk cache.
 */
package com.quatatec.finance.core.span;

import android.content.Context;
import android.os.SystemClock;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.model.SplashImageInfo;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SplashHelper {
    private static final String TAG = "SplashHelper";
    /**
     * Caches in memory and on disk, so downloads made with these options land in the disk cache
     * that getCurrentSplashImage checks.
     */
    static DisplayImageOptions imageOptions;
    /**
     * Receives every splash response first; set by refresh and left unchanged by refreshOnWifi.
     */
    static ResponseCallback callback = null;
    /**
     * Guards against overlapping refreshes. It is cleared only by the listener when the network
     * response, not a cache hit, arrives.
     */
    static boolean requesting = false;
    /**
     * Starts at 0, so the first request passes once elapsedRealtime reaches 60000 ms after boot.
     */
    static long lastRequestTime = 0L;
    private static ResponseCallback refreshCallback = new SplashResponseListener();

    private static List<SplashImageInfo.SplashImage> splashImages;

    static {
        imageOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Returns the first image that should be shown now and is already in the disk cache.
     */
    public static SplashImageInfo.SplashImage getCurrentSplashImage() {
        if (splashImages != null && !splashImages.isEmpty()) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            Iterator<SplashImageInfo.SplashImage> iterator = splashImages.iterator();

            SplashImageInfo.SplashImage image;
            File file;
            // Images are tried in list order against a disk cache keyed by image URL; an image is
            // skipped if it is not due now, not cached or its file is gone.
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                image = iterator.next();
            } while(!image.isCurrentShow() || (file = imageLoader.getDiskCache().get(image.url)) == null || !file.exists());

            return image;
        } else {
            return null;
        }
    }

    public static void refreshOnWifi(Context context) {
        // Example: a request answered at elapsed time 100000 ms blocks further calls until 160000
        // ms.
        if (NetworkUtils.isWifiConnected(context) && !requesting && SystemClock.elapsedRealtime() - lastRequestTime >= 60000L) {
            Logger.log("SplashHelper", "netConnectChange wifi 网络，更新闪屏信息");
            requesting = true;
            ContentApi.getSplashImage(refreshCallback);
        }

    }

    public static void refresh(ResponseCallback responseCallback) {
        if (!requesting && SystemClock.elapsedRealtime() - lastRequestTime >= 60000L) {
            requesting = true;
            // Replaces the previous callback; refreshOnWifi keeps it, so it also gets
            // wifi-triggered responses.
            callback = responseCallback;
            ContentApi.getSplashImage(refreshCallback);
        }

    }

    public static void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        // A URI ending in gif requires the view to be a GifImageView, or the cast throws
        // ClassCastException; uri must not be null.
        if (uri.endsWith("gif")) {
            ImageLoader.getInstance().displayImage(uri, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware((GifImageView)view), options, null, null);
        } else {
            ImageLoader.getInstance().displayImage(uri, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(view), options, null, null);
        }

    }

    public static void loadImage(String uri, DisplayImageOptions options, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        if (uri.endsWith("gif")) {
            ImageLoader.getInstance().loadImage(uri, (com.nostra13.universalimageloader.core.assist.ImageSize)null, options, listener, (com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener)null);
        } else {
            ImageLoader.getInstance().loadImage(uri, (com.nostra13.universalimageloader.core.assist.ImageSize)null, options, listener, (com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener)null);
        }

    }

    public static void setSplashImages(List<SplashImageInfo.SplashImage> images) {
        // Stores the caller's list reference, not a copy.
        splashImages = images;
    }
}
