package com.quatatec.finance.widget.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * Horizontal gallery that keeps the selected item centred; the framework Gallery with selection
 * listeners of EcoGalleryAdapterView.
 */
@SuppressWarnings("deprecation")
public class EcoGallery extends Gallery implements EcoGalleryAdapterView<SpinnerAdapter> {

    public EcoGallery(Context context) {
        super(context);
    }

    public EcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcoGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Wraps the listener in a framework one that passes this gallery as parent, so callers get an
     * EcoGalleryAdapterView rather than an AdapterView. This replaces any framework listener set
     * earlier.
     */
    public void setOnItemSelectedListener(final EcoGalleryAdapterView.OnItemSelectedListener listener) {
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(EcoGallery.this, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(EcoGallery.this);
            }
        });
    }
}
