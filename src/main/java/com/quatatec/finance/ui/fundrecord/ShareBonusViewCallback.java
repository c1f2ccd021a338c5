/*
 * Provides the view hooks for ShareBonusFragment. It sets the recorddetail title, inflates the
 * sharebonus layout into the fragment's contentView, and on init has the fragment look up its
 * views and then fill them. The other hooks return null or false, and refresh does nothing.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class ShareBonusViewCallback implements IBaseViewCallback {
    final ShareBonusFragment fragment;

    ShareBonusViewCallback(ShareBonusFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public View createErrorView(ViewGroup viewGroup) {
        return null;
    }

    public boolean needParentPullScrollView() {
        return false;
    }

    public View onCreateContentContainer(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.fragment.getBaseViewContainer().setCenterTitle(this.fragment.getString(R.string.recorddetail));
        // Kept on the fragment because findViews looks up every widget inside contentView.
        this.fragment.contentView = layoutInflater.inflate(R.layout.fund_record_detail_sharebonus, viewGroup,
                false);
        return this.fragment.contentView;
    }

    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater layoutInflater, ViewGroup
            viewGroup, Bundle bundle) {
        return null;
    }

    public View onCreateTitle(ViewGroup viewGroup) {
        return null;
    }

    public void onInit(View view) {
        // Order matters here, because fillData writes into the view fields that findViews assigns.
        this.fragment.findViews();
        this.fragment.fillData();
    }

    public void onRefreshData(int i) {
    }
}
