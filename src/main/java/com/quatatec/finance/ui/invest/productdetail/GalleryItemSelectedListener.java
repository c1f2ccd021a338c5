/*
 * Reacts to the gallery settling on a product. It looks the product up in the gallery's adapter by
 * position, redraws the rate view's header for it, and then passes the position and product to the
 * registered select listener, if one is set.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.util.Pair;
import android.view.View;

import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.widget.ecogallery.EcoGalleryAdapterView;

class GalleryItemSelectedListener implements EcoGalleryAdapterView.OnItemSelectedListener {
    final ProductRateView rateView;

    GalleryItemSelectedListener(ProductRateView rv) {
        this.rateView = rv;
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
        NormProject proj = (NormProject) rateView.gallery.getAdapter().getItem(position);
        // The header is redrawn even when no listener is set, and onNothingSelected leaves the
        // last product on screen.
        rateView.updateProject(proj);
        if (rateView.selectListener != null) {
            rateView.selectListener.accept(Pair.create(position, proj));
        }
    }

    @Override
    public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
    }
}
