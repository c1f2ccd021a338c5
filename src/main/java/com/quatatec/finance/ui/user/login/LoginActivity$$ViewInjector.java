/*
 * Looks up each view of a LoginActivity's layout by id, stores it in the matching field of the
 * activity, and attaches listeners that pass touch, focus-change and click events on to the
 * activity's handler methods. inject must run after the layout is set, because every lookup
 * requires its id to be present. reset later nulls the stored fields but leaves the listeners
 * attached. The activity triggers both through ButterKnife.bind in its initViews.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

/**
 * The type bound lets inject and reset write the activity's package-visible fields directly and
 * call its handler methods without reflection.
 */
public class LoginActivity$$ViewInjector<T extends com.quatatec.finance.ui.user.login.LoginActivity> implements ButterKnife.Injector<T> {
    /**
     * finder decides how source is searched for ids. The single local view is reused for each
     * lookup, so every listener below is attached to the view that was just found for that id.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description when the id is absent. A layout
        // missing viewgroup_main therefore stops injection here, before any later field is set.
        view = finder.findRequiredView(source, R.id.viewgroup_main, "field 'marinViewGroup' and method 'onTouchEmptyView'");
        target.marinViewGroup = finder.castView(view, R.id.viewgroup_main, "field 'marinViewGroup'");
        // The listener returns whatever onTouchEmptyView returns, so that handler decides whether
        // the touch is consumed. It returns true only for ACTION_DOWN.
        view.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(
                            android.view.View p0,
                            android.view.MotionEvent p1
                    ) {
                        return target.onTouchEmptyView(p0, p1);
                    }
                });
        // The focus listener is set on the view with this id, which is the same object stored in
        // rlEtPassword, not the text field inside it. All three inputs report to the one
        // onEditFocusChange, which tells them apart by its view argument.
        view = finder.findRequiredView(source, R.id.login_et_password, "field 'rlEtPassword' and method 'onEditFocusChange'");
        target.rlEtPassword = finder.castView(view, R.id.login_et_password, "field 'rlEtPassword'");
        view.setOnFocusChangeListener(
                new android.view.View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(
                            android.view.View p0,
                            boolean p1
                    ) {
                        target.onEditFocusChange(p0, p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.login_et_name, "field 'rlEtName' and method 'onEditFocusChange'");
        target.rlEtName = finder.castView(view, R.id.login_et_name, "field 'rlEtName'");
        view.setOnFocusChangeListener(
                new android.view.View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(
                            android.view.View p0,
                            boolean p1
                    ) {
                        target.onEditFocusChange(p0, p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.login_et_code, "field 'rlEtCode' and method 'onEditFocusChange'");
        target.rlEtCode = finder.castView(view, R.id.login_et_code, "field 'rlEtCode'");
        view.setOnFocusChangeListener(
                new android.view.View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(
                            android.view.View p0,
                            boolean p1
                    ) {
                        target.onEditFocusChange(p0, p1);
                    }
                });
        // These views are bound as fields only and get no listener here. The activity attaches its
        // own click listener to ivCodeImage and mTextCode.
        view = finder.findRequiredView(source, R.id.login_iv_code, "field 'ivCodeImage'");
        target.ivCodeImage = finder.castView(view, R.id.login_iv_code, "field 'ivCodeImage'");
        view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
        target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");
        view = finder.findRequiredView(source, R.id.view_group_input, "field 'mInputViewGroup'");
        target.mInputViewGroup = finder.castView(view, R.id.view_group_input, "field 'mInputViewGroup'");
        view = finder.findRequiredView(source, R.id.login_btn_login, "field 'mBtnLogin' and method 'onClickLogin'");
        target.mBtnLogin = finder.castView(view, R.id.login_btn_login, "field 'mBtnLogin'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClickLogin();
                    }
                });
        view = finder.findRequiredView(source, R.id.viewgroup_frame, "field 'mViewGourpFrame'");
        target.mViewGourpFrame = finder.castView(view, R.id.viewgroup_frame, "field 'mViewGourpFrame'");
        view = finder.findRequiredView(source, R.id.lgoin_text_code, "field 'mTextCode'");
        target.mTextCode = finder.castView(view, R.id.lgoin_text_code, "field 'mTextCode'");
        view = finder.findRequiredView(source, R.id.login_progress_code, "field 'mProgressCode'");
        target.mProgressCode = finder.castView(view, R.id.login_progress_code, "field 'mProgressCode'");
        view = finder.findRequiredView(source, R.id.login_progress_code_img, "field 'mProgressImg'");
        target.mProgressImg = finder.castView(view, R.id.login_progress_code_img, "field 'mProgressImg'");
        view = finder.findRequiredView(source, R.id.rl_code, "field 'mLayoutCode'");
        // The field is declared as plain View, so the found view is stored without a cast.
        target.mLayoutCode = view;
        // The forget-password and register buttons get click listeners but no field, because the
        // activity keeps no reference to them.
        view = finder.findRequiredView(source, R.id.login_btn_forget_pwd, "method 'onClickForgetPwd'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClickForgetPwd();
                    }
                });
        view = finder.findRequiredView(source, R.id.login_btn_rgister, "method 'onClickRegister'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClickRegister();
                    }
                });
    }

    /**
     * Only the thirteen fields are cleared. The listeners set in inject still hold target and keep
     * passing events to it while their views exist.
     */
    @Override
    public void reset(T target) {
        target.marinViewGroup = null;
        target.rlEtPassword = null;
        target.rlEtName = null;
        target.rlEtCode = null;
        target.ivCodeImage = null;
        target.imgLogo = null;
        target.mInputViewGroup = null;
        target.mBtnLogin = null;
        target.mViewGourpFrame = null;
        target.mTextCode = null;
        target.mProgressCode = null;
        target.mProgressImg = null;
        target.mLayoutCode = null;
    }
}
