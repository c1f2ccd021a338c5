/*
 * Binds GestureLockActivity's views and click handlers to the layout reached through the given
 * finder. inject looks up each required view by ID, casts it where the field has a specific type,
 * stores it on the target, and attaches click listeners that call the target's handlers. reset
 * nulls the stored fields so the target no longer holds the views. inject has to run after the
 * layout is set, or the required lookups fail.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.gestureLock.GestureLockView;

public class GestureLockActivity$$ViewInjector<T extends GestureLockActivity> implements
        ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only appears in the error raised when the view is missing;
        // castView then converts the View to the field's declared type.
        target.mGestureLockView = finder.castView(finder.findRequiredView(source, R.id.gksGestureLockView, "field 'mGestureLockView'"), R.id.gksGestureLockView, "field 'mGestureLockView'");
        target.mGestureResultTv = finder.castView(finder.findRequiredView(source, R.id.gksGestureResultTv, "field 'mGestureResultTv'"), R.id.gksGestureResultTv, "field 'mGestureResultTv'");
        target.mLoginTvContainer = finder.findRequiredView(source, R.id.gksLoginRl, "field 'mLoginTvContainer'");
        target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.gksInfoTv, "field 'mTitleTv'"), R.id.gksInfoTv, "field 'mTitleTv'");
        target.mRootView = finder.findRequiredView(source, R.id.ll_root, "field 'mRootView'");
        // The view variable is reused. glForget1Tv is both stored and given a listener, while the
        // next two views only get listeners and are not kept on the target.
        view = finder.findRequiredView(source, R.id.glForget1Tv, "field 'mForgetV1' and method 'onClickForget1'");
        target.mForgetV1 = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForget1();
            }
        });
        view = finder.findRequiredView(source, R.id.glOtherLogin, "method 'onClickLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.glForgetTv, "method 'onClickForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForget();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the six stored views are cleared; listeners stay on the views themselves.
        target.mGestureLockView = null;
        target.mGestureResultTv = null;
        target.mLoginTvContainer = null;
        target.mTitleTv = null;
        target.mRootView = null;
        target.mForgetV1 = null;
    }
}
