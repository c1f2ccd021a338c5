/*
 * Wires AccountCheckDialogAct.mInputPsw to the et_input view found under source. findRequiredView
 * fails with the field description if that id is absent, and reset clears the reference.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

public class AccountCheckDialogAct$$ViewInjector<T extends AccountCheckDialogAct> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mInputPsw = (XNKeyBoardEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input, "field 'mInputPsw'"), R.id.et_input, "field 'mInputPsw'");
    }

    @Override
    public void reset(T target) {
        target.mInputPsw = null;
    }
}
