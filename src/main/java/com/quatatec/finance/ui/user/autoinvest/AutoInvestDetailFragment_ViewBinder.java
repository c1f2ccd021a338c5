/*
 * Casts the bound object to AutoInvestDetailFragment and returns a new AutoInvestDetailUnbinder
 * built from that fragment, the finder and the source as the Unbinder.
 */
package com.quatatec.finance.ui.user.autoinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AutoInvestDetailFragment_ViewBinder implements ViewBinder {
	@Override public Unbinder bind(Finder finder, Object target, Object source) {
		return bindInternal(finder, (AutoInvestDetailFragment) target, source);
	}

	public Unbinder bindInternal(Finder finder, final AutoInvestDetailFragment target,
		Object source) {
		return new AutoInvestDetailUnbinder<>(target, finder, source);
	}
}
