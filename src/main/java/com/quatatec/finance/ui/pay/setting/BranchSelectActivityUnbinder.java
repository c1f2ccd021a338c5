package com.quatatec.finance.ui.pay.setting;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * Binding of BranchSelectActivity, made by its _ViewBinder: the views it binds.
 */
public class BranchSelectActivityUnbinder<T extends BranchSelectActivity> implements Unbinder {
    private T target;

    /**
     * Each view is required. A missing id fails at bind time, with the field name in the error.
     */
    public BranchSelectActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.dCardHolder = finder.findRequiredViewAsType(source, R.id.rl_cardholder, "field 'dCardHolder'", DualIconTxtView.class);
        target.dOpeningBank = finder.findRequiredViewAsType(source, R.id.rl_opening_bank, "field 'dOpeningBank'", DualIconTxtView.class);
        target.dCardNo = finder.findRequiredViewAsType(source, R.id.rl_bankcard_number, "field 'dCardNo'", DualIconTxtView.class);
        target.dProvince = finder.findRequiredViewAsType(source, R.id.province_rl_name, "field 'dProvince'", DualIconTxtView.class);
        target.dCity = finder.findRequiredViewAsType(source, R.id.city_rl_name, "field 'dCity'", DualIconTxtView.class);
        target.dBranch = finder.findRequiredViewAsType(source, R.id.branch_rl_name, "field 'dBranch'", DualIconTxtView.class);
        target.btnNext = finder.findRequiredViewAsType(source, R.id.nextstep_btn, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second unbind call throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are cleared. This binding sets no listeners, since BranchSelectActivity
        // attaches its own in registerListeners.
        target.dCardHolder = null;
        target.dOpeningBank = null;
        target.dCardNo = null;
        target.dProvince = null;
        target.dCity = null;
        target.dBranch = null;
        target.btnNext = null;
    }
}
