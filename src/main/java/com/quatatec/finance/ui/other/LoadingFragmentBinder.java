package com.quatatec.finance.ui.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of LoadingFragment, made by LoadingFragment_ViewBinder: the splash image and the two buttons,
 * which call the fragment's skip and open handlers.
 */
public class LoadingFragmentBinder<T extends LoadingFragment> implements Unbinder {
    private T target;

    private View viewBtnSkip;

    private View viewBtnOpen;

    public LoadingFragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Required lookups throw when an id is missing, so the layout must hold the image and both
        // buttons.
        target.mIvSplash = finder.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
        view = finder.findRequiredView(source, R.id.btn_skip, "field 'mBtnSkip' and method 'onclickSkip'");
        target.mBtnSkip = finder.castView(view, R.id.btn_skip, "field 'mBtnSkip'", Button.class);
        viewBtnSkip = view;
        // Debouncing ignores a tap that follows too quickly, so one double tap skips once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickSkip();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_open, "field 'mBtnOpen' and method 'onclickSplash'");
        target.mBtnOpen = finder.castView(view, R.id.btn_open, "field 'mBtnOpen'", Button.class);
        viewBtnOpen = view;
        // Debounced the same way, so one double tap opens once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickSplash();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSplash = null;
        target.mBtnSkip = null;
        target.mBtnOpen = null;

        // Removing both listeners drops their hold on the fragment, so it can be collected.
        viewBtnSkip.setOnClickListener(null);
        viewBtnSkip = null;
        viewBtnOpen.setOnClickListener(null);
        viewBtnOpen = null;
    }
}
