package com.quatatec.finance.ui.user.login;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.AdjustResizeLinearLayout;
import com.quatatec.finance.widget.AdjustResizeScrollView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;
import com.rey.material.widget.Button;

/**
 * Binding of LoginActivity, made by LoginActivity_ViewBinder: the views and handlers its annotations name.
 */
public class LoginActivityBinding<T extends LoginActivity> implements Unbinder {
    private T target;

    /**
     * One field per view that has a listener, so unbind can clear each one with the setter that
     * installed it.
     */
    private View viewViewgroupMain;

    private View viewLoginEtPassword;

    private View viewLoginEtName;

    private View viewLoginEtCode;

    private View viewLoginBtnLogin;

    private View viewLoginBtnForgetPwd;

    private View viewLoginBtnRgister;

    public LoginActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The main group is both a field and the target of the touch handler.
        view = finder.findRequiredView(source, R.id.viewgroup_main, "field 'marinViewGroup' and method 'onTouchEmptyView'");
        target.marinViewGroup = finder.castView(view, R.id.viewgroup_main, "field 'marinViewGroup'", AdjustResizeLinearLayout.class);
        viewViewgroupMain = view;
        // This is a plain touch listener, not debounced: every touch event reaches
        // onTouchEmptyView, and its return value decides whether the touch is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouchEmptyView(p0, p1);
            }
        });
        // The three inputs share onEditFocusChange, and the view is passed on so the one handler
        // can tell them apart.
        view = finder.findRequiredView(source, R.id.login_et_password, "field 'rlEtPassword' and method 'onEditFocusChange'");
        target.rlEtPassword = finder.castView(view, R.id.login_et_password, "field 'rlEtPassword'", XNInputRelativeLayout.class);
        viewLoginEtPassword = view;
        // Fires on both gain and loss of focus; p1 is true on gain.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onEditFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.login_et_name, "field 'rlEtName' and method 'onEditFocusChange'");
        target.rlEtName = finder.castView(view, R.id.login_et_name, "field 'rlEtName'", XNInputRelativeLayout.class);
        viewLoginEtName = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onEditFocusChange(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.login_et_code, "field 'rlEtCode' and method 'onEditFocusChange'");
        target.rlEtCode = finder.castView(view, R.id.login_et_code, "field 'rlEtCode'", XNInputRelativeLayout.class);
        viewLoginEtCode = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onEditFocusChange(p0, p1);
            }
        });
        target.ivCodeImage = finder.findRequiredViewAsType(source, R.id.login_iv_code, "field 'ivCodeImage'", ImageView.class);
        target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.mInputViewGroup = finder.findRequiredViewAsType(source, R.id.view_group_input, "field 'mInputViewGroup'", ViewGroup.class);
        view = finder.findRequiredView(source, R.id.login_btn_login, "field 'mBtnLogin' and method 'onClickLogin'");
        // This Button is com.rey.material.widget.Button, not android.widget.Button; the view under
        // login_btn_login must be that type or the cast throws.
        target.mBtnLogin = finder.castView(view, R.id.login_btn_login, "field 'mBtnLogin'", Button.class);
        viewLoginBtnLogin = view;
        // Debounced so a quick double tap reaches onClickLogin only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
        target.mViewGourpFrame = finder.findRequiredViewAsType(source, R.id.viewgroup_frame, "field 'mViewGourpFrame'", AdjustResizeScrollView.class);
        // Ids must match the layout exactly as written; a missing one throws when the activity is
        // bound.
        target.mTextCode = finder.findRequiredViewAsType(source, R.id.lgoin_text_code, "field 'mTextCode'", TextView.class);
        target.mProgressCode = finder.findRequiredViewAsType(source, R.id.login_progress_code, "field 'mProgressCode'", LinearLayout.class);
        target.mProgressImg = finder.findRequiredViewAsType(source, R.id.login_progress_code_img, "field 'mProgressImg'", ImageView.class);
        target.mLayoutCode = finder.findRequiredView(source, R.id.rl_code, "field 'mLayoutCode'");
        // Forget-password and register are handler-only, with no target field.
        view = finder.findRequiredView(source, R.id.login_btn_forget_pwd, "method 'onClickForgetPwd'");
        viewLoginBtnForgetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForgetPwd();
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn_rgister, "method 'onClickRegister'");
        viewLoginBtnRgister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRegister();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Each listener is cleared with the same setter that installed it: touch, focus or click.
        viewViewgroupMain.setOnTouchListener(null);
        viewViewgroupMain = null;
        viewLoginEtPassword.setOnFocusChangeListener(null);
        viewLoginEtPassword = null;
        viewLoginEtName.setOnFocusChangeListener(null);
        viewLoginEtName = null;
        viewLoginEtCode.setOnFocusChangeListener(null);
        viewLoginEtCode = null;
        viewLoginBtnLogin.setOnClickListener(null);
        viewLoginBtnLogin = null;
        viewLoginBtnForgetPwd.setOnClickListener(null);
        viewLoginBtnForgetPwd = null;
        viewLoginBtnRgister.setOnClickListener(null);
        viewLoginBtnRgister = null;
    }
}
