/*
 * Handles the splash image config response by storing the image list and, when the request allows
 * retries, choosing an image to show. The first image with a URL that is inside its display window
 * decides the outcome. If its file is already in the image loader's disk cache, it becomes the
 * fragment's splashImage and showRunnable is posted. Otherwise nothing is posted. If no image is
 * currently eligible, showRunnable is posted without setting splashImage.
 */
package com.quatatec.finance.ui.other;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SplashImageInfo;
import com.quatatec.finance.core.span.SplashHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

class SplashImageCallback implements ResponseCallback {
    final LoadingFragment owner;

    SplashImageCallback(LoadingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String url, int state, Object result, int type, Request request,
                           Map<String, String> headMap) {
        Logger.i("LoadingFragment", "onResponse headMap:" + headMap);
        // A null result, null headers, null data, or a null or empty image list skips all
        // handling, including storing the list.
        if (result != null && headMap != null
                && ((Response) result).data != null
                && ((SplashImageInfo) ((Response) result).data).images != null
                && !((SplashImageInfo) ((Response) result).data).images.isEmpty()) {
            Logger.i("LoadingFragment", "onResponse 解析闪屏");
            SplashImageInfo imageInfo = (SplashImageInfo) (((Response) result).data);
            List<SplashImageInfo.SplashImage> images = imageInfo.images;
            SplashHelper.setSplashImages(images);
            // The list is stored before this check, so SplashHelper keeps it even when the request
            // does not allow retries and nothing is shown.
            if (request.isRetryEnabled()) {
                ImageLoader loader = ImageLoader.getInstance();
                for (SplashImageInfo.SplashImage image : images) {
                    Logger.i("LoadingFragment", "onResponse image:" + image.url);
                    // Images with an empty URL are skipped and cannot block later images.
                    if (!TextUtils.isEmpty(image.url)) {
                        // 在有投放时间窗口期内
                        if (image.isCurrentShow()) {
                            // only the first eligible image is checked against the disk cache
                            File imgFile = loader.getDiskCache().get(image.url);
                            // An image that is eligible but not yet cached ends the loop without
                            // posting anything.
                            if (imgFile != null && imgFile.exists()) {
                                owner.splashImage = image;
                                owner.handler.post(owner.showRunnable);
                            }
                            // This return also skips the post after the loop, so showRunnable is
                            // posted at most once.
                            return;
                        }
                    }

                }
                // Reached only when no image had both a URL and a current display window.
                owner.handler.post(owner.showRunnable);
            }

        }
    }
}
