/*
 * Runnable that hands a list of ad images to the fragment's banner controller by calling
 * saveImages when it runs.
 */
package com.quatatec.finance.ui.duobao;

import java.util.ArrayList;

class AdImageUpdater implements Runnable {
    final RaidersDetailFragment fragment;
    final ArrayList images;

    AdImageUpdater(RaidersDetailFragment raidersDetailFragment, ArrayList adImages) {
        fragment = raidersDetailFragment;
        images = adImages;
    }

    public void run() {
        fragment.bannerController.saveImages(images);
    }
}
