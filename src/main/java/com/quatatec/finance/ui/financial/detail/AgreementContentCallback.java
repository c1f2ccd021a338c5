/*
 * Builds the content view for ExchangeAgreementActivity. It inflates the agreement layout with no
 * parent and uses an empty ViewStub as the title. On init it binds the two text views into the
 * activity's fields and routes both buttons to the activity's onClick. It then calls fillContent,
 * which must come last because fillContent writes into those freshly bound views.
 */
package com.quatatec.finance.ui.financial.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class AgreementContentCallback extends AbstractViewCallback {
    final ExchangeAgreementActivity activity;

    AgreementContentCallback(ExchangeAgreementActivity act) {
        activity = act;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_fixinvest_account_agreement, null);
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return new ViewStub(activity.mActivity);
    }

    @Override
    public void onInit(View root) {
        activity.tipsView = (TextView) root.findViewById(R.id.txt_dialog_content_investTips);
        activity.agreementView = (TextView) root.findViewById(R.id.txt_dialog_content_agreement);
        root.findViewById(R.id.ll_left).setOnClickListener(activity);
        root.findViewById(R.id.ll_right).setOnClickListener(activity);

        // The views were assigned just above; calling this any earlier would dereference null
        // fields.
        activity.fillContent();
    }
}
