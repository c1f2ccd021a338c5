package com.quatatec.finance.widget.ecogallery;

import android.view.View;
import android.widget.Adapter;

/**
 * An adapter view of the eco gallery, as its selection listeners see it.
 */
public interface EcoGalleryAdapterView<T extends Adapter> {

    /**
     * Selection callbacks that receive the gallery as an EcoGalleryAdapterView, not a framework
     * AdapterView.
     */
    interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }
}
