package com.quatatec.finance.ui.invest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * Binding of ProjectInvestResultSuccessActivity, made by ProjectInvestResultSuccessActivity_ViewBinder:
 * the result rows, and the "my investing" item that opens the next page.
 */
public class ProjectInvestResultSuccessActivity_Unbinder<T extends ProjectInvestResultSuccessActivity> implements Unbinder {
    private T target;

    private View viewMyInvestItem;

    /**
     * Every id below must be in the layout, or findRequiredView throws and the screen cannot bind.
     */
    public ProjectInvestResultSuccessActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.dual_my_investing, "field 'mMyInvestItem' and method 'onClickDualItem'");
        target.mMyInvestItem = finder.castView(view, R.id.dual_my_investing, "field 'mMyInvestItem'", DualIconTxtView.class);
        viewMyInvestItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the tab handlers, onClickDualItem is passed the clicked view.
                target.onClickDualItem(p0);
            }
        });
        target.mCurrentTextView = finder.findRequiredViewAsType(source, R.id.tv_title_1st, "field 'mCurrentTextView'", TextView.class);
        target.mEndTitle = finder.findRequiredViewAsType(source, R.id.tv_title_3st, "field 'mEndTitle'", TextView.class);
        target.mStartTextView = finder.findRequiredViewAsType(source, R.id.tv_value_2st, "field 'mStartTextView'", TextView.class);
        target.mEndTextView = finder.findRequiredViewAsType(source, R.id.tv_value_3st, "field 'mEndTextView'", TextView.class);
        target.mOtherProjectInfoLl = finder.findRequiredViewAsType(source, R.id.ll_axn, "field 'mOtherProjectInfoLl'", LinearLayout.class);
        // findRequiredViewAsType throws if the view found under this id is not a RelativeLayout.
        target.mAxnProjectInfoRl = finder.findRequiredViewAsType(source, R.id.view_stub_invest_project_detail_progress, "field 'mAxnProjectInfoRl'", RelativeLayout.class);
        target.mSuccessInfo = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'mSuccessInfo'", TextView.class);
        target.mLlRedPacketsListContainer = finder.findRequiredViewAsType(source, R.id.redpackets_list, "field 'mLlRedPacketsListContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyInvestItem = null;
        target.mCurrentTextView = null;
        target.mEndTitle = null;
        target.mStartTextView = null;
        target.mEndTextView = null;
        target.mOtherProjectInfoLl = null;
        target.mAxnProjectInfoRl = null;
        target.mSuccessInfo = null;
        target.mLlRedPacketsListContainer = null;

        // The listener is removed through the saved view, since mMyInvestItem is already null
        // here.
        viewMyInvestItem.setOnClickListener(null);
        viewMyInvestItem = null;
    }
}
