package com.quatatec.finance.ui.invest.onekey;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.core.api.model.OnekeyConfirmData;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * Shows InvestSuccessFragment with the OnekeyConfirmData of a one-key invest.
 */
public class OnekeyInvestResultActivity extends BaseFrameActivity {

    static final String EXTRA_DATA = "onekey_confirm_data";

    @Override
    public Fragment createFragment() {
        return InvestSuccessFragment.newInstance(
                (OnekeyConfirmData) getIntent().getSerializableExtra(EXTRA_DATA));
    }

    @Override
    protected boolean verifyIntentData(Bundle bundle) {
        return bundle != null && bundle.getSerializable(EXTRA_DATA) != null;
    }
}
