/*
 * Provides the view hooks for CommitSuccessFragment. Its only work is setting the commitsuccess
 * title and inflating a fixed layout, with no data binding, so onInit and onRefreshData do
 * nothing.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class CommitSuccessViewCallback implements IBaseViewCallback {
    final CommitSuccessFragment fragment;

    CommitSuccessViewCallback(CommitSuccessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public View createErrorView(ViewGroup viewGroup) {
        return null;
    }

    public boolean needParentPullScrollView() {
        // Unlike the charge-success callback, this page asks for no parent pull scroll view.
        return false;
    }

    public View onCreateContentContainer(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.fragment.getBaseViewContainer().setCenterTitle(this.fragment.getString(R.string.commitsuccess));
        // The inflated view is returned without being kept on the fragment, since nothing later
        // looks up widgets in it.
        return layoutInflater.inflate(R.layout.fund_record_detail_commit_success, viewGroup, false);
    }

    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater layoutInflater, ViewGroup
            viewGroup, Bundle bundle) {
        return null;
    }

    public View onCreateTitle(ViewGroup viewGroup) {
        return null;
    }

    public void onInit(View view) {
    }

    public void onRefreshData(int i) {
    }
}
