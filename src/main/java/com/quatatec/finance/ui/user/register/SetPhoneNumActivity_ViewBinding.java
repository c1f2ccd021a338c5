package com.quatatec.finance.ui.user.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of SetPhoneNumActivity, made by SetPhoneNumActivity_ViewBinder: binds the annotated views
 * and wires the click handlers.
 */
public class SetPhoneNumActivity_ViewBinding<T extends SetPhoneNumActivity> implements Unbinder {
    private T target;

    private View viewRegisterNext;

    /**
     * The referee row has a click handler but no field, so this reference is the only way unbind
     * can detach it.
     */
    private View viewRefereeLinear;

    public SetPhoneNumActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mInputPhoneNum = finder.findRequiredViewAsType(source, R.id.register_phone_num, "field 'mInputPhoneNum'", XNInputRelativeLayout.class);
        target.mInputReferral = finder.findRequiredViewAsType(source, R.id.register_referral, "field 'mInputReferral'", XNInputRelativeLayout.class);
        // One lookup serves both mNextStep and its click handler; if register_next is missing, the
        // bind fails and names both.
        view = finder.findRequiredView(source, R.id.register_next, "field 'mNextStep' and method 'nextStep'");
        target.mNextStep = finder.castView(view, R.id.register_next, "field 'mNextStep'", Button.class);
        viewRegisterNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextStep();
            }
        });
        // mCheck only has to be a CompoundButton, while mArrow must be a CheckBox or the type
        // check throws.
        target.mCheck = finder.findRequiredViewAsType(source, R.id.check_box, "field 'mCheck'", CompoundButton.class);
        target.mContainer = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mArrow = finder.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", CheckBox.class);
        // The message names only the method, because referee_linear is bound to no field.
        view = finder.findRequiredView(source, R.id.referee_linear, "method 'showReferralLinear'");
        viewRefereeLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showReferralLinear();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputPhoneNum = null;
        target.mInputReferral = null;
        target.mNextStep = null;
        target.mCheck = null;
        target.mContainer = null;
        target.mArrow = null;

        // Both listeners are removed, since each one holds the activity through target.
        viewRegisterNext.setOnClickListener(null);
        viewRegisterNext = null;
        viewRefereeLinear.setOnClickListener(null);
        viewRefereeLinear = null;
    }
}
