/*
 * Builds the FundTaxActivity screen: inflates its layout, sets the title, wires the submit button
 * back to the activity and adds the form fragment. Each view it binds is stored on the activity's
 * fields, which the activity's click handling reads later.
 */
package com.quatatec.finance.ui.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class FundTaxViewCallback extends AbstractViewCallback {
    final FundTaxActivity activity;

    FundTaxViewCallback(FundTaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with no parent; the base class decides where the view is attached.
        return activity.getLayoutInflater().inflate(R.layout.fund_auth_tax, null);
    }

    @Override
    public void onInit(View container) {
        bindViews(container);
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    private void bindViews(View container) {
        activity.submitButton = (Button) container.findViewById(R.id.btn_submit);
        activity.submitButton.setOnClickListener(activity);
        // Disabled until the activity's accept(true) enables it.
        activity.submitButton.setEnabled(false);
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.fund_bind_auth_tax_title));

        activity.taxFragment = new ProfileFormFragment();
        // setHost runs before the fragment is added, so the host is set before the transaction
        // commits.
        activity.taxFragment.setHost(activity);

        // Tagged "FundTaxFragment" in the R.id.ll_tax_code container.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.ll_tax_code, activity.taxFragment, "FundTaxFragment").commit();
    }

}
