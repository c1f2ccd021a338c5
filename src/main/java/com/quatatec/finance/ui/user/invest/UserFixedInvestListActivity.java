package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * Hosts UserFixedInvestFragment, the fixed-term investments of one type (its "type" argument).
 */
public class UserFixedInvestListActivity extends BaseFrameActivity {

    public static void start(Context context, String type, String title) {
        Intent intent = new Intent(context, UserFixedInvestListActivity.class);
        // These extras become the fragment's arguments, so their keys are also its argument keys.
        intent.putExtra("type", type);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new UserFixedInvestFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
