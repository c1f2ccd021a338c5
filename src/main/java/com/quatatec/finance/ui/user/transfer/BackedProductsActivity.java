package com.quatatec.finance.ui.user.transfer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 已回款产品：one product type's redeemed investments, listed by RansomInvestListFragment.
 */
public class BackedProductsActivity extends BaseFrameActivity {

    /**
     * The type goes to the fragment's "type" argument through createFragment.
     */
    public static void start(Context context, String investType) {
        // Only "type" is put here, and createFragment hands all extras on, so this key reaches
        // RansomInvestListFragment as it is.
        Intent intent = new Intent(context, BackedProductsActivity.class);
        intent.putExtra("type", investType);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    public Fragment createFragment() {
        RansomInvestListFragment fragment = new RansomInvestListFragment();
        // Every intent extra becomes a fragment argument, so renaming the key in start breaks the
        // fragment's lookup.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
