/*
 * Builds the content of ConfirmRecordDetailFragment for its base class. It sets the title, decides
 * isBuy, adds the cancel button when the record allows it, and inflates the layout. onInit then
 * binds and fills the views; the other hooks return null or do nothing.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class ConfirmRecordViewCallback implements IBaseViewCallback {
    final ConfirmRecordDetailFragment fragment;

    ConfirmRecordViewCallback(ConfirmRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateTitle(ViewGroup rootView) {
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType viewType, LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        fragment.getBaseViewContainer().setCenterTitle(fragment.getString(R.string.recorddetail));
        // Must be set here, before onInit calls fillData, because both fillData and the click
        // listener read isBuy.
        fragment.isBuy = "22".equals(fragment.bean.businesscode);
        // Any cancelable value other than "0", including null, shows the cancel text and wires the
        // button to ConfirmRequestClickListener.
        if (!"0".equals(fragment.bean.cancelable)) {
            fragment.getBaseViewContainer().setRightText((CharSequence) fragment.getString(R.string.cancel));
            fragment.getBaseViewContainer().getTitleBar()
                    .setRightBtnOnClickListener(new ConfirmRequestClickListener(this));
        }
        // Kept on the fragment because findViews searches this view for its children.
        fragment.rootView = inflater.inflate(R.layout.fund_record_detail_comfirm, container, false);
        return fragment.rootView;
    }

    @Override
    public View createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public void onRefreshData(int tag) {

    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public void onInit(View rootView) {
        // Binding has to come before filling, because fillData writes into the fields that
        // findViews sets.
        fragment.findViews();
        fragment.fillData();
    }
}
