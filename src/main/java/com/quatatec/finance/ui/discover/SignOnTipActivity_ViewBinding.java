package com.quatatec.finance.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of SignOnTipActivity, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class SignOnTipActivity_ViewBinding<T extends SignOnTipActivity> implements Unbinder {
    private T target;

    private View viewBtnKnow;

    public SignOnTipActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not of the given type;
        // the quoted text names the field in that error.
        target.mGolodShader = finder.findRequiredViewAsType(source, R.id.img_gold_shader, "field 'mGolodShader'", ImageView.class);
        target.mIconMoney = finder.findRequiredViewAsType(source, R.id.img_money, "field 'mIconMoney'", ImageView.class);
        target.mSignOnText = finder.findRequiredViewAsType(source, R.id.text_sign_on, "field 'mSignOnText'", ImageView.class);
        target.mStart1 = finder.findRequiredViewAsType(source, R.id.icon_start1, "field 'mStart1'", ImageView.class);
        target.mStart2 = finder.findRequiredViewAsType(source, R.id.icon_start2, "field 'mStart2'", ImageView.class);
        target.mStart3 = finder.findRequiredViewAsType(source, R.id.icon_start3, "field 'mStart3'", ImageView.class);
        target.mAddPoint = finder.findRequiredViewAsType(source, R.id.text_add_point, "field 'mAddPoint'", TextView.class);
        target.mCurPoint = finder.findRequiredViewAsType(source, R.id.text_current_point, "field 'mCurPoint'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_know, "method 'onClickBtnKnow'");
        // Kept so unbind can detach the click listener.
        viewBtnKnow = view;
        // The debouncing listener ignores a tap that follows another one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnKnow();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the check above.
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.mGolodShader = null;
        target.mIconMoney = null;
        target.mSignOnText = null;
        target.mStart1 = null;
        target.mStart2 = null;
        target.mStart3 = null;
        target.mAddPoint = null;
        target.mCurPoint = null;

        viewBtnKnow.setOnClickListener(null);
        viewBtnKnow = null;
    }
}
