/*
 * Opens a screen that requires login and hosts EarnDetailFragment. start packs the income and the
 * invest type into intent extras under the fragment's own key constants, and createFragment hands
 * the whole extras bundle to the fragment as its arguments.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 用户已赚收益详情页。<br>
 */
public class EarnDetailActivity extends BaseFrameActivity {


    public static void start(Context activity, double income, String investType) {
        Intent i = new Intent(activity, EarnDetailActivity.class);
        i.putExtra(EarnDetailFragment.KEY_INCOME, income);
        i.putExtra(EarnDetailFragment.KEY_INVEST_TYPE, investType);
        activity.startActivity(i);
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
        EarnDetailFragment f = new EarnDetailFragment();
        // getExtras() is null when the intent has no extras; the fragment then finishes this
        // activity.
        f.setArguments(this.getIntent().getExtras());
        return f;
    }

}
