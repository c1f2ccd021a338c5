package com.quatatec.finance.ui.user.transfer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * Holds ExchangeDetailFragment (ExchangeDetailFragment.start), handing it the invest id.
 */
public class ExchangeDetailActivity extends BaseFrameActivity {

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        ExchangeDetailFragment fragment = new ExchangeDetailFragment();
        Bundle args = new Bundle();
        // Only the invest id is copied, so other intent extras never reach the fragment. A missing
        // id becomes null.
        args.putString(ExchangeDetailFragment.EXTRA_INVEST_ID, getIntent().getStringExtra(ExchangeDetailFragment.EXTRA_INVEST_ID));
        fragment.setArguments(args);
        return fragment;
    }
}
