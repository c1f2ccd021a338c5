package com.quatatec.finance.ui.pay.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;
import com.rey.material.widget.Button;

/**
 * Binding of ForgetDealPwdActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class ForgetDealPwdActivityUnbinder<T extends ForgetDealPwdActivity> implements Unbinder {
    /**
     * Set on construction and cleared by unbind. A null here means the binding is already
     * released, so a second unbind throws.
     */
    private T target;

    private View viewSure;

    public ForgetDealPwdActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The sure button carries both the mNextBtn field and the next method. If it is missing,
        // binding fails, and the message names both.
        view = finder.findRequiredView(source, R.id.sure, "field 'mNextBtn' and method 'next'");
        target.mNextBtn = finder.castView(view, R.id.sure, "field 'mNextBtn'", Button.class);
        // Kept so unbind can still remove the listener after the activity's field is cleared.
        viewSure = view;
        // A debouncing listener, so repeated quick taps call next only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        target.mTvPhoneNum = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNum'", TextView.class);
        target.mCardNoInput = finder.findRequiredViewAsType(source, R.id.input_user_card_no, "field 'mCardNoInput'", XNInputRelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNextBtn = null;
        target.mTvPhoneNum = null;
        target.mCardNoInput = null;

        // The listener captures the target. Clearing it drops the view's last hold on the
        // activity.
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
