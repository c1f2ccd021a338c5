package com.quatatec.finance.ui.pay.auth;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of AuthPayActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class AuthPayActivity_ViewBinding<T extends AuthPayActivity> implements Unbinder {
    private T target;

    private View viewCheckAgreement;

    private View viewTvUserAgreement;

    private View viewDualBankCardType;

    private View viewFrameBankPhoneNum;

    private View viewBtnSubmit;

    /**
     * Every view is required. A missing id or a wrong type fails the bind, naming the field and
     * method from the description.
     */
    public AuthPayActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.check_agreement, "field 'mCheckUserAgreement' and method 'onAgreementCheckedChanged'");
        target.mCheckUserAgreement = finder.castView(view, R.id.check_agreement, "field 'mCheckUserAgreement'", CompoundButton.class);
        // The view is kept apart from the field so that unbind can remove its listener.
        viewCheckAgreement = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAgreementCheckedChanged(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onClickUserAgreement'");
        target.mTvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
        viewTvUserAgreement = view;
        // Debounced, so a second click before the first is handled is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUserAgreement();
            }
        });
        view = finder.findRequiredView(source, R.id.dual_bank_card_type, "field 'mBanCardType' and method 'onClickBankTypeSelect'");
        target.mBanCardType = finder.castView(view, R.id.dual_bank_card_type, "field 'mBanCardType'", ThreeIconTxtView.class);
        viewDualBankCardType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBankTypeSelect();
            }
        });
        view = finder.findRequiredView(source, R.id.frame_bank_phone_num, "field 'mFrameBankPhoneNum' and method 'onClickBackPhoneNumTip'");
        // A plain View, so no castView is needed. It only takes the phone tip click.
        target.mFrameBankPhoneNum = view;
        viewFrameBankPhoneNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackPhoneNumTip();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewBtnSubmit = view;
        // The debounce keeps a double tap from submitting the form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        // The views from here on have no handlers, so no extra reference is kept for unbind.
        target.mTvRealNameTip = finder.findRequiredViewAsType(source, R.id.real_name_tip, "field 'mTvRealNameTip'", TextView.class);
        target.mEditRealName = finder.findRequiredViewAsType(source, R.id.input_name, "field 'mEditRealName'", XNInputRelativeLayout.class);
        target.mEditUserCardNo = finder.findRequiredViewAsType(source, R.id.input_user_card_no, "field 'mEditUserCardNo'", XNInputRelativeLayout.class);
        target.mEditBankPhoneNum = finder.findRequiredViewAsType(source, R.id.input_bank_phone_num, "field 'mEditBankPhoneNum'", XNInputRelativeLayout.class);
        target.mEditBankCardNo = finder.findRequiredViewAsType(source, R.id.input_bank_card_no, "field 'mEditBankCardNo'", XNInputRelativeLayout.class);
        target.mViewDivider1 = finder.findRequiredView(source, R.id.view_divider_1, "field 'mViewDivider1'");
        target.mViewUserAgreement = finder.findRequiredView(source, R.id.view_user_agreement, "field 'mViewUserAgreement'");
        target.mTvAuthPayTip = finder.findRequiredViewAsType(source, R.id.tv_auth_pay_tip, "field 'mTvAuthPayTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before anything else, so a repeated unbind throws at the check
        // above.
        this.target = null;

        // Fields are nulled first, then listeners are removed through the kept views. The
        // agreement box needs the CompoundButton cast to clear the same kind of listener it was
        // given.
        target.mTvRealNameTip = null;
        target.mEditRealName = null;
        target.mEditUserCardNo = null;
        target.mFrameBankPhoneNum = null;
        target.mEditBankPhoneNum = null;
        target.mBanCardType = null;
        target.mEditBankCardNo = null;
        target.mViewDivider1 = null;
        target.mViewUserAgreement = null;
        target.mTvUserAgreement = null;
        target.mTvAuthPayTip = null;
        target.mCheckUserAgreement = null;
        target.mBtnSubmit = null;

        ((CompoundButton) viewCheckAgreement).setOnCheckedChangeListener(null);
        viewCheckAgreement = null;
        viewTvUserAgreement.setOnClickListener(null);
        viewTvUserAgreement = null;
        viewDualBankCardType.setOnClickListener(null);
        viewDualBankCardType = null;
        viewFrameBankPhoneNum.setOnClickListener(null);
        viewFrameBankPhoneNum = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
