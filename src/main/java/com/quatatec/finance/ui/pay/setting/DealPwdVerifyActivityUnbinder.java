package com.quatatec.finance.ui.pay.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of DealPwdVerifyActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class DealPwdVerifyActivityUnbinder<T extends DealPwdVerifyActivity> implements Unbinder {
    /**
     * Set on construction and cleared by unbind. A null here means the binding is already
     * released, so a second unbind throws.
     */
    private T target;

    private View viewNextStep;

    public DealPwdVerifyActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A missing view makes findRequiredView throw, and the message names both the field and
        // the click method that need it.
        view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'nextStep'");
        target.mNextStep = finder.castView(view, R.id.next_step, "field 'mNextStep'", Button.class);
        // Kept so unbind can still reach the button and remove its listener after the activity's
        // field is cleared.
        viewNextStep = view;
        // A debouncing listener, so a burst of quick taps calls nextStep only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextStep();
            }
        });
        target.mInputPhoneNum = finder.findRequiredViewAsType(source, R.id.phone_num, "field 'mInputPhoneNum'", XNInputRelativeLayout.class);
        target.mTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is read and nulled first, so any second call fails here before touching a
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputPhoneNum = null;
        target.mNextStep = null;
        target.mTip = null;

        // The anonymous listener holds the target, so it must be removed or the view keeps the
        // activity reachable.
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
