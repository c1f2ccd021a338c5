package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.core.user.R;

/**
 * Binding of BranchSettingActivity, made by its _ViewBinder: the views it binds.
 */
public class BranchSettingActivityUnbinder<T extends BranchSettingActivity> implements Unbinder {
    private T target;

    /**
     * finder and source are unused; this binding sets no view fields.
     */
    public BranchSettingActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

    }

    @Override
    public void unbind() {
        // Nothing is bound, so unbind only guards against a second call, which throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

    }
}
