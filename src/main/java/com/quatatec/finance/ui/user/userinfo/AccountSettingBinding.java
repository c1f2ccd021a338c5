package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;
import com.rey.material.widget.Button;

/**
 * Binding of AccountSettingActivity, made by AccountSettingActivity_ViewBinder: binds the annotated
 * views.
 */
public class AccountSettingBinding<T extends AccountSettingActivity> implements Unbinder {
    private T target;

    public AccountSettingBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mUserLevel = finder.findRequiredViewAsType(source, R.id.v_level, "field 'mUserLevel'", DualIconTxtView.class);
        target.mVipLevel = finder.findRequiredViewAsType(source, R.id.vip_level, "field 'mVipLevel'", DualIconTxtView.class);
        target.mQrCode = finder.findRequiredViewAsType(source, R.id.v_qr_code, "field 'mQrCode'", DualIconTxtView.class);
        target.mPwdSec = finder.findRequiredViewAsType(source, R.id.v_pwd_security, "field 'mPwdSec'", DualIconTxtView.class);
        target.mRiskEvaluation = finder.findRequiredViewAsType(source, R.id.V_risk_evaluation, "field 'mRiskEvaluation'", DualIconTxtView.class);
        target.mAddressMng = finder.findRequiredViewAsType(source, R.id.V_address_manager, "field 'mAddressMng'", DualIconTxtView.class);
        target.mAbout = finder.findRequiredViewAsType(source, R.id.v_about, "field 'mAbout'", DualIconTxtView.class);
        target.mLogoutBtn = finder.findRequiredViewAsType(source, R.id.btn_logout, "field 'mLogoutBtn'", Button.class);
        target.mSitPushView = finder.findRequiredViewAsType(source, R.id.sitv_push, "field 'mSitPushView'", SwitchIconTxtView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLevel = null;
        target.mVipLevel = null;
        target.mQrCode = null;
        target.mPwdSec = null;
        target.mRiskEvaluation = null;
        target.mAddressMng = null;
        target.mAbout = null;
        target.mLogoutBtn = null;
        target.mSitPushView = null;
    }
}
