package com.quatatec.finance.ui.user.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * Binding of AboutActivity, made by AboutActivity_ViewBinder: binds the annotated views.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    private T target;

    public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each id must exist in the layout with the given type. Otherwise findRequiredViewAsType
        // fails, naming the field.
        target.mVersion = finder.findRequiredViewAsType(source, R.id.v_version_update, "field 'mVersion'", DualIconTxtView.class);
        target.mVrate = finder.findRequiredViewAsType(source, R.id.v_rate, "field 'mVrate'", DualIconTxtView.class);
        target.mVabountUs = finder.findRequiredViewAsType(source, R.id.v_about_us, "field 'mVabountUs'", DualIconTxtView.class);
        target.mWelcomPage = finder.findRequiredViewAsType(source, R.id.v_welcom_page, "field 'mWelcomPage'", DualIconTxtView.class);
        target.mVersionTip = finder.findRequiredViewAsType(source, R.id.tv_version_tip, "field 'mVersionTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once. A second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.mVersion = null;
        target.mVrate = null;
        target.mVabountUs = null;
        target.mWelcomPage = null;
        target.mVersionTip = null;
    }
}
