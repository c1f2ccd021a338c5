/*
 * Builds the content of LogisticsInfoDialog: the layout is inflated with pull-to-refresh turned
 * off, then onInit looks up each view into the owner's fields, attaches the shared click listener
 * and fills the text through bindData. The title is an empty ViewStub, and the remaining hooks
 * return null, false or do nothing.
 */
package com.quatatec.finance.ui.awards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class LogisticsViewCallback implements IBaseViewCallback {
    final LogisticsInfoDialog owner;

    LogisticsViewCallback(LogisticsInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout itself is returned and left for the
        // container to add.
        View contentView = inflater.inflate(R.layout.dialog_physical_distribution_info, parent, false);
        owner.getBaseViewContainer().setPullRefreshEnabled(false);
        return contentView;
    }

    @Override
    public void onInit(View content) {
        owner.closeButton = (ImageView) content.findViewById(R.id.iv_close);
        owner.containerView = content.findViewById(R.id.rl_container);
        owner.knowButton = (Button) content.findViewById(R.id.btn_know);
        owner.addressText = (TextView) content.findViewById(R.id.tv_address);
        owner.logisticsCodeText = (TextView) content.findViewById(R.id.tv_logistics_code);
        owner.logisticsTipText = (TextView) content.findViewById(R.id.tv_logistics_tip);
        owner.closeButton.setOnClickListener(owner.clickListener);
        owner.knowButton.setOnClickListener(owner.clickListener);
        // Called last, after every view field bindData writes to has been assigned.
        owner.bindData();
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // A blank ViewStub takes the title slot, so no title content is shown.
        return new ViewStub(owner);
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType inContentStub, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onRefreshData(int pageIndex) {

    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }
}
