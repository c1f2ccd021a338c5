/*
 * Connects VipBookActivity to ButterKnife's binder lookup: bind casts the target, and bindActivity
 * returns a new VipBookActivity_ViewBinding that acts as the activity's Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VipBookActivity_ViewBinder implements ViewBinder {
    public VipBookActivity_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bindActivity(finder, (VipBookActivity)target, source);
    }

    public Unbinder bindActivity(Finder finder, VipBookActivity target, Object source) {
        return new VipBookActivity_ViewBinding<>(target, finder, source);
    }
}
