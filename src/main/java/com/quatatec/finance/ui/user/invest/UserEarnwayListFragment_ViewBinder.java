/*
 * Hands ButterKnife binding of UserEarnwayListFragment to a ListFragmentUnbinder built from the
 * target, finder and source; bind simply forwards to bindFragment, which returns that unbinder.
 */
package com.quatatec.finance.ui.user.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserEarnwayListFragment_ViewBinder implements ViewBinder<UserEarnwayListFragment> {
    @Override
    public Unbinder bind(Finder finder, UserEarnwayListFragment target, Object source) {
        return bindFragment(finder, target, source);
    }

    public Unbinder bindFragment(Finder finder, UserEarnwayListFragment target, Object source) {
        return new ListFragmentUnbinder<>(target, finder, source);
    }
}
