package com.quatatec.finance.ui.awards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.duobao.RaidersDetailFragment;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * The detail page of one treasure round (its tzdbId): RaidersDetailFragment under a title bar whose
 * right button opens the about-raiders web page (TzdbInfoClickListener).
 */
public class DuobaoDetailNavigator extends BaseFrameActivity {
    /** TzdbInfoRunnable posts the about page back through this handler. */
    final Handler handler = new Handler();

    public static void start(Context context, String tzdbId) {
        Intent i = new Intent(context, DuobaoDetailNavigator.class);
        i.putExtra(RaidersDetailFragment.ARG_ID, tzdbId);
        context.startActivity(i);
    }

    /**
     * navigateToDetail and openTzdbDetail do the same as start.
     */
    public static void navigateToDetail(Context context, String tzdbId) {
        start(context, tzdbId);
    }

    public static void openTzdbDetail(Context context, String tzdbId) {
        start(context, tzdbId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.raiders_detail_title);
        setTitleBarTextRes(R.string.about_raiders);
        setRightClickListener(new TzdbInfoClickListener(this));
    }

    @Override
    public Fragment createFragment() {
        // The round id is passed on from the intent; a missing extra passes null.
        RaidersDetailFragment fragment = new RaidersDetailFragment();
        Bundle args = new Bundle();
        args.putString(RaidersDetailFragment.ARG_ID, getIntent().getStringExtra(RaidersDetailFragment.ARG_ID));
        fragment.setArguments(args);
        return fragment;
    }
}
