package com.quatatec.finance.ui.invest.cuppon;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;
import com.rey.material.widget.Button;
import com.quatatec.finance.R;

/**
 * Binding of CouponProjectInvestActivity, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class CouponProjectInvestActivity_ViewBinding<T extends CouponProjectInvestActivity> implements Unbinder {
    private T target;

    private View viewBtnConfirm;

    /**
     * view_click_tip has a handler but no field, so this reference is unbind's only way to reach
     * it.
     */
    private View viewViewClickTip;

    public CouponProjectInvestActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mDualBuyRemain = finder.findRequiredViewAsType(source, R.id.dual_buy_remain, "field 'mDualBuyRemain'", DualIconTxtView.class);
        target.mInputAmount = finder.findRequiredViewAsType(source, R.id.edit_input_amount, "field 'mInputAmount'", XNInputRelativeLayout.class);
        // Bound as a plain View, so any view type may hold this id.
        target.mEmptyTicketView = finder.findRequiredView(source, R.id.tv_empty_ticket_tip, "field 'mEmptyTicketView'");
        target.mListView = finder.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        // This Button is the material widget library's class; btn_confirm must be that type or
        // castView throws.
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClickConfirm'");
        target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm(p0);
            }
        });
        // onClickInputAmount takes no view argument, unlike onClickConfirm.
        view = finder.findRequiredView(source, R.id.view_click_tip, "method 'onClickInputAmount'");
        viewViewClickTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInputAmount();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDualBuyRemain = null;
        target.mInputAmount = null;
        target.mEmptyTicketView = null;
        target.mListView = null;
        target.mBtnConfirm = null;

        // The listeners come off through the saved views after the fields are nulled.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewViewClickTip.setOnClickListener(null);
        viewViewClickTip = null;
    }
}
