/*
 * Provides the view hooks for FailedRecordDetailFragment. It sets the recorddetail title, inflates
 * the failed-record layout into the fragment's view field, and on init calls fillData to populate
 * it. The remaining hooks return null or false, and refresh does nothing.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class FailedViewCallback implements IBaseViewCallback {
    final FailedRecordDetailFragment fragment;

    FailedViewCallback(FailedRecordDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public View createErrorView(ViewGroup viewGroup) {
        return null;
    }

    public boolean needParentPullScrollView() {
        // This page asks for no parent pull scroll view.
        return false;
    }

    public View onCreateContentContainer(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.fragment.getBaseViewContainer().setCenterTitle(this.fragment.getString(R.string.recorddetail));
        // The inflated view is stored on the fragment (its view field) so that fillData can look up its widgets
        // there; attachToRoot is false because the base container adds the view itself.
        this.fragment.view = layoutInflater.inflate(R.layout.fund_record_detail_faild,
                viewGroup, false);
        return this.fragment.view;
    }

    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater layoutInflater, ViewGroup
            viewGroup, Bundle bundle) {
        return null;
    }

    public View onCreateTitle(ViewGroup viewGroup) {
        return null;
    }

    public void onInit(View view) {
        // Relies on onCreateContentView having already stored the layout in fragment.view, because
        // fillData finds its widgets there.
        this.fragment.fillData();
    }

    public void onRefreshData(int i) {
    }
}
