package com.quatatec.finance.ui.home;

import com.quatatec.finance.core.api.model.ImageInfo;
import com.quatatec.finance.utils.CacheStore;

import java.util.ArrayList;

/**
 * Caches the helper page's new banner images (off the main thread) for its next start.
 */
class BannerUpdateCallback implements Runnable {
    final HomePageBannerUIHelper helper;
    final ArrayList<ImageInfo> images;

    BannerUpdateCallback(HomePageBannerUIHelper helper, ArrayList<ImageInfo> images) {
        this.helper = helper;
        this.images = images;
    }

    @Override
    public void run() {
        // Uses the same file mapping as BannerLoadCallback, so a later load for this page type
        // reads what is written here.
        CacheStore.write(images, BannerLoadCallback.cacheFile(helper.currentPosition));
    }
}
