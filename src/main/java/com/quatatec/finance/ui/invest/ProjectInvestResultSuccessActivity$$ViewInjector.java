/*
 * Binds the investment success screen's views into a ProjectInvestResultSuccessActivity. inject
 * looks up each id in the source, casts it to the field's declared type and assigns it, and routes
 * clicks on the investment item to onClickDualItem; reset clears the same nine fields. Every
 * lookup is required, so inject must run after the result layout is set. A missing id, or a view
 * of the wrong type, stops binding with an error naming the field.
 */
package com.quatatec.finance.ui.invest;

import android.view.View;

import com.quatatec.finance.R;

public class ProjectInvestResultSuccessActivity$$ViewInjector<T extends ProjectInvestResultSuccessActivity> implements butterknife.ButterKnife.Injector<T> {

    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dual_my_investing, "field 'mMyInvestItem' and method 'onClickDualItem'");
        target.mMyInvestItem = finder.castView(view, R.id.dual_my_investing, "field 'mMyInvestItem'");
        // Clicks are debounced, so a fast double tap calls onClickDualItem only once. This matters
        // because the handler starts a new screen and finishes this one.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    // The clicked view is passed on to match the handler's View parameter.
                    target.onClickDualItem(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_title_1st, "field 'mCurrentTextView'");
        target.mCurrentTextView = finder.castView(view, R.id.tv_title_1st, "field 'mCurrentTextView'");
        view = finder.findRequiredView(source, R.id.tv_title_3st, "field 'mEndTitle'");
        target.mEndTitle = finder.castView(view, R.id.tv_title_3st, "field 'mEndTitle'");
        view = finder.findRequiredView(source, R.id.tv_value_2st, "field 'mStartTextView'");
        target.mStartTextView = finder.castView(view, R.id.tv_value_2st, "field 'mStartTextView'");
        view = finder.findRequiredView(source, R.id.tv_value_3st, "field 'mEndTextView'");
        target.mEndTextView = finder.castView(view, R.id.tv_value_3st, "field 'mEndTextView'");
        view = finder.findRequiredView(source, R.id.ll_axn, "field 'mOtherProjectInfoLl'");
        target.mOtherProjectInfoLl = finder.castView(view, R.id.ll_axn, "field 'mOtherProjectInfoLl'");
        // This id is cast to RelativeLayout, so the view found under it at binding time must be a
        // RelativeLayout.
        view = finder.findRequiredView(source, R.id.view_stub_invest_project_detail_progress, "field 'mAxnProjectInfoRl'");
        target.mAxnProjectInfoRl = finder.castView(view, R.id.view_stub_invest_project_detail_progress, "field 'mAxnProjectInfoRl'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'mSuccessInfo'");
        target.mSuccessInfo = finder.castView(view, R.id.tv_message, "field 'mSuccessInfo'");
        view = finder.findRequiredView(source, R.id.redpackets_list, "field 'mLlRedPacketsListContainer'");
        target.mLlRedPacketsListContainer = finder.castView(view, R.id.redpackets_list, "field 'mLlRedPacketsListContainer'");
    }

    /**
     * Only the view fields are cleared; the click listener stays on the investment item view.
     */
    @Override public void reset(T target) {
        target.mMyInvestItem = null;
        target.mCurrentTextView = null;
        target.mEndTitle = null;
        target.mStartTextView = null;
        target.mEndTextView = null;
        target.mOtherProjectInfoLl = null;
        target.mAxnProjectInfoRl = null;
        target.mSuccessInfo = null;
        target.mLlRedPacketsListContainer = null;
    }
}
