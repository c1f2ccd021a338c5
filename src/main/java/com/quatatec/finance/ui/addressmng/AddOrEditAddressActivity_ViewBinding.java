package com.quatatec.finance.ui.addressmng;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.rey.material.widget.Button;

/**
 * Binding of AddOrEditAddressActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class AddOrEditAddressActivity_ViewBinding<T extends AddOrEditAddressActivity> implements Unbinder {
    private T target;

    /**
     * The clicked views are kept so unbind can remove their listeners, each of which holds the
     * target.
     */
    private View viewTvReceiverArea;

    private View viewBtnSave;

    private View viewCkbSetdefault;

    public AddOrEditAddressActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.tv_receiver_area, "field 'mTvReceiverArea' and method 'onClickArea'");
        target.mTvReceiverArea = finder.castView(view, R.id.tv_receiver_area, "field 'mTvReceiverArea'", TextView.class);
        viewTvReceiverArea = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickArea();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClickSaveBtn'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSaveBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.ckb_setdefault, "field 'mChkDefault' and method 'onClickCkbDefault'");
        // The set-default control is bound as a TextView, so its layout view may be any TextView
        // subclass.
        target.mChkDefault = finder.castView(view, R.id.ckb_setdefault, "field 'mChkDefault'", TextView.class);
        viewCkbSetdefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCkbDefault();
            }
        });
        target.mEdtReceiverName = finder.findRequiredViewAsType(source, R.id.edt_receiver_name, "field 'mEdtReceiverName'", EditText.class);
        target.mEdtReceiverPhone = finder.findRequiredViewAsType(source, R.id.edt_receiver_phone, "field 'mEdtReceiverPhone'", EditText.class);
        target.mEdtReceiverDetailarea = finder.findRequiredViewAsType(source, R.id.edt_receiver_detailarea, "field 'mEdtReceiverDetailarea'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target first makes a second unbind throw here instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtReceiverName = null;
        target.mEdtReceiverPhone = null;
        target.mTvReceiverArea = null;
        target.mEdtReceiverDetailarea = null;
        target.mBtnSave = null;
        target.mChkDefault = null;

        // Listeners are removed so the views no longer keep the activity reachable.
        viewTvReceiverArea.setOnClickListener(null);
        viewTvReceiverArea = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewCkbSetdefault.setOnClickListener(null);
        viewCkbSetdefault = null;
    }
}
