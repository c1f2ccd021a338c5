/*
 * Binds the transfer list screen's views into the fields of a ProductTransferActivity. inject
 * looks up each id in the source, casts it to the field's type and stores it on the target, and
 * wires the three tab containers to the activity's tab handlers. reset clears the same eleven
 * fields. Every lookup is required, so inject must run after the activity's layout is set. The
 * target's fields have no access modifier, so this class must stay in the activity's package to
 * assign them.
 */
package com.quatatec.finance.ui.invest;

import android.view.View;

import com.quatatec.finance.R;

public class ProductTransferActivity$$ViewInjector<T extends ProductTransferActivity> implements butterknife.ButterKnife.Injector<T> {

    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only appears in the error raised when the view is missing or has
        // the wrong type, so it names both the field and the handler bound to this id.
        view = finder.findRequiredView(source, R.id.rl_default, "field 'mDefaultTab' and method 'redrectDefaultTab'");
        target.mDefaultTab = finder.castView(view, R.id.rl_default, "field 'mDefaultTab'");
        // DebouncingOnClickListener drops a click that arrives before the main thread has finished
        // with the previous one. A fast double tap therefore switches the tab once, instead of
        // flipping its sort direction twice.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.redrectDefaultTab();
                }
            });
        view = finder.findRequiredView(source, R.id.rl_deadline, "field 'mDeadlineTab' and method 'redrectDeadlineTab'");
        target.mDeadlineTab = finder.castView(view, R.id.rl_deadline, "field 'mDeadlineTab'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.redrectDeadlineTab();
                }
            });
        view = finder.findRequiredView(source, R.id.rl_earnings, "field 'mEarningsTab' and method 'redrectEarningsTab'");
        target.mEarningsTab = finder.castView(view, R.id.rl_earnings, "field 'mEarningsTab'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.redrectEarningsTab();
                }
            });
        // The text and icon views get no listener, so clicks reach the activity only through the
        // three tab containers above.
        view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
        target.mTvDefault = finder.castView(view, R.id.tv_default, "field 'mTvDefault'");
        view = finder.findRequiredView(source, R.id.tv_deadline, "field 'mTvDeadline'");
        target.mTvDeadline = finder.castView(view, R.id.tv_deadline, "field 'mTvDeadline'");
        view = finder.findRequiredView(source, R.id.tv_earnings, "field 'mTvEarnings'");
        target.mTvEarnings = finder.castView(view, R.id.tv_earnings, "field 'mTvEarnings'");
        view = finder.findRequiredView(source, R.id.iv_deadline, "field 'mIvDeadline'");
        target.mIvDeadline = finder.castView(view, R.id.iv_deadline, "field 'mIvDeadline'");
        view = finder.findRequiredView(source, R.id.iv_earnings, "field 'mIvEarnings'");
        target.mIvEarnings = finder.castView(view, R.id.iv_earnings, "field 'mIvEarnings'");
        // The underline fields are declared as plain View, so they are stored without a cast.
        view = finder.findRequiredView(source, R.id.defaultLine, "field 'mDefaultLine'");
        target.mDefaultLine = view;
        view = finder.findRequiredView(source, R.id.deadLine, "field 'mDeadLine'");
        target.mDeadLine = view;
        view = finder.findRequiredView(source, R.id.earningsLine, "field 'mEarningsLine'");
        target.mEarningsLine = view;
    }

    /**
     * Clears exactly the fields inject assigned; the click listeners set on the tab views stay in
     * place.
     */
    @Override public void reset(T target) {
        target.mDefaultTab = null;
        target.mDeadlineTab = null;
        target.mEarningsTab = null;
        target.mTvDefault = null;
        target.mTvDeadline = null;
        target.mTvEarnings = null;
        target.mIvDeadline = null;
        target.mIvEarnings = null;
        target.mDefaultLine = null;
        target.mDeadLine = null;
        target.mEarningsLine = null;
    }
}
