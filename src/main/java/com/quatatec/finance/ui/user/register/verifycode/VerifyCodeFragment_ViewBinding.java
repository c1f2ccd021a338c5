package com.quatatec.finance.ui.user.register.verifycode;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.CountdownButton;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of VerifyCodeFragment, made by VerifyCodeFragment_ViewBinder: binds the annotated views
 * and wires the click handlers.
 */
public class VerifyCodeFragment_ViewBinding<T extends VerifyCodeFragment> implements Unbinder {
    private T target;

    /**
     * Held so that unbind can remove the click handler after the target's fields are cleared.
     */
    private View viewBtnCountdown;

    public VerifyCodeFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; if btn_countdown is missing, the
        // bind fails and names both.
        view = finder.findRequiredView(source, R.id.btn_countdown, "field 'mCountDownBtn' and method 'countDown'");
        target.mCountDownBtn = finder.castView(view, R.id.btn_countdown, "field 'mCountDownBtn'", CountdownButton.class);
        viewBtnCountdown = view;
        // Rapid repeat taps are dropped, so one double tap does not start countDown twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countDown();
            }
        });
        target.mXNInput = finder.findRequiredViewAsType(source, R.id.verify_code, "field 'mXNInput'", XNInputRelativeLayout.class);
        target.mTextContentLinear = finder.findRequiredViewAsType(source, R.id.text_content_linear, "field 'mTextContentLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountDownBtn = null;
        target.mXNInput = null;
        target.mTextContentLinear = null;

        // The listener holds the fragment; detaching it ends that reference once unbound.
        viewBtnCountdown.setOnClickListener(null);
        viewBtnCountdown = null;
    }
}
