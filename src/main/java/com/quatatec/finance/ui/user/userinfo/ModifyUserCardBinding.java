package com.quatatec.finance.ui.user.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.AutoFillTextView;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * Binding of ModifyUserCardActivity, made by ModifyUserCardActivity_ViewBinder: binds the annotated
 * views.
 */
public class ModifyUserCardBinding<T extends ModifyUserCardActivity> implements Unbinder {
    private T target;

    /**
     * Every id must exist with the given type, or binding throws. tvTip is bound as
     * AutoFillTextView, so a plain TextView in the layout fails.
     */
    public ModifyUserCardBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.dCardHold = finder.findRequiredViewAsType(source, R.id.rl_usercardhold, "field 'dCardHold'", DualIconTxtView.class);
        target.dCardBank = finder.findRequiredViewAsType(source, R.id.rl_usercardbank, "field 'dCardBank'", DualIconTxtView.class);
        target.dCardNo = finder.findRequiredViewAsType(source, R.id.rl_usercardno, "field 'dCardNo'", DualIconTxtView.class);
        target.llAuthInfo = finder.findRequiredViewAsType(source, R.id.ll_authinfo, "field 'llAuthInfo'", LinearLayout.class);
        target.btnAuth = finder.findRequiredViewAsType(source, R.id.auth_btn, "field 'btnAuth'", Button.class);
        target.tvTip = finder.findRequiredViewAsType(source, R.id.modify_card_tip, "field 'tvTip'", AutoFillTextView.class);
    }

    /**
     * A second call throws; the first clears all six view fields.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dCardHold = null;
        target.dCardBank = null;
        target.dCardNo = null;
        target.llAuthInfo = null;
        target.btnAuth = null;
        target.tvTip = null;
    }
}
