/*
 * Supplies the view hooks for ChargeSuccessFragment. It sets the chargesuccess title and inflates
 * the detail layout into the fragment's contentView. On init it has the fragment find its views
 * and then bind the bean, in that order; the other hooks return null or do nothing.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class ChargeSuccessViewCallback implements IBaseViewCallback {
    final ChargeSuccessFragment fragment;

    ChargeSuccessViewCallback(ChargeSuccessFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public View createErrorView(ViewGroup viewGroup) {
        return null;
    }

    public boolean needParentPullScrollView() {
        // Of the callbacks in this package, this is the only one that returns true here.
        return true;
    }

    public View onCreateContentContainer(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.fragment.getBaseViewContainer().setCenterTitle(this.fragment.getString(R.string.chargesuccess));
        // Stored on the fragment because findViews looks up every widget inside contentView.
        this.fragment.contentView = layoutInflater.inflate(R.layout.fund_record_detail_success, viewGroup, false);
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
        // findViews has to run first, because bindData writes into the fields it assigns.
        this.fragment.findViews();
        this.fragment.bindData();
    }

    public void onRefreshData(int i) {
    }
}
