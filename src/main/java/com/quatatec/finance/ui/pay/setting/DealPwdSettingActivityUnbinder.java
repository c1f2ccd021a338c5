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
 * Binding of DealPwdSettingActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class DealPwdSettingActivityUnbinder<T extends DealPwdSettingActivity> implements Unbinder {
    private T target;

    /**
     * Own reference to the button, because unbind clears target.mSure but still has to detach its
     * listener.
     */
    private View viewSure;

    public DealPwdSettingActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method. A missing id fails at bind time.
        view = finder.findRequiredView(source, R.id.sure, "field 'mSure' and method 'sure'");
        target.mSure = finder.castView(view, R.id.sure, "field 'mSure'", Button.class);
        viewSure = view;
        // Debouncing listener: a rapid second tap is dropped, so sure is not called twice for one
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
        target.mDealPwd = finder.findRequiredViewAsType(source, R.id.deal_pwd, "field 'mDealPwd'", XNInputRelativeLayout.class);
        target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.mDealPwdAgain = finder.findRequiredViewAsType(source, R.id.deal_pwd_again, "field 'mDealPwdAgain'", XNInputRelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDealPwd = null;
        target.tvTip = null;
        target.mDealPwdAgain = null;
        target.mSure = null;

        // The listener is detached through the kept reference, since target.mSure was already
        // cleared above.
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
