package com.quatatec.finance.ui.user.userinfo;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of VipBookActivity, made by VipBookActivity_ViewBinder: binds the annotated views and
 * wires the click handlers.
 */
public class VipBookActivity_ViewBinding<T extends VipBookActivity> implements Unbinder {
    private T target;

    private View viewVBASumbit;

    public VipBookActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.VBA_sumbit, "field 'mSumbit' and method 'onclickSumbit'");
        target.mSumbit = view;
        viewVBASumbit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickSumbit();
            }
        });
        target.mForm = finder.findRequiredView(source, R.id.VBA_ll_form, "field 'mForm'");
        target.mTvSumbit = finder.findRequiredViewAsType(source, R.id.VBA_tv_sumbit, "field 'mTvSumbit'", TextView.class);
        target.mTvRequesting = finder.findRequiredViewAsType(source, R.id.VBA_tv_requesting, "field 'mTvRequesting'", TextView.class);
        target.mVOkImage = finder.findRequiredView(source, R.id.VBA_image_ok, "field 'mVOkImage'");
        target.mTvPlan = finder.findRequiredView(source, R.id.VBA_tv_plan, "field 'mTvPlan'");
        target.mTvRule = finder.findRequiredViewAsType(source, R.id.VBA_rule, "field 'mTvRule'", TextView.class);
        target.mIRLName = finder.findRequiredViewAsType(source, R.id.VBA_name, "field 'mIRLName'", XNInputRelativeLayout.class);
        target.mIRLMoney = finder.findRequiredViewAsType(source, R.id.VBA_money, "field 'mIRLMoney'", XNInputRelativeLayout.class);
        target.mRgGroup = finder.findRequiredViewAsType(source, R.id.VBA_radio_group, "field 'mRgGroup'", RadioGroup.class);
        target.mRadioButtons = Utils.listOf(
                finder.findRequiredView(source, R.id.VBA_rb_1, "field 'mRadioButtons'"),
                finder.findRequiredView(source, R.id.VBA_rb_2, "field 'mRadioButtons'"),
                finder.findRequiredView(source, R.id.VBA_rb_3, "field 'mRadioButtons'"),
                finder.findRequiredView(source, R.id.VBA_rb_4, "field 'mRadioButtons'"));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSumbit = null;
        target.mForm = null;
        target.mTvSumbit = null;
        target.mTvRequesting = null;
        target.mVOkImage = null;
        target.mTvPlan = null;
        target.mTvRule = null;
        target.mIRLName = null;
        target.mIRLMoney = null;
        target.mRgGroup = null;
        target.mRadioButtons = null;

        viewVBASumbit.setOnClickListener(null);
        viewVBASumbit = null;
    }
}
