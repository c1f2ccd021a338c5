package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

/**
 * Binding of AccountInfoActivity, made by AccountInfoActivity_ViewBinder: binds the annotated
 * views.
 */
public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> implements Unbinder {
    private T target;

    public AccountInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mVUserName = finder.findRequiredViewAsType(source, R.id.v_username, "field 'mVUserName'", DualIconTxtView.class);
        target.mVPhoneAuth = finder.findRequiredViewAsType(source, R.id.v_phone_auth, "field 'mVPhoneAuth'", ThreeIconTxtView.class);
        target.mVAuthInfo = finder.findRequiredViewAsType(source, R.id.v_auth_info, "field 'mVAuthInfo'", ThreeIconTxtView.class);
        target.mVBankName = finder.findRequiredViewAsType(source, R.id.v_bank_name, "field 'mVBankName'", DualIconTxtView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVUserName = null;
        target.mVPhoneAuth = null;
        target.mVAuthInfo = null;
        target.mVBankName = null;
    }
}
