/*
 * Supplies the base page framework with the result page's content. It inflates the result layout
 * and has the activity bind its views, then on init shows the success toast and fills in the
 * result content. It supplies no title, error view, content container or outside view (all return
 * null), does nothing on refresh, and asks for no parent pull scroll view.
 */
package com.quatatec.finance.ui.invest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class InvestResultViewCallback implements IBaseViewCallback {
    final InvestResultActivity owner;

    InvestResultViewCallback(InvestResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent leaves the root's layout params to whoever adds it to the
        // container.
        View view = inflater.inflate(R.layout.activity_project_purchase_result, null);
        owner.bindViews(view);
        return view;
    }

    @Override
    public View createErrorView(ViewGroup contentView) {
        return null;
    }

    @Override
    public void onInit(View rootView) {
        // Runs after onCreateContentView, so the views bound there are ready when the toast and
        // content binding happen.
        owner.showSuccessToast();
        owner.bindResultContent();
    }

    @Override
    public void onRefreshData(int flag) {
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }
}
