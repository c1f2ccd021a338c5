package com.quatatec.finance.ui.user.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 定期理财计划：the user's duration plans, listed by DurationPlanFragment under the given title.
 */
public class DurationPlanActivity extends BaseFrameActivity {

    /**
     * Shared by start and onCreate, so the writer and the reader of the title extra cannot drift
     * apart.
     */
    private static final String KEY_TITLE = "title";

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, DurationPlanActivity.class);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes only from the launch intent. Without the extra, getStringExtra returns
        // null.
        setTitle(getIntent().getStringExtra(KEY_TITLE));
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return new DurationPlanFragment();
    }
}
