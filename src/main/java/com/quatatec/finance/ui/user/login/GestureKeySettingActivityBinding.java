package com.quatatec.finance.ui.user.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.gestureLock.GestureLockView;
import com.quatatec.finance.widget.gestureLock.GestureThumbnailView;

/**
 * Binding of GestureKeySettingActivity, made by GestureKeySettingActivity_ViewBinder: the views and handlers its annotations name.
 */
public class GestureKeySettingActivityBinding<T extends GestureKeySettingActivity> implements Unbinder {
    private T target;

    /**
     * Kept so unbind can remove the skip listener after mSkipView has been cleared.
     */
    private View viewGlSkipSet;

    public GestureKeySettingActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mGreetTv = finder.findRequiredViewAsType(source, R.id.gksInfoTv, "field 'mGreetTv'", TextView.class);
        // mRootView and mSkipView are plain Views, so any view type under these ids is accepted.
        target.mRootView = finder.findRequiredView(source, R.id.ll_root, "field 'mRootView'");
        target.mGestureLockView = finder.findRequiredViewAsType(source, R.id.gksGestureLockView, "field 'mGestureLockView'", GestureLockView.class);
        target.mResultTv = finder.findRequiredViewAsType(source, R.id.gksGestureResultTv, "field 'mResultTv'", TextView.class);
        target.mThumbnailView = finder.findRequiredViewAsType(source, R.id.gksThumbnail, "field 'mThumbnailView'", GestureThumbnailView.class);
        // One lookup serves both the field and the click handler.
        view = finder.findRequiredView(source, R.id.glSkipSet, "field 'mSkipView' and method 'onClickSkip'");
        target.mSkipView = view;
        viewGlSkipSet = view;
        // Debounced so a quick double tap reaches onClickSkip only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSkip();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGreetTv = null;
        target.mRootView = null;
        target.mGestureLockView = null;
        target.mResultTv = null;
        target.mThumbnailView = null;
        target.mSkipView = null;

        // The listener is removed through the binding's own copy, because target.mSkipView is
        // already null here.
        viewGlSkipSet.setOnClickListener(null);
        viewGlSkipSet = null;
    }
}
