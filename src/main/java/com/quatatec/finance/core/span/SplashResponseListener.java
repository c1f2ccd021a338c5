/*
 * Handles every splash info response, cache hits included: it forwards the response to
 * SplashHelper's callback, clears the throttle for network answers, then stores the image list,
 * deletes cached files of outdated images and downloads missing current ones while on wifi. It
 * finally records in preferences whether any image is still in date.
 */
package com.quatatec.finance.core.span;

import android.os.SystemClock;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SplashImageInfo;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SplashResponseListener implements ResponseCallback {
    SplashResponseListener() {
    }

    @Override
    public void onResponse(String url, int statusCode, Object response, int tag, Request request, Map<String, String> responseHeader) {
        // Forwarded before any processing, so the callback sees the response even when its image
        // list is empty.
        if(SplashHelper.callback != null) {
            SplashHelper.callback.onResponse(url, statusCode, response, tag, request, responseHeader);
        }

        // Throttle state is reset only when the network response or failure arrives; a cache hit
        // replayed before it leaves the request running.
        if(!HttpFacade.isCache(responseHeader)) {
            SplashHelper.requesting = false;
            SplashHelper.lastRequestTime = SystemClock.elapsedRealtime();
        }

        // A null response changes nothing beyond the throttle; a non-null one is cast to Response
        // with SplashImageInfo data.
        if(response != null) {
            Response res = (Response)response;
            if(res.data != null && ((SplashImageInfo)res.data).images != null && !((SplashImageInfo)res.data).images.isEmpty()) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                List images = ((SplashImageInfo)res.data).images;
                SplashHelper.setSplashImages(images);
                Iterator iterator = images.iterator();
                boolean wifiConnected = NetworkUtils.isWifiConnected(BaseApplicationProxy.getApplicationContext());
                // Set once any image is in date, even if its file is not yet downloaded.
                boolean hasValidImage = false;

                while(iterator.hasNext()) {
                    SplashImageInfo.SplashImage image = (SplashImageInfo.SplashImage)iterator.next();
                    Logger.log("SplashHelper", "onResponse image:" + image.url);
                    // An image without a URL ends the method at once, so later images are not
                    // checked and the preference is not written.
                    if(TextUtils.isEmpty(image.url)) {
                        return;
                    }

                    if(image.isOutTime()) {
                        // Outdated images are removed from the disk cache by URL, so
                        // getCurrentSplashImage finds no file for them.
                        Logger.log("SplashHelper", "onResponse 闪屏图片已过时 flag:" + imageLoader.getDiskCache().remove(image.url));
                    } else {
                        hasValidImage = true;
                        File file = imageLoader.getDiskCache().get(image.url);
                        // Downloads happen only on wifi and only for images not yet in the disk
                        // cache.
                        if(wifiConnected && (file == null || !file.exists())) {
                            Logger.log("SplashHelper", "onResponse 闪屏图片下载");
                            SplashHelper.loadImage(image.url, SplashHelper.imageOptions, null);
                        }
                    }
                }

                (new CommonPrefs()).putBoolean2(BaseApplicationProxy.getApplicationContext(), CommonPrefs.KEY_ID_HAVE_SPLASH_CACHE, hasValidImage);
            } else {
                // An answer without images clears the stored list, so no splash image is returned
                // afterwards.
                SplashHelper.setSplashImages((List)null);
            }
        }

    }
}
