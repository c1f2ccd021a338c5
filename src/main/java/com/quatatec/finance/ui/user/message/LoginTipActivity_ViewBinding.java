package com.quatatec.finance.ui.user.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of LoginTipActivity, made by LoginTipActivity_ViewBinder: wires the click handlers.
 */
public class LoginTipActivity_ViewBinding<T extends LoginTipActivity> implements Unbinder {
    private T target;

    /**
     * Only click views are kept; the activity gets no view fields from this binding.
     */
    private View viewDeleteImg;

    private View viewLoginBtn;

    public LoginTipActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Used only for its click handler, so the description names just the method.
        view = finder.findRequiredView(source, R.id.delete_img, "method 'clickDelete'");
        viewDeleteImg = view;
        // Debounced so a quick double tap reaches clickDelete only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn, "method 'clickLogin'");
        viewLoginBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLogin();
            }
        });
    }

    @Override
    public void unbind() {
        // With no target fields to clear, only the null check and reset of target are needed here.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing both listeners drops their references to the activity.
        viewDeleteImg.setOnClickListener(null);
        viewDeleteImg = null;
        viewLoginBtn.setOnClickListener(null);
        viewLoginBtn = null;
    }
}
