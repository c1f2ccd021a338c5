package com.quatatec.finance.ui.user.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

/**
 * Binding of AccountCheckDialogAct, made by AccountCheckDialogAct_ViewBinder: the views and handlers its annotations name.
 */
public class AccountCheckDialogActBinding<T extends AccountCheckDialogAct> implements Unbinder {
    private T target;

    public AccountCheckDialogActBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // et_input must be an XNKeyBoardEditText, or this throws when the dialog is bound.
        target.mInputPsw = finder.findRequiredViewAsType(source, R.id.et_input, "field 'mInputPsw'", XNKeyBoardEditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field keeps the dialog from holding the input view after unbinding.
        target.mInputPsw = null;
    }
}
