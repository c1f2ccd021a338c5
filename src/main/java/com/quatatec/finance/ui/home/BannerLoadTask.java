/*
 * Carries a banner image list, read from cache off the UI thread, back to HomeBannerController,
 * whose setImages receives it in postRun.
 */
package com.quatatec.finance.ui.home;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

import java.util.ArrayList;

class BannerLoadTask extends ContextRunnable {
    final HomeBannerController outer;
    final ArrayList list;

    BannerLoadTask(HomeBannerController outer, Context context, ArrayList list) {
        super(context);
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void postRun() {
        outer.setImages(list);
    }
}
