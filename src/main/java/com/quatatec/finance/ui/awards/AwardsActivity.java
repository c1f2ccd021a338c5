package com.quatatec.finance.ui.awards;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 我的夺宝 (the account page's my_activity): the user's treasure records and prize records, the
 * two tabs of TreasureGroupFragment, which brings its own title bar.
 */
public class AwardsActivity extends BaseFrameActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AwardsActivity.class));
    }

    @Override
    protected View createTitleBar() {
        // Null means no frame title bar; TreasureGroupFragment draws its own.
        return null;
    }

    @Override
    protected boolean isNeedLogin() {
        // The records belong to a user, so the page needs a login.
        return true;
    }

    @Override
    public Fragment createFragment() {
        return new TreasureGroupFragment();
    }
}
