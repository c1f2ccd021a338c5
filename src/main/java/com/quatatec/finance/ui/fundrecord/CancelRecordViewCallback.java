/*
 * Supplies the page content of CancelRecordDetailFragment to its base class. Only the content view
 * and the init step do any work; the title, outside view, container and error view are left null,
 * and refresh requests are ignored.
 */
package com.quatatec.finance.ui.fundrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class CancelRecordViewCallback implements IBaseViewCallback {
    final CancelRecordDetailFragment fragment;

    CancelRecordViewCallback(CancelRecordDetailFragment fragment) {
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
        // Sets the title first, then inflates the cancel-record layout without attaching it to
        // container.
        fragment.getBaseViewContainer().setCenterTitle(fragment.getString(R.string.recorddetail));
        // The inflated layout is stored on the fragment, because findViews looks up its text views
        // from that field.
        fragment.view = inflater.inflate(R.layout.fund_record_detail_cancel, container, false);
        return fragment.view;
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
        // Views are looked up before they are filled; in the other order, fillData would write
        // into null fields.
        fragment.findViews();
        fragment.fillData();
    }

}
