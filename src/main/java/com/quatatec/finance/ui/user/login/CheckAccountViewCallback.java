/*
 * Supplies the account-check screen to the base view framework. Only the content view and its
 * initialisation do work; the error, container, outside and title views return null, and refresh
 * does nothing. The content view sets the centred title and inflates the layout. onInit then fills
 * the activity's two input fields and wires the verify button, so the activity can use those
 * fields only after onInit has run.
 */
package com.quatatec.finance.ui.user.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class CheckAccountViewCallback implements IBaseViewCallback {
    final CheckAccountActivity owner;
    CheckAccountViewCallback(CheckAccountActivity owner) {
        this.owner = owner;
    }
    @Override
    public View createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        owner.getContentDelegate().setCenterTitle(owner.getString(R.string.gesture_check_account));
        return inflater.inflate(R.layout.activity_check_account, null);
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        owner.mInputName = (XNInputRelativeLayout) contentView.findViewById(R.id.caInputName);
        owner.mInputPsw = (XNInputRelativeLayout) contentView.findViewById(R.id.caInputPsw);
        // The click listener is read from the owner here, so it must already exist when onInit
        // runs.
        contentView.findViewById(R.id.caVerification).setOnClickListener(owner.verifyClickListener);

        // Password input is capped at 20 characters, and the name field is disabled so it cannot
        // be edited.
        owner.mInputPsw.setMaxLen(20);
        owner.mInputName.setEnabled(false);
    }

    @Override
    public void onRefreshData(int showType) {

    }
}
