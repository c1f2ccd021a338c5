package com.quatatec.finance.ui.user.transfer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * The user's current product: its invest, withdraw, earnings and reinvest records in tabs.
 */
public class CurrentProductDetailPage extends BaseFrameActivity {

    public static void launch(Context context) {
        // No extras are passed, so the detail page reads nothing from its intent.
        context.startActivity(new Intent(context, CurrentProductDetailPage.class));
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
        // FundDetailActivity must be a Fragment subclass to be returned here. It holds the tab
        // pages.
        return new FundDetailActivity();
    }
}
