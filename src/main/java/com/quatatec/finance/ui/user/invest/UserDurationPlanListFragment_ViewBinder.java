/*
 * Returns an Unbinder for UserDurationPlanListFragment: bind casts the target and bindFragment
 * builds a DurationPlanListUnbinder from that target, the finder and the source.
 */
package com.quatatec.finance.ui.user.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserDurationPlanListFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindFragment(finder, (UserDurationPlanListFragment) target, source);
    }

    public Unbinder bindFragment(Finder finder, UserDurationPlanListFragment target, Object source) {
        return new DurationPlanListUnbinder<>(target, finder, source);
    }
}
