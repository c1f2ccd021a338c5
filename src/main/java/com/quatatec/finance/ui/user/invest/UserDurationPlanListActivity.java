package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * Hosts UserDurationPlanListFragment, the user's duration plans, under the title of their group.
 */
public class UserDurationPlanListActivity extends BaseFrameActivity {

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, UserDurationPlanListActivity.class);
        // The title travels as "extra_title", and all the extras become the fragment's arguments.
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new UserDurationPlanListFragment();
        // If the activity is started without extras, getExtras() is null and the fragment gets no
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
