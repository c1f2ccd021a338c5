package com.quatatec.finance.ui.user.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.iconText.SwitchIconTxtView;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

/**
 * Binding of UserInfoActivity, made by UserInfoActivity_ViewBinder: binds the annotated views and
 * wires the click handlers.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    private T target;

    /**
     * Views kept only so unbind can remove their click listeners.
     */
    private View viewGkoModify;

    private View viewMoreTvLogout;

    private View viewMoreTvUserGrade;

    public UserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Every id below must exist in the layout with the given type, or binding throws.
        target.dName = finder.findRequiredViewAsType(source, R.id.userinfo_rl_name, "field 'dName'", DualIconTxtView.class);
        target.dCard = finder.findRequiredViewAsType(source, R.id.userinfo_rl_card, "field 'dCard'", DualIconTxtView.class);
        target.dPhone = finder.findRequiredViewAsType(source, R.id.userinfo_rl_phone, "field 'dPhone'", DualIconTxtView.class);
        target.dTradePass = finder.findRequiredViewAsType(source, R.id.userinfo_rl_pass, "field 'dTradePass'", DualIconTxtView.class);
        target.dLoginPass = finder.findRequiredViewAsType(source, R.id.userinfo_rl_loginpass, "field 'dLoginPass'", DualIconTxtView.class);
        target.mDitGrade = finder.findRequiredViewAsType(source, R.id.userinfo_level, "field 'mDitGrade'", ThreeIconTxtView.class);
        target.mQrCode = finder.findRequiredViewAsType(source, R.id.userinfo_qr_code, "field 'mQrCode'", DualIconTxtView.class);
        // gkoModify is both a field and a click source, so it is looked up once and cast.
        view = finder.findRequiredView(source, R.id.gkoModify, "field 'mModifyView' and method 'goToModifyAct'");
        target.mModifyView = finder.castView(view, R.id.gkoModify, "field 'mModifyView'", DualIconTxtView.class);
        viewGkoModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToModifyAct();
            }
        });
        // No click listener here; its switch is wired in UserInfoViewCallback.
        target.mOnOffView = finder.findRequiredViewAsType(source, R.id.gkoOnOff, "field 'mOnOffView'", SwitchIconTxtView.class);
        // The logout and grade rows are bound for clicks only and get no field on the activity.
        view = finder.findRequiredView(source, R.id.more_tv_logout, "method 'requestLogout'");
        viewMoreTvLogout = view;
        // Debounced, so a quick double tap sends requestLogout once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestLogout();
            }
        });
        view = finder.findRequiredView(source, R.id.more_tv_user_grade, "method 'onclickByGrade'");
        viewMoreTvUserGrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickByGrade();
            }
        });
    }

    /**
     * A second call throws. Listeners are removed so the views stop holding the activity.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dName = null;
        target.dCard = null;
        target.dPhone = null;
        target.dTradePass = null;
        target.dLoginPass = null;
        target.mDitGrade = null;
        target.mQrCode = null;
        target.mModifyView = null;
        target.mOnOffView = null;

        viewGkoModify.setOnClickListener(null);
        viewGkoModify = null;
        viewMoreTvLogout.setOnClickListener(null);
        viewMoreTvLogout = null;
        viewMoreTvUserGrade.setOnClickListener(null);
        viewMoreTvUserGrade = null;
    }
}
