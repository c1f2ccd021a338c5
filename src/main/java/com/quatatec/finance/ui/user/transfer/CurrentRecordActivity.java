/*
 * Opens a screen that requires login and whose only content is a CurrentRecordTabFragment. The tab
 * index given to start travels as an intent extra and is copied into the fragment's arguments
 * under the same TAB_INDEX key, where the tab fragment reads it to choose its first visible page.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 活期交易记录页
 */
public class CurrentRecordActivity extends BaseFrameActivity {

    public static final String TAB_INDEX = "TAB_INDEX";

    /**
     *
     * @param tabIndex 根据index确认切换到哪个tab
     */
    public static void start(Context context, int tabIndex) {
        Intent intent = new Intent(context, CurrentRecordActivity.class);
        intent.putExtra(TAB_INDEX, tabIndex);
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
        Bundle bundle = new Bundle();
        // Falls back to 1 when the caller supplied no TAB_INDEX extra, so the fragment argument is
        // always present.
        bundle.putInt(TAB_INDEX, getIntent().getIntExtra(TAB_INDEX, 1));
        CurrentRecordTabFragment fragment = new CurrentRecordTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
