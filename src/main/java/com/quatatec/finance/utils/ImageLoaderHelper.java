/*
 * Sets up the shared image loader once per process. It uses a memory cache sized from the device's
 * per-app memory class, an unlimited disk cache in the given directory, and the app's stream
 * downloader.
 */
package com.quatatec.finance.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.quatatec.finance.core.support.StreamImageDownloader;

import java.io.File;

public class ImageLoaderHelper
{

    // A tenth of the app's memory class in bytes, kept between 2 MB and 15 MB.
    private static int getCacheSize(Context context)
    {
        int memoryClass = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // A 64 MB memory class gives 6,710,886 bytes, kept as is. 16 gives 1.6 MB, raised to 2 MB,
        // and 192 gives 19.2 MB, capped at 15 MB.
        int cacheSize = (int)Math.round((long)(memoryClass * 1024 * 1024) * 0.1D);
        if (cacheSize <= 0x00f00000)
        {
            if (cacheSize >= 0x00200000)
            {
                return cacheSize;
            } else
            {
                return 0x00200000;
            }
        } else
        {
            return 0x00f00000;
        }
    }

    public static void initImageLoader(Context context, String cachePath)
    {
        // A null cachePath leaves the loader uninitialized. Once the loader is initialized, later
        // calls keep the first configuration.
        if (cachePath != null)
        {
            ImageLoader imageloader = ImageLoader.getInstance();
            if (!imageloader.isInited())
            {
                int cacheSize = getCacheSize(context);
                ImageLoaderConfiguration configuration = (new ImageLoaderConfiguration.Builder(context)).memoryCacheSize(cacheSize).diskCache(new UnlimitedDiskCache(new File(cachePath))).imageDownloader(new StreamImageDownloader(context)).imageDecoder(new BaseImageDecoder(false)).build();
                imageloader.init(configuration);
            }
        }
    }
}
