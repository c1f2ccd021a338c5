package com.quatatec.finance.ui.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.BaseActivity;

/**
 * A screen that shows one fragment, the one createFragment returns, under the title bar.
 */
public abstract class BaseFrameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // XNBaseActivity finishes at once when the intent data is rejected; no page is built then.
        if (!isFinishing()) {
            // The layout must contain layout_content, the container the fragment goes into.
            setContentView(R.layout.activity_empty_fragment);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_content, createFragment())
                    .commit();
        }
    }

    /**
     * Called on every create that builds the page; it should return a new fragment, because one
     * instance cannot be added twice.
     */
    public abstract Fragment createFragment();

    /**
     * Opens without login unless the screen says otherwise.
     */
    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * Whether the page is counted in the analytics page statistics.
     */
    public boolean isStatisticsData() {
        return true;
    }
}
