package com.quatatec.finance.ui.user.autoinvest;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

/**
 * Binding of AutoInvestSettingActivity, made by AutoInvestSettingActivity_ViewBinder: the product
 * and amount views, the agreement box and the submit button.
 */
public class AutoInvestSettingActivityUnbinder<T extends AutoInvestSettingActivity> implements Unbinder {
    private T target;

    /**
     * Each viewX field keeps a view that has a listener, so unbind can detach it after the
     * target's fields are cleared.
     */
    private View viewIvClear;

    private View viewCheckAgreement;

    private View viewTvAgreement;

    private View viewBtnSubmit;

    private View viewLayoutContinueProduct;

    public AutoInvestSettingActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // view is reused for each view that is both a field and a handler: it is found once, then
        // cast to the field's type.
        View view;
        target.mTvCurrentName = finder.findRequiredViewAsType(source, R.id.tv_current_name, "field 'mTvCurrentName'", TextView.class);
        target.mTvCurrentDate = finder.findRequiredViewAsType(source, R.id.tv_current_date, "field 'mTvCurrentDate'", TextView.class);
        target.mTvCurrentMoney = finder.findRequiredViewAsType(source, R.id.tv_current_money, "field 'mTvCurrentMoney'", TextView.class);
        target.mInputView = finder.findRequiredViewAsType(source, R.id.view_input, "field 'mInputView'", XNKeyBoardEditText.class);
        // The description names both the field and the method, so an error for a missing view says
        // which one was missing.
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClickClear'");
        // castView throws if the view at iv_clear is not an ImageView.
        target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        viewIvClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClear();
            }
        });
        target.mTvContinueRate = finder.findRequiredViewAsType(source, R.id.tv_continue_rate, "field 'mTvContinueRate'", TextView.class);
        target.mTvContinueDeadline = finder.findRequiredViewAsType(source, R.id.tv_continue_deadline, "field 'mTvContinueDeadline'", TextView.class);
        target.mTvContinueAward = finder.findRequiredViewAsType(source, R.id.tv_continue_award, "field 'mTvContinueAward'", TextView.class);
        target.mTvContinueName = finder.findRequiredViewAsType(source, R.id.tv_continue_name, "field 'mTvContinueName'", TextView.class);
        // The listener is set through a CompoundButton cast, so this view must be a
        // CompoundButton.
        view = finder.findRequiredView(source, R.id.check_agreement, "field 'mCbAgreement' and method 'onCheckedChangedAgreement'");
        target.mCbAgreement = finder.castView(view, R.id.check_agreement, "field 'mCbAgreement'", CheckBox.class);
        viewCheckAgreement = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The checked state is not passed on, so the handler has to read mCbAgreement
                // itself.
                target.onCheckedChangedAgreement();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onClickAgreenment'");
        target.mTvAgreement = finder.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        viewTvAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAgreenment();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewBtnSubmit = view;
        // Debounced: taps that arrive before the first one has been handled are dropped, so they
        // do not each submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        // No field is bound for this layout, so only its click is named in the description.
        view = finder.findRequiredView(source, R.id.layout_continue_product, "method 'onClickSelectProduct'");
        viewLayoutContinueProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectProduct();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // unbind may run once. A second call throws.
        this.target = null;

        target.mTvCurrentName = null;
        target.mTvCurrentDate = null;
        target.mTvCurrentMoney = null;
        target.mInputView = null;
        target.mIvClear = null;
        target.mTvContinueRate = null;
        target.mTvContinueDeadline = null;
        target.mTvContinueAward = null;
        target.mTvContinueName = null;
        target.mCbAgreement = null;
        target.mTvAgreement = null;
        target.mBtnSubmit = null;

        // Every listener set in bind is removed here, the checked-change listener through the same
        // CompoundButton cast as in bind.
        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
        ((CompoundButton) viewCheckAgreement).setOnCheckedChangeListener(null);
        viewCheckAgreement = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewLayoutContinueProduct.setOnClickListener(null);
        viewLayoutContinueProduct = null;
    }
}
