/*
 * Implements ButterKnife's ViewBinder for CupponProjectDetailInfoFragment. bind returns a new
 * CupponProjectDetailInfoFragment_ViewBinding built from the target, finder and source as the
 * Unbinder.
 */
package com.quatatec.finance.ui.invest.cuppon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CupponProjectDetailInfoFragment_ViewBinder
        implements ViewBinder<CupponProjectDetailInfoFragment> {
    @Override public Unbinder bind(Finder finder, CupponProjectDetailInfoFragment target,
                                   Object source) {
        return new CupponProjectDetailInfoFragment_ViewBinding<>(target, finder, source);
    }
}
