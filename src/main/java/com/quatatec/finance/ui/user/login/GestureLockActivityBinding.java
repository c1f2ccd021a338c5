package com.quatatec.finance.ui.user.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.gestureLock.GestureLockView;

/**
 * Binding of GestureLockActivity, made by GestureLockActivity_ViewBinder: the views and handlers its annotations name.
 */
public class GestureLockActivityBinding<T extends GestureLockActivity> implements Unbinder {
    private T target;

    /**
     * There is one field per clickable view so unbind can remove each listener; the local view
     * variable is reused.
     */
    private View viewGlForget1Tv;

    private View viewGlForgetTv;

    private View viewGlOtherLogin;

    public GestureLockActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mGestureLockView = finder.findRequiredViewAsType(source, R.id.gksGestureLockView, "field 'mGestureLockView'", GestureLockView.class);
        target.mGestureResultTv = finder.findRequiredViewAsType(source, R.id.gksGestureResultTv, "field 'mGestureResultTv'", TextView.class);
        target.mLoginTvContainer = finder.findRequiredView(source, R.id.gksLoginRl, "field 'mLoginTvContainer'");
        target.mTitleTv = finder.findRequiredViewAsType(source, R.id.gksInfoTv, "field 'mTitleTv'", TextView.class);
        target.mRootView = finder.findRequiredView(source, R.id.ll_root, "field 'mRootView'");
        // glForget1Tv is both a field and a handler; glForgetTv and glOtherLogin are handler-only
        // and reach no target field.
        view = finder.findRequiredView(source, R.id.glForget1Tv, "field 'mForgetV1' and method 'onClickForget1'");
        target.mForgetV1 = view;
        viewGlForget1Tv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForget1();
            }
        });
        // The previous view was saved to its own field before this reassignment; without that,
        // unbind could not reach its listener.
        view = finder.findRequiredView(source, R.id.glForgetTv, "method 'onClickForget'");
        viewGlForgetTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForget();
            }
        });
        view = finder.findRequiredView(source, R.id.glOtherLogin, "method 'onClickLogin'");
        viewGlOtherLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGestureLockView = null;
        target.mGestureResultTv = null;
        target.mLoginTvContainer = null;
        target.mTitleTv = null;
        target.mRootView = null;
        // Only mForgetV1 among the clickable views is a target field; the other two live only in
        // this binding.
        target.mForgetV1 = null;

        // All three listeners are removed so none keeps the activity reachable through its view.
        viewGlForget1Tv.setOnClickListener(null);
        viewGlForget1Tv = null;
        viewGlForgetTv.setOnClickListener(null);
        viewGlForgetTv = null;
        viewGlOtherLogin.setOnClickListener(null);
        viewGlOtherLogin = null;
    }
}
