package com.quatatec.finance.ui.home;

import com.quatatec.finance.core.api.model.ImageInfo;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.utils.CacheStore;

import java.util.ArrayList;

/**
 * Reads the banner images cached for the helper's page (off the main thread) and shows them.
 */
class BannerLoadCallback implements Runnable {
    final HomePageBannerUIHelper helper;

    BannerLoadCallback(HomePageBannerUIHelper helper) {
        this.helper = helper;
    }

    /**
     * TYPE_DOUBLE and TYPE_TRIPLE have their own cache files; any other value falls back to the
     * home info file.
     */
    static String cacheFile(int type) {
        if (type == HomePageBannerUIHelper.TYPE_DOUBLE) {
            return AppCacheDirs.getPointIndexFile();
        } else if (type == HomePageBannerUIHelper.TYPE_TRIPLE) {
            return AppCacheDirs.getRaidersFile();
        }
        return AppCacheDirs.getHomeInfoFile();
    }

    @Override
    public void run() {
        final ArrayList<ImageInfo> list;
        try {
            // The cast is unchecked. On a read or cast failure the error is logged and
            // updateImages is not called, so the banner keeps what it shows.
            list = (ArrayList<ImageInfo>) CacheStore.read(cacheFile(helper.currentPosition));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Posted to the helper's handler so the views are changed on that handler's thread.
        helper.handler.post(new Runnable() {
            @Override
            public void run() {
                helper.updateImages(list);
            }
        });
    }
}
