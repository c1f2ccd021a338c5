/*
 * Builds the signature screen's views for the activity's createBaseViewCallback: it inflates
 * activity_electronic_signature as content, supplies an empty ViewStub in place of a title bar,
 * and in onInit attaches the activity's shared click listener to the OK button and the
 * authorization-letter link.
 */
package com.quatatec.finance.ui.user.account2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class ElectronicSignatureViewCallback extends AbstractViewCallback {
    final ElectronicSignatureActivity activity;

    ElectronicSignatureViewCallback(ElectronicSignatureActivity owner) {
        activity = owner;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // at this point.
        return inflater.inflate(R.layout.activity_electronic_signature, null);
    }

    @Override
    public View onCreateTitle(ViewGroup parentView) {
        // A ViewStub takes no space until inflated, so the screen shows no title bar.
        return new ViewStub(activity.mActivity);
    }

    @Override
    public void onInit(View rootView) {
        rootView.findViewById(R.id.btn_ok).setOnClickListener(activity.clickListener);
        rootView.findViewById(R.id.tv_authorization_letter).setOnClickListener(activity.clickListener);
    }
}
