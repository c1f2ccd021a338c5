package com.quatatec.finance.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of ImagePagerAdapter.ViewHolder, made by its _ViewBinder: finds the views of its bound fields.
 */
public class ImagePagerViewHolderBinding<T extends ImagePagerAdapter.ViewHolder> implements Unbinder {
    private T target;

    public ImagePagerViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Binding throws if the layout has no R.id.image or that view is not an ImageView.
        target.imageView = finder.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws; clearing imageView lets the holder drop its view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
