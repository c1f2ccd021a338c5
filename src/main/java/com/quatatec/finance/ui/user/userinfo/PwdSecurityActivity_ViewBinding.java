package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;

/**
 * Binding of PwdSecurityActivity, made by PwdSecurityActivity_ViewBinder: binds the annotated
 * views.
 */
public class PwdSecurityActivity_ViewBinding<T extends PwdSecurityActivity> implements Unbinder {
    private T target;

    public PwdSecurityActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mVLoginPwd = finder.findRequiredViewAsType(source, R.id.v_login_pwd, "field 'mVLoginPwd'", DualIconTxtView.class);
        target.mVTradePwd = finder.findRequiredViewAsType(source, R.id.v_trade_pwd, "field 'mVTradePwd'", DualIconTxtView.class);
        target.mVModifyGesturePwd = finder.findRequiredViewAsType(source, R.id.v_modify_gesture_pwd, "field 'mVModifyGesturePwd'", DualIconTxtView.class);
        target.mVGesturePwd = finder.findRequiredViewAsType(source, R.id.v_gesture_pwd, "field 'mVGesturePwd'", SwitchIconTxtView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVLoginPwd = null;
        target.mVTradePwd = null;
        target.mVModifyGesturePwd = null;
        target.mVGesturePwd = null;
    }
}
