package com.quatatec.finance.ui.user.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 资产详情: hosts the amount tabs (all, total, invest); the profit view opens on the total tab.
 */
public class AccountDetailActivity extends BaseFrameActivity {

    /**
     * Opens the details in the ordinary view, the same as start(context, false).
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean isProfit) {
        Intent intent = new Intent(context, AccountDetailActivity.class);
        // The flag travels under AmountTabFragment's own key, and createFragment reads it back
        // under that key.
        intent.putExtra(AmountTabFragment.EXTRA_IS_PROFIT, isProfit);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        // The tab fragment sets its own title.
        return null;
    }

    @Override
    public Fragment createFragment() {
        // Without the extra, the page opens in the non-profit view.
        return AmountTabFragment.newInstance(getIntent().getBooleanExtra(AmountTabFragment.EXTRA_IS_PROFIT, false));
    }
}
