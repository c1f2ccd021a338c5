package com.quatatec.finance.ui.pay.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.CountdownButton;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of AuthPayValidateActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class AuthPayValidateActivityUnbinder<T extends AuthPayValidateActivity> implements Unbinder {
    private T target;

    /**
     * Own reference to the countdown view, because unbind clears target.mCountdownBtn but still
     * has to detach this view's click listener.
     */
    private View viewBtnCountdown;

    /**
     * The submit view has no field on the target, so this is the only reference unbind can use to
     * detach its listener.
     */
    private View viewBtnSubmit;

    public AuthPayValidateActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method. A missing id fails at bind time,
        // and the description names both in the error.
        view = finder.findRequiredView(source, R.id.btn_countdown, "field 'mCountdownBtn' and method 'onClickCountdown'");
        target.mCountdownBtn = finder.castView(view, R.id.btn_countdown, "field 'mCountdownBtn'", CountdownButton.class);
        viewBtnCountdown = view;
        // Debouncing listener: a rapid second tap is dropped, so onClickCountdown is not called
        // twice for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCountdown();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        target.mEditValidataCode = finder.findRequiredViewAsType(source, R.id.input_validate_code, "field 'mEditValidataCode'", XNInputRelativeLayout.class);
        target.mTitleView = finder.findRequiredViewAsType(source, R.id.titlebar_tv_center, "field 'mTitleView'", TextView.class);
        target.mTvSmsTip = finder.findRequiredViewAsType(source, R.id.tv_sms_tip, "field 'mTvSmsTip'", TextView.class);
        target.mTvSendSmsTip = finder.findRequiredViewAsType(source, R.id.tv_send_sms_tip, "field 'mTvSendSmsTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared first, so a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditValidataCode = null;
        target.mCountdownBtn = null;
        target.mTitleView = null;
        target.mTvSmsTip = null;
        target.mTvSendSmsTip = null;

        // The listeners are detached so these views no longer call back into the activity after
        // unbind.
        viewBtnCountdown.setOnClickListener(null);
        viewBtnCountdown = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
